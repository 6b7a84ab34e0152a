/*
 * Camera exception thrown by the ICameraControl image, prepare and release methods; it extends
 * KiwiEyeException only with constructors whose default code belongs to camera control rather than
 * the whole service.
 */
package pl.welrelix.kiwi.eye.exception.components;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;

import pl.welrelix.kiwi.exception.AbstractException;
import pl.welrelix.kiwi.exception.util.IErrorCode;
import pl.welrelix.kiwi.eye.exception.EyeErrorCode;
import pl.welrelix.kiwi.eye.exception.KiwiEyeException;

/**
 * Base class for camera exceptions
 */
public class CameraException extends KiwiEyeException {

	
	private static final long serialVersionUID = -3340235304186211940L;

	/**
	 * Defaults to CAMERACTRL_GENERIC_ERROR (1100).
	 */
	public CameraException() {
		super(EyeErrorCode.CAMERACTRL_GENERIC_ERROR);
	}

    public CameraException(IErrorCode error, String... argValues) {
        super(error, argValues);
    }

    /**
     * Passes a fixed placeholder argument so the message has detail text even when none is
     * supplied.
     */
    public CameraException(IErrorCode error) {
        super(error, "Additional information unavailable");
    }

    public CameraException(IErrorCode error, AbstractException cause) {
        super(error, cause);
    }
    
    /**
     * Lets Jackson rebuild the exception from a map of its JSON properties.
     */
    @JsonCreator
    public CameraException(Map<String, Object> message) {
        super(message);
    }
}
