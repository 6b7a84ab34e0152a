/*
 * Decodes a frame of bare values whose meaning comes from their position. After the base class
 * strips the markers, the body is cut at the protocol's value delimiter, and the piece count must
 * equal the number of message parts of the sensor type. The n-th piece is then paired with the
 * n-th part. Each value takes its name, unit and description from that part's measurement type,
 * and its type from the sensor type.
 */
package pl.welrelix.kiwi.sensors.facade.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.welrelix.kiwi.exception.sensors.GenericSensorException;
import pl.welrelix.kiwi.exception.util.KiwiErrorCode;
import pl.welrelix.kiwi.sensors.facade.model.MeasurementType;
import pl.welrelix.kiwi.sensors.facade.model.ProtocolPart;
import pl.welrelix.kiwi.sensors.facade.model.SensorType;
import pl.welrelix.kiwi.sensors.model.SensorMeasureValue;
import pl.welrelix.kiwi.util.FormTools;

/**
 * Implementation of Facade message processing (list based data)
 */
public class ListBasedSensorMeasure extends SensorAbstractMeasure
{
    private Logger         log = LoggerFactory
                                       .getLogger(ListBasedSensorMeasure.class);

    public ListBasedSensorMeasure(final String sensorId,
	    final String dataFrame, final SensorType sensorType)
    {
	super(sensorId, dataFrame, sensorType);
    }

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

	final StringTokenizer st = new StringTokenizer(sensorData,
		getProtocolInfo().getValueDelim());
	// countTokens does not advance the tokenizer, so the same tokenizer is then read from its
	// first piece.
	final int numberOfItems = ((st != null) ? st.countTokens() : 0);

	// The count is checked before any value is built, so a frame with too few or too many pieces
	// yields an exception, never a partial list.
	checkMessagePartsSize(numberOfItems);

	final List<SensorMeasureValue> result = new ArrayList<SensorMeasureValue>();
	final List<ProtocolPart> protocolParts = getProtocolParts();
	// The order of the protocol parts fixes the mapping: with parts [temperature, humidity] and
	// ";" as delimiter, "21;40" gives temperature=21 and humidity=40.
	for (final ProtocolPart protocolPart : protocolParts)
	{
	    // After the size check each part finds its own token.
	    final String measureValue = (st.hasMoreTokens()) ? st.nextToken()
		    : null;
	    // A null part still keeps its slot, giving a value with null name, unit and description.
	    final MeasurementType measurementType = (protocolPart != null) ? protocolPart
		    .getMeasurementType() : null;

	    log.debug(String.format("[%s=%s]",
		    (measurementType != null) ? measurementType.getTypeId()
			    : null, measureValue));

	    final SensorMeasureValue sensorValue = new SensorMeasureValue();
	    sensorValue
		    .setDescription((measurementType != null) ? measurementType
			    .getDescription() : null);
	    sensorValue.setName((measurementType != null) ? measurementType
		    .getTypeId() : null);
	    sensorValue.setType(getSensorType().getTypeId());
	    sensorValue.setUnit((measurementType != null) ? measurementType
		    .getUnit() : null);
	    sensorValue.setValue(measureValue);

	    result.add(sensorValue);
	}
	return result;
    }

    /**
     * Check do we have the same number of message parts between
     * what we received as a message and sensor type descriptor.
     * @param numberOfItems
     * @throws GenericSensorException
     */
    private void checkMessagePartsSize(final int numberOfItems)
	    throws GenericSensorException
    {
	final List<ProtocolPart> protocolParts = getProtocolParts();
	final int size = (protocolParts != null) ? protocolParts.size() : 0;
	// A missing or empty parts list fails first, whatever the body holds.
	if (size == 0)
	{
	    throw new GenericSensorException(
		    KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS,
		    KiwiErrorCode
			    .encodeParam(new String[] { "Missing Message parts in SensorType." }));
	}
	else if (size != numberOfItems)
	{
	    // For example, two parts and the body "21" fail with "Allowed=2, Current=1".
	    throw new GenericSensorException(
		    KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS,
		    KiwiErrorCode.encodeParam(new String[] { String.format(
			    "Wrong number of message parts: [Allowed=%s, Current=%s]",
			    size, numberOfItems) }));
	}
    }
}
