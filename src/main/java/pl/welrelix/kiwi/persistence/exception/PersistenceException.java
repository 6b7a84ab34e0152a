/*
 * Checked persistence failure built on GenericKiwiException. It is created from an error code with
 * optional message arguments, or from a property map.
 */
package pl.welrelix.kiwi.persistence.exception;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;

import pl.welrelix.kiwi.exception.GenericKiwiException;
import pl.welrelix.kiwi.exception.util.IErrorCode;

/**
 * Persistence exception
 */
public class PersistenceException extends GenericKiwiException {

	private static final long serialVersionUID = 7575221217643635454L;

	public PersistenceException(final IErrorCode errorCode) {
		super(errorCode);
	}

	public PersistenceException(final IErrorCode errorCode,
			final String[] argValues) {
		super(errorCode, argValues);
	}

	/**
	 * Lets Jackson rebuild the exception from a JSON object's property map.
	 */
	@JsonCreator
	public PersistenceException(final Map<String, Object> props) {
		super(props);
	}
	
	/**
	 * Wraps the message as the single argument value; for example, "x" becomes {"x"}.
	 */
	public PersistenceException(final IErrorCode errorCode,
			final String message) {
		super(errorCode, new String[]{message});
	}
}
