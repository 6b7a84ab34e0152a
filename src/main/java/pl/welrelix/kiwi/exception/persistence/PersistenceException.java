package pl.welrelix.kiwi.exception.persistence;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;

import pl.welrelix.kiwi.exception.GenericKiwiException;
import pl.welrelix.kiwi.exception.util.IErrorCode;

/**
 * KiWi persistence exception
 */
public class PersistenceException extends GenericKiwiException {

	private static final long serialVersionUID = 7575221217643635454L;

	/**
	 * Wraps only an error code, for failures that need no message arguments.
	 */
	public PersistenceException(final IErrorCode errorCode) {
		super(errorCode);
	}

	/**
	 * The argument values are handed to the superclass along with the error code, which
	 * uses them to fill the code's message.
	 */
	public PersistenceException(final IErrorCode errorCode, final String[] argValues) {
		super(errorCode, argValues);
	}

	/**
	 * This constructor is used by jackson for deserialization
	 * 
	 * @param props
	 *            Map of JSON's fields
	 */
	@JsonCreator
	public PersistenceException(final Map<String, Object> props) {
		super(props);
	}

}
