package pl.welrelix.kiwi.sos.model.wrappers;

import javax.xml.bind.annotation.XmlRootElement;

import pl.welrelix.kiwi.sos.model.DuringTemporalFilter;

/**
 * Representing the request expressed by one object for easier processing.
 * 
 */
@XmlRootElement(name = "GetObservationCollectionRequest")
public class GetObservationCollectionRequest {

	/** identifier of the offering */
	private String offerringId = "";

	/** object representing temporal filter */
	private DuringTemporalFilter temporalFilter = new DuringTemporalFilter();

	/** object with information about procedure ids */
	private Identifiers procedures = new Identifiers();

	/** object with information about observed properties ids */
	private Identifiers observedProperties = new Identifiers();

	/** object with information about features of interest ids */
	private Identifiers featuresOfInterest = new Identifiers();

	/**
	 * The field name is spelled offerringId, and the getter and setter follow that spelling.
	 */
	public String getOfferringId() {
		return offerringId;
	}

	public void setOfferringId(String offerringId) {
		this.offerringId = offerringId;
	}

	/**
	 * The filter defaults to a fresh DuringTemporalFilter, so it is never null unless a caller
	 * sets null.
	 */
	public DuringTemporalFilter getTemporalFilter() {
		return temporalFilter;
	}

	public void setTemporalFilter(DuringTemporalFilter temporalFilter) {
		this.temporalFilter = temporalFilter;
	}

	public Identifiers getProcedures() {
		return procedures;
	}

	public void setProcedures(Identifiers procedures) {
		this.procedures = procedures;
	}

	public Identifiers getObservedProperties() {
		return observedProperties;
	}

	public void setObservedProperties(Identifiers observedProperties) {
		this.observedProperties = observedProperties;
	}

	/**
	 * The live Identifiers object is returned, so it can be filled in place without a setter call.
	 */
	public Identifiers getFeaturesOfInterest() {
		return featuresOfInterest;
	}

	public void setFeaturesOfInterest(Identifiers featuresOfInterest) {
		this.featuresOfInterest = featuresOfInterest;
	}
}
