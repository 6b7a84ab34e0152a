package pl.welrelix.kiwi.sos.model.wrappers;

import javax.xml.bind.annotation.XmlRootElement;

import pl.welrelix.kiwi.sos.model.DuringTemporalFilter;

/**
 * Representing request expressed by one object for easier processing.
 * 
 */
@XmlRootElement(name = "GetMassiveObservationCollectionRequest")
public class GetMassiveObservationCollectionRequest {
	/** object representing temporal filter */
	private DuringTemporalFilter temporalFilter = new DuringTemporalFilter();

	/** object with information about offering ids */
	private Identifiers offerings = new Identifiers();

	/** object with information about procedure ids */
	private Identifiers procedures = new Identifiers();

	/** object with information about observed properties ids */
	private Identifiers observedProperties = new Identifiers();

	/** object with information about features of interest ids */
	private Identifiers featuresOfInterest = new Identifiers();

	/**
	 * Every field starts non-null, so a request with nothing set still has an empty filter and
	 * empty id sets, not nulls.
	 */
	public DuringTemporalFilter getTemporalFilter() {
		return temporalFilter;
	}

	public void setTemporalFilter(DuringTemporalFilter temporalFilter) {
		this.temporalFilter = temporalFilter;
	}

	public Identifiers getOfferings() {
		return offerings;
	}

	public void setOfferings(Identifiers offerings) {
		this.offerings = offerings;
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
	 * The live Identifiers object is returned; changes made through it alter this request.
	 */
	public Identifiers getFeaturesOfInterest() {
		return featuresOfInterest;
	}

	public void setFeaturesOfInterest(Identifiers featuresOfInterest) {
		this.featuresOfInterest = featuresOfInterest;
	}
}
