/*
 * Decodes a frame of named pairs into measure values: the base class strips the markers, the body
 * is cut into pairs at the protocol's value delimiter, and each pair is split at the items
 * delimiter into a name and a value. Each value carries the sensor type's id; unit and description
 * are left unset.
 */
package pl.welrelix.kiwi.sensors.facade.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.welrelix.kiwi.exception.sensors.GenericSensorException;
import pl.welrelix.kiwi.exception.util.KiwiErrorCode;
import pl.welrelix.kiwi.sensors.facade.model.SensorType;
import pl.welrelix.kiwi.sensors.model.SensorMeasureValue;
import pl.welrelix.kiwi.util.FormTools;

/**
 * Implementation of the Facade message processing (KV).
 */
public class KeyValueSensorMeasure extends SensorAbstractMeasure
{
    private Logger          log = LoggerFactory
                                        .getLogger(KeyValueSensorMeasure.class);

    public KeyValueSensorMeasure(final String sensorId,
	    final String dataFrame, final SensorType sensorType)
    {
	super(sensorId, dataFrame, sensorType);
    }

    public KeyValueSensorMeasure()
    {
	// NOOP
    }

    /**
     * The argument is only logged; the frame decoded is the one given to the constructor.
     */
    @Override
    public List<SensorMeasureValue> processValue(final String measureValue)
	    throws GenericSensorException
    {
	log.debug("Raw impl value:" + measureValue);

	final String value = removeMessageMarkers();

	return decodeReadings(value);
    }

    /**
     * Decode reading from message frame
     */
    private List<SensorMeasureValue> decodeReadings(final String sensorData)
	    throws GenericSensorException
    {
	if (FormTools.isNull(sensorData))
	{
	    throw new GenericSensorException(
		    KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS,
		    KiwiErrorCode
			    .encodeParam(new String[] { "No data. Message body is NULL." }));
	}
	final List<SensorMeasureValue> result = new ArrayList<SensorMeasureValue>();
	// StringTokenizer treats each character of the value delimiter as a separator and skips empty
	// pieces, so with "|" the body "a=1||b=2" yields two pairs.
	final StringTokenizer st = new StringTokenizer(sensorData,
		getProtocolInfo().getValueDelim());
	while (st.hasMoreTokens())
	{
	    final String singleMeasureRaw = st.nextToken();
	    if (singleMeasureRaw != null)
	    {
		// The items delimiter is quoted, so a delimiter such as "." or "|" matches only itself.
		final String[] split = singleMeasureRaw.split(Pattern.quote(getProtocolInfo()
			.getItemsDelim()));
		// A pair must split into exactly two parts: with "=" as items delimiter, "a=1=2" and "a"
		// both fail, and so does "a=", because String.split drops trailing empty strings.
		if ((split == null) || (split.length != 2))
		{
		    throw new GenericSensorException(
			    KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS,
			    KiwiErrorCode
				    .encodeParam(new String[] { "Wrong format of sensor data: ["
					    + Arrays.toString(split) + "]." }));
		}
		// With "|" and "=", the body "CO2:1=5|CO2:2=7" gives two values named CO2:1 and CO2:2 with
		// values 5 and 7.
		log.debug(String.format("[%s=%s]", split[0], split[1]));

		final SensorMeasureValue sensorValue = new SensorMeasureValue();
		sensorValue.setName(split[0]);
		sensorValue.setValue(split[1]);
		sensorValue.setType(getSensorType().getTypeId());
		result.add(sensorValue);
	    }
	}
	return result;
    }
}
