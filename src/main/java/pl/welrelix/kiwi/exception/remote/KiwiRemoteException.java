package pl.welrelix.kiwi.exception.remote;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.welrelix.kiwi.exception.GenericKiwiException;
import pl.welrelix.kiwi.exception.util.IErrorCode;

/**
 * The Class KiwiRemoteException.
 */
public class KiwiRemoteException extends GenericKiwiException {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -3371041416911574856L;
	
	/** The log. */
	Logger log = LoggerFactory.getLogger(KiwiRemoteException.class);

	/**
	 * Instantiates a new remote Kiwi exception.
	 *
	 * @param errorCode the error code
	 * @param messageArguments the message arguments
	 */
	public KiwiRemoteException(IErrorCode errorCode, String... messageArguments) {
		super(errorCode, messageArguments);
	}
	
	/**
	 * Instantiates a new remote Kiwi exception.
	 *
	 * @param errorCode the error code
	 */
	public KiwiRemoteException(IErrorCode errorCode) {
		super(errorCode);
	}

	/**
	 * Instantiates a new remote Kiwi exception.
	 *
	 * @param errorCode the error code
	 * @param error the error
	 */
	public KiwiRemoteException(IErrorCode errorCode, Exception error) {
		super(errorCode, error);
	}

	/**
	 * Instantiates a new remote Kiwi exception.
	 *
	 * @param errorCode the error code
	 * @param exc the exc
	 * @param messageArguments the message arguments
	 */
	public KiwiRemoteException(IErrorCode errorCode, Exception exc, String[] messageArguments) {
		super(errorCode, exc, messageArguments);
	}
	
	/**
	 * Jackson uses this map-based constructor when KiwiExceptionMapper deserializes the exception
	 * from a JSON response body. Every property in the body is passed in the map to the superclass
	 * constructor.
	 */
	@JsonCreator
	public KiwiRemoteException(Map<String, Object> props){
		super(props);
	}
}
