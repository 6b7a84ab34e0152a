package pl.welrelix.kiwi.sos.model.wrappers;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import pl.welrelix.kiwi.sos.model.constraints.PhenomenonType;

/**
 * Simple wrapper class to transfer Map of phenomena as a return type of method
 * 
 */
@XmlRootElement(name = "PhenomenaTypesCollection")
public class PhenomenaTypesCollection {

	private Map<String, PhenomenonType> phenomenaTypes = new HashMap<String, PhenomenonType>();

	/**
	 * The live map is returned, so entries are added or removed in place; it starts as an empty
	 * HashMap, with no key order.
	 */
	public Map<String, PhenomenonType> getPhenomenaTypes() {
		return phenomenaTypes;
	}

	public void setPhenomenaTypes(Map<String, PhenomenonType> phenomenaTypes) {
		this.phenomenaTypes = phenomenaTypes;
	}

}
