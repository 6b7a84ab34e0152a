package pl.welrelix.kiwi.exception;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;

import pl.welrelix.kiwi.exception.util.IErrorCode;

/**
 * Generic class for all Kiwi exceptions being a subclass of <code>AbstractException</code>
 * 
 */
public class GenericKiwiException extends AbstractException {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Class constructor (without message arguments).
	 * 
	 * @param errorCode
	 *            error code which brought about the exception
	 */
	public GenericKiwiException(IErrorCode errorCode) {
		super(errorCode);
	}

	/**
	 * Class constructor (allows message arguments).
	 * 
	 * @param errorCode
	 *            error code which brought about the exception
	 * @param messageArguments
	 *            If i18n error code is provided, this object holds all arguments for translated
	 *            error code.
	 */
	public GenericKiwiException(IErrorCode errorCode, String... messageArguments) {
		super(errorCode, messageArguments);
	}

	/**
	 * Additional constructor, used when wishing to wrap the source exception object in another
	 * exception (see the
	 * {@link Throwable#Throwable(String, Throwable)
	 * fourth <code>Throwable</code> constructor}).
	 * 
	 * @param errorCode
	 *            error code which brought about the exception
	 * @param exc
	 *            source exception
	 * @param messageArguments
	 *            arguments for the translated error code
	 */
	public GenericKiwiException(IErrorCode errorCode, Exception exc, String[] messageArguments) {
		super(errorCode, exc, messageArguments);
	}

	/**
	 * Additional constructor, used when wishing to wrap the source exception object in another
	 * exception (see the
	 * {@link Throwable#Throwable(String, Throwable)
	 * fourth <code>Throwable</code> constructor}).
	 * 
	 * @param errorCode
	 *            error code which brought about the exception
	 * @param error
	 *            source exception
	 */
	public GenericKiwiException(IErrorCode errorCode, Exception error) {
		super(errorCode, error);
	}

	/**
	 * Used for deserialization with Jackson. Use Jackson annotations to customize if necessary.
	 * 
	 * @param props
	 *            the map containing properties of the error
	 */
	@JsonCreator
	public GenericKiwiException(Map<String, Object> props) {
		// Needed so Jackson and the cause reconstruction in AbstractException can create this type
		// from a map.
		super(props);
	}


}
