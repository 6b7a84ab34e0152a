/*
 * Remote-capable exception for the uc module, built from an IErrorCode with optional message
 * arguments, or rebuilt from a property map through Jackson.
 */
package pl.welrelix.kiwi.uc.exception;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;

import pl.welrelix.kiwi.exception.remote.KiwiRemoteException;
import pl.welrelix.kiwi.exception.util.IErrorCode;

public class UcGenericException extends KiwiRemoteException {

    private static final long serialVersionUID = 1L;

    /**
     * The message arguments are handed on, together with the error code, to KiwiRemoteException.
     */
    public UcGenericException(IErrorCode errorCode, String... messageArguments) {
	super(errorCode, messageArguments);
    }

    public UcGenericException(IErrorCode errorCode) {
	super(errorCode);
    }

    /**
     * Used by KiwiExceptionMapper to rebuild the exception from a JSON response body.
     */
    @JsonCreator
    public UcGenericException(Map<String, Object> props) {
	super(props);
    }

}
