/*
 * Root exception of the KiwiEye service, from which the camera, turnplate, UC camera and
 * generic-operation exceptions derive; it adds only constructors, each handing an error code and
 * details to KiwiRemoteException.
 */
package pl.welrelix.kiwi.eye.exception;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;

import pl.welrelix.kiwi.exception.AbstractException;
import pl.welrelix.kiwi.exception.remote.KiwiRemoteException;
import pl.welrelix.kiwi.exception.util.IErrorCode;

/**
 * The base exception of the KiwiEye service.
 * 
 */
public class KiwiEyeException extends KiwiRemoteException {

    private static final long serialVersionUID = 6725862470642992809L;

    /**
     * With no arguments the service-wide code KIWIEYE_GENERIC_ERROR (1000) is used.
     */
    public KiwiEyeException(){
        super(EyeErrorCode.KIWIEYE_GENERIC_ERROR);
    }
    
    public KiwiEyeException(IErrorCode error, String...argValues){
        super(error, argValues);
    }
    
    /**
     * A call with only a code resolves here rather than to the varargs form, because Java prefers
     * fixed arity.
     */
    public KiwiEyeException(IErrorCode error){
        super(error, "Additional information unavailable");
    }
    
    public KiwiEyeException(IErrorCode error, AbstractException cause){
        super(error, cause);
    }
    
    @JsonCreator
    public KiwiEyeException(Map<String, Object> properties) {
        super(properties);
    }
    
}
