/*
 * Plain holder, not an entity, pairing one Measure with one ProtocolPart. The no-argument
 * constructor leaves both fields null until the setters fill them.
 */
package pl.welrelix.kiwi.plgrid.coldroom.model;

import pl.welrelix.kiwi.sensors.facade.model.ProtocolPart;

public class MeasureFull {

	private Measure measure;
	private ProtocolPart protocolPart;
	
	public MeasureFull(){}
	
	public MeasureFull(Measure measure, ProtocolPart protocolPart) {
		super();
		this.measure = measure;
		this.protocolPart = protocolPart;
	}

	public Measure getMeasure() {
		return measure;
	}

	public ProtocolPart getProtocolPart() {
		return protocolPart;
	}

	public void setMeasure(Measure measure) {
		this.measure = measure;
	}

	public void setProtocolPart(ProtocolPart protocolPart) {
		this.protocolPart = protocolPart;
	}
	
	
}
