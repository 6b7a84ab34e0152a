/*
 * Exception for resources that cannot be obtained; each constructor hands its error code, optional
 * message arguments and optional cause up through ResourceGenericException untouched, and
 * JsonJacksonHelper throws it for both missing files and mapping failures.
 */
package pl.welrelix.kiwi.exception.resource;

import pl.welrelix.kiwi.exception.util.IErrorCode;

public class ResourceNotFoundException extends ResourceGenericException {

	private static final long serialVersionUID = 1L;

	public ResourceNotFoundException(IErrorCode errorCode) {
		super(errorCode);
	}
	
	public ResourceNotFoundException(IErrorCode errorCode,
		    String[] messageArguments) {
		super(errorCode, messageArguments);
	}

	public ResourceNotFoundException(IErrorCode errorCode, Exception exc,
		    String[] messageArguments) {
		super(errorCode, exc, messageArguments);
	}

	public ResourceNotFoundException(IErrorCode errorCode, Exception exc) {
		super(errorCode, exc);
	}

}
