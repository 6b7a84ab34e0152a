/*
 * Describes a sensor type's message framing: the start and end markers stripped before decoding,
 * two delimiters, and the ordered message parts.
 */
package pl.welrelix.kiwi.sensors.facade.api.protocol;

import java.util.List;

import pl.welrelix.kiwi.sensors.facade.model.ProtocolPart;

/**
 * Interface to represent communication protocol information of sensor.
 */
public interface ISensorProtocolInfo {

	public String getStartMarker();
	public String getEndMarker();
	public String getItemsDelim();
	public String getValueDelim();
	public List<ProtocolPart> getProtocolParts();
	public Long getId();
	
}
