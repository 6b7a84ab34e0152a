/*
 * KiwiEyeException subtype for failures of generic operations, with constructors that mirror the
 * base class one for one; unlike the camera exceptions, its default code is the same service-wide
 * code the base class uses.
 */
package pl.welrelix.kiwi.eye.exception.components;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;

import pl.welrelix.kiwi.exception.AbstractException;
import pl.welrelix.kiwi.exception.util.IErrorCode;
import pl.welrelix.kiwi.eye.exception.EyeErrorCode;
import pl.welrelix.kiwi.eye.exception.KiwiEyeException;

public class GenericOperationException extends KiwiEyeException {

	
	private static final long serialVersionUID = 6078913972507704843L;

	/**
	 * Defaults to KIWIEYE_GENERIC_ERROR (1000), identical to the no-argument base constructor.
	 */
	public GenericOperationException() {
		super(EyeErrorCode.KIWIEYE_GENERIC_ERROR);
	}

    public GenericOperationException(IErrorCode error, String... argValues) {
        super(error, argValues);
    }

    public GenericOperationException(IErrorCode error) {
        super(error, "Additional information unavailable");
    }

    /**
     * Wraps another AbstractException as the cause so its details travel with the new code.
     */
    public GenericOperationException(IErrorCode error, AbstractException cause) {
        super(error, cause);
    }
    
    /**
     * Marked for Jackson so a JSON property map can be turned back into this type.
     */
    @JsonCreator
    public GenericOperationException(Map<String, Object> message) {
        super(message);
    }
}
