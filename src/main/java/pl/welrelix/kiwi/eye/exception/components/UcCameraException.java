/*
 * Exception for the UC camera, extending KiwiEyeException with constructors only; its default code
 * sits in the 1300 block, while any other EyeErrorCode can still be passed explicitly.
 */
package pl.welrelix.kiwi.eye.exception.components;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;

import pl.welrelix.kiwi.exception.AbstractException;
import pl.welrelix.kiwi.exception.util.IErrorCode;
import pl.welrelix.kiwi.eye.exception.EyeErrorCode;
import pl.welrelix.kiwi.eye.exception.KiwiEyeException;

/**
 * Base class for UC camera exceptions
 */
public class UcCameraException extends KiwiEyeException {

    
	private static final long serialVersionUID = -3340235304186211940L;

    /**
     * Defaults to UC_CAMERA_GENERIC_ERROR (1300).
     */
    public UcCameraException() {
		super(EyeErrorCode.UC_CAMERA_GENERIC_ERROR);
	}

    /**
     * Extra arguments are forwarded unchanged to the base class as message details.
     */
    public UcCameraException(IErrorCode error, String... argValues) {
        super(error, argValues);
    }

    /**
     * Only a code given, so a placeholder detail string is passed instead.
     */
    public UcCameraException(IErrorCode error) {
        super(error, "Additional information unavailable");
    }

    public UcCameraException(IErrorCode error, AbstractException cause) {
        super(error, cause);
    }
    
    /**
     * Lets Jackson rebuild the exception from a map of its JSON properties.
     */
    @JsonCreator
    public UcCameraException(Map<String, Object> message) {
        super(message);
    }
}
