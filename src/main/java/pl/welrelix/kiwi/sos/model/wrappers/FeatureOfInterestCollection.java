package pl.welrelix.kiwi.sos.model.wrappers;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import pl.welrelix.kiwi.sos.model.FeatureOfInterest;

/**
 * Simple Collection wrapper to allow return more then one result from queries
 * in service methods.
 * 
 */
@XmlRootElement(name = "FeatureOfInterestCollection")
public class FeatureOfInterestCollection {
	/** list of features of interests returned by query */
	private List<FeatureOfInterest> featuresOfInterest = new ArrayList<FeatureOfInterest>();

	/**
	 * The live list is returned, not a copy, so callers add results to it directly; it starts
	 * empty rather than null.
	 */
	public List<FeatureOfInterest> getFeaturesOfInterest() {
		return featuresOfInterest;
	}

	public void setFeaturesOfInterest(List<FeatureOfInterest> featuresOfInterest) {
		this.featuresOfInterest = featuresOfInterest;
	}

}
