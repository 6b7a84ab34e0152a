/*
 * Receives one batch of sensor measurements and passes each named value to the shared
 * SensorManager, stamped with the batch time. It then replies with the device's configured sleep
 * time, or the default measurement period if the device has none.
 */
package pl.welrelix.kiwi.plgrid.service;

import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.exception.sensors.GenericSensorException;
import pl.welrelix.kiwi.plgrid.coldroom.model.Device;
import pl.welrelix.kiwi.plgrid.manager.IMeasurementUpdater;
import pl.welrelix.kiwi.plgrid.manager.sensors.SensorManager;
import pl.welrelix.kiwi.sensors.api.ISensorPublisher;
import pl.welrelix.kiwi.sensors.model.SensorDataWrapper;
import pl.welrelix.kiwi.sensors.model.SensorMeasureValue;

public class PublishFacadeImpl implements ISensorPublisher {

	private Log log = LogFactory.getLog(PublishFacadeImpl.class);
	
	public PublishFacadeImpl() {
	}
	
	@Override
	public String publish(String sensorId, String sensorType, long date,
			SensorDataWrapper sensorData) throws GenericSensorException {
		
		log.debug(" >>> Publishing... ");
		
		if (sensorData != null) {
			List<SensorMeasureValue> sensorMeasures = sensorData.getSensorData();
			for (SensorMeasureValue sensorMeasureValue : sensorMeasures) {
				log.debug(	String.format("    >>> adding [%s|%s]",
						sensorMeasureValue.getName(), sensorMeasureValue.getValue()));
		     
		     // Every value in the batch gets the same timestamp, built from date as epoch
		     // milliseconds.
		     SensorManager.getManager().addMeasurement(sensorId, sensorMeasureValue.getValue(),
		    		 new Date(date), sensorMeasureValue.getName());
				
			}
		}
		else {
			log.debug("    >>> sensor data is null - nothing to publish ");
		}
		
		// The lookup runs even when sensorData was null, so the sleep time is still returned. The
		// same sensorId serves as the device name here.
		Device sensor = SensorManager.getManager().getSensorByName(sensorId);
		String result = sensor.getDeviceSleepTime();
		// default sleep time when the device has none configured
		if (result == null) {
			result = IMeasurementUpdater.DEFAULT_MEASUREMENT_PERIOD;
		}
		log.debug(" >>> Publishing finished! ");
		
		return result; 
	}

}
