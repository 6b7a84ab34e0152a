/*
 * Resource-level exception whose constructors forward an error code, optional message arguments
 * and an optional cause unchanged to GenericKiwiException; ResourceNotFoundException builds on it.
 */
package pl.welrelix.kiwi.exception.resource;

import pl.welrelix.kiwi.exception.GenericKiwiException;
import pl.welrelix.kiwi.exception.util.IErrorCode;

public class ResourceGenericException extends GenericKiwiException {

	private static final long serialVersionUID = 1L;

	public ResourceGenericException(IErrorCode errorCode) {
		super(errorCode);
	}
	
	public ResourceGenericException(IErrorCode errorCode,
		    String[] messageArguments) {
		super(errorCode, messageArguments);
	}

	public ResourceGenericException(IErrorCode errorCode, Exception exc,
		    String[] messageArguments) {
		super(errorCode, exc, messageArguments);
	}

	public ResourceGenericException(IErrorCode errorCode, Exception exc) {
		super(errorCode, exc);
	}

}
