package pl.welrelix.kiwi.exception;

import pl.welrelix.kiwi.exception.util.IErrorCode;

/**
 * General exception class for kiwi.
 *
 */
public class GenericKiwiException extends AbstractException {

	/**
	 * Each constructor passes straight to AbstractException, so the message comes from the error
	 * code's bundle entry with the arguments filled in.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Pure exception without specific message. Message has to be defined in i18n
	 * properties file with the same key.
	 * 
	 * @param errorCode
	 *            IErrorCode.
	 */
	public GenericKiwiException(IErrorCode errorCode) {
		super(errorCode);
	}

	/**
	 * Exception with specific message parameters.
	 * 
	 * @param errorCode
	 *            IErrorCode.
	 * @param messageArguments
	 *            String.
	 */
	public GenericKiwiException(IErrorCode errorCode, String[] messageArguments) {
		super(errorCode, messageArguments);
	}

	/**
	 * 
	 * @param errorCode
	 *            IErrorCode.
	 * @param exc
	 *            Exception.
	 * @param messageArguments
	 *            String.
	 */
	public GenericKiwiException(IErrorCode errorCode, Exception exc, String[] messageArguments) {
		super(errorCode, exc, messageArguments);
	}

	/**
	 * 
	 * @param errorCode
	 *            IErrorCode
	 * @param error
	 *            Exception.
	 */
	public GenericKiwiException(IErrorCode errorCode, Exception error) {
		// No message arguments are kept with this form, so the localized message is built without
		// placeholders filled.
		super(errorCode, error);
	}

}
