/*
 * Deprecated subclass of GenericSensorException that adds no behaviour; every constructor passes
 * straight through to the parent.
 */
package pl.welrelix.kiwi.exception.sensors;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;

import pl.welrelix.kiwi.exception.util.KiwiErrorCode;

@Deprecated
public class SensorsException extends GenericSensorException
{
	private static final long serialVersionUID = -3824161030113295263L;

	
	public SensorsException(KiwiErrorCode errorCode)
	{
		super(errorCode);
	}
	
	/**
	 * Varargs lets callers list message arguments inline; they arrive as the String array the
	 * parent constructor takes.
	 */
	public SensorsException(KiwiErrorCode errorCode, String ...argValues)
	{
		super(errorCode, argValues);
	}
	
	
	@JsonCreator
    public SensorsException(Map<String, Object> props) 
    {
      super(props);
    }
	
}
