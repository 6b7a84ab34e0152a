/*
 * Holds one received frame with its sensor id and sensor type, and gives subclasses the shared
 * steps: stripping the protocol's start and end markers and reaching protocol info and message
 * parts through the sensor type. KeyValueSensorMeasure and ListBasedSensorMeasure implement
 * processValue by calling removeMessageMarkers and then splitting the returned body.
 */
package pl.welrelix.kiwi.sensors.facade.impl;

import java.util.List;

import pl.welrelix.kiwi.exception.sensors.GenericSensorException;
import pl.welrelix.kiwi.exception.util.KiwiErrorCode;
import pl.welrelix.kiwi.sensors.facade.api.protocol.ISensorDataEncoder;
import pl.welrelix.kiwi.sensors.facade.api.protocol.ISensorProtocolInfo;
import pl.welrelix.kiwi.sensors.facade.model.ProtocolPart;
import pl.welrelix.kiwi.sensors.facade.model.SensorType;
import pl.welrelix.kiwi.util.FormTools;

/**
 * Skeleton for sensor message pre-processing implementations.
 */
abstract public class SensorAbstractMeasure implements ISensorDataEncoder
{

    /**
     * The three fields are set only by the three-argument constructor; the no-argument one leaves
     * them null, and getProtocolInfo then fails on the null sensor type.
     */
    private String     sensorId;
    private String     dataFrame;
    private SensorType sensorType;

    public SensorAbstractMeasure()
    {
        // NOOP
    }

    public SensorAbstractMeasure(final String sensorId,
            final String dataFrame,
            final SensorType sensorType)
    {
        super();
        this.sensorId = sensorId;
        this.dataFrame = dataFrame;
        this.sensorType = sensorType;
    }

    /**
     * Remove data format markers from message body.
     * 
     * @return clean message body
     * @throws GenericSensorException
     */
    @Override
    public String removeMessageMarkers() throws GenericSensorException
    {
        // The frame is rejected before the protocol is consulted.
        if (FormTools.isNull(dataFrame))
        {
            throw new GenericSensorException(
                    KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS,
                    new String[] { "Sensor data protocol is NULL" });
        }
        final ISensorProtocolInfo dataFrameInfo = sensorType.getProtocol();
        final String startMarker = dataFrameInfo.getStartMarker();
        final String endMarker = dataFrameInfo.getEndMarker();
        // Both markers must be present; with "[" and "]", the frame "[a=1" fails with a message
        // naming both markers.
        if ((!dataFrame.startsWith(startMarker))
                || (!dataFrame.endsWith(endMarker)))
        {
            throw new GenericSensorException(
                    KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS,
                    new String[] { String.format(
                            "Missing message start/end indicatiors [%s, %s].",
                            startMarker,
                            endMarker) });
        }
        // Once the marker check has passed, the body runs from just after the start marker up to
        // the last occurrence of the end marker, so marker characters inside the body are kept.
        String result = null;
        if (!FormTools.isNull(dataFrame))
        {
            final int size = dataFrame.length();
            int startIndex;
            if (dataFrame.startsWith(startMarker))
            {
                startIndex = dataFrame.indexOf(startMarker);
                int tmpIndex = startIndex + startMarker.length();
                tmpIndex = tmpIndex <= size ? tmpIndex : size;
                startIndex = tmpIndex;
            }
            else
            {
                startIndex = 0;
            }
            final int endIndex;
            if (dataFrame.endsWith(endMarker))
            {
                endIndex = dataFrame.lastIndexOf(endMarker);
            }
            else
            {
                endIndex = size;
            }
            // With "[" and "]", the 17-character frame "[CO2:1=5|CO2:2=7]" gives startIndex 1 and
            // endIndex 16, which yields "CO2:1=5|CO2:2=7".
            result = dataFrame.substring(startIndex, endIndex);
        }
        return result;
    }

    /**
     * Return definitions of message parts, so we know how to decode
     * sensor message.
     */
    @Override
    public List<ProtocolPart> getProtocolParts()
    {
        // This returns null when there is no protocol info; ListBasedSensorMeasure counts that as
        // zero parts and rejects the frame.
        final ISensorProtocolInfo protocolInfo = getProtocolInfo();
        return ((protocolInfo != null) ? protocolInfo.getProtocolParts()
                : null);
    }

    /**
     * Getter for sensor protocol information.
     */
    @Override
    public ISensorProtocolInfo getProtocolInfo()
    {
        // The protocol is read through the sensor type on every call.
        return getSensorType().getProtocol();
    }

    public String getSensorId()
    {
        return sensorId;
    }

    public String getDataFrame()
    {
        return dataFrame;
    }

    public SensorType getSensorType()
    {
        return sensorType;
    }
}
