/*
 * KiwiEyeException subtype for turnplate failures, built only through constructors that pass
 * straight to the base class; a turnplate code must be given explicitly to land in the 1200 range.
 */
package pl.welrelix.kiwi.eye.exception.components;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;

import pl.welrelix.kiwi.exception.AbstractException;
import pl.welrelix.kiwi.exception.util.IErrorCode;
import pl.welrelix.kiwi.eye.exception.EyeErrorCode;
import pl.welrelix.kiwi.eye.exception.KiwiEyeException;

public class TurnplateException extends KiwiEyeException {

	
	private static final long serialVersionUID = 1477547117216723289L;
	
	/**
	 * Defaults to the service-wide KIWIEYE_GENERIC_ERROR (1000), not a turnplate code such as
	 * TURNPLATE_IO_ERROR (1202).
	 */
	public TurnplateException() {
		super(EyeErrorCode.KIWIEYE_GENERIC_ERROR);
	}

    public TurnplateException(IErrorCode error, String... argValues) {
        super(error, argValues);
    }

    /**
     * Fixed placeholder detail is passed when only a code is given.
     */
    public TurnplateException(IErrorCode error) {
        super(error, "Additional information unavailable");
    }

    public TurnplateException(IErrorCode error, AbstractException cause) {
        super(error, cause);
    }
    
    /**
     * Lets Jackson rebuild the exception from its JSON property map.
     */
    @JsonCreator
    public TurnplateException(Map<String, Object> message) {
        super(message);
    }
}
