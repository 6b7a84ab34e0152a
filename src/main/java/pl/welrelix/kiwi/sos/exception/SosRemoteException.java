/*
 * Remote exception for SOS failures that carries an error code with message arguments, defaulting
 * to the general SOS code, and that Jackson can rebuild from a property map.
 */
package pl.welrelix.kiwi.sos.exception;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;

import pl.welrelix.kiwi.exception.remote.KiwiRemoteException;
import pl.welrelix.kiwi.exception.util.IErrorCode;

public class SosRemoteException extends KiwiRemoteException {

    private static final long serialVersionUID = -1706963848306500249L;

    /**
     * With no code given, the general code 1100 is used along with a fixed placeholder message
     * argument.
     */
    public SosRemoteException() {
	super(SosErrorCode.SOS_GENERAL_ERROR, "No additional information available");
    }
    
    public SosRemoteException(IErrorCode errorCode) {
	super(errorCode, "No additional information available");
    }
    
    public SosRemoteException(IErrorCode errorCode, String ... argValues) {
	super(errorCode, argValues);
    }
    
    /**
     * Lets Jackson build the exception from a deserialized map of properties, passed straight to
     * the parent constructor.
     */
    @JsonCreator
    public SosRemoteException (Map<String, Object> props) {
	super(props);
    }
}
