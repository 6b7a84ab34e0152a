/*
 * Sensor-related remote exception that adds no state of its own: each constructor forwards its
 * arguments to KiwiRemoteException, and the map constructor lets Jackson rebuild the exception
 * from JSON.
 */
package pl.welrelix.kiwi.exception.sensors;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;

import pl.welrelix.kiwi.exception.remote.KiwiRemoteException;
import pl.welrelix.kiwi.exception.util.IErrorCode;
import pl.welrelix.kiwi.exception.util.KiwiErrorCode;

public class GenericSensorException extends KiwiRemoteException
{
	private static final long serialVersionUID = 1L;


	public GenericSensorException(	KiwiErrorCode errorCode, 
									String[] messageArguments)
	{
		super(errorCode, messageArguments);
	}
	
  
	/**
	 * @param errorCode Error code enum
	 */
	public GenericSensorException(KiwiErrorCode errorCode) {
		super(errorCode);
	}
	

    public GenericSensorException(IErrorCode errorCode, Exception e)
    {
    	super(errorCode, e);
    }

	
	/**
	 * Jackson calls this constructor when deserializing, binding the whole JSON object into this
	 * map, which goes to the parent unchanged.
	 */
	@JsonCreator
	public GenericSensorException(Map<String, Object> props) 
	{
		super(props);
	}
}
