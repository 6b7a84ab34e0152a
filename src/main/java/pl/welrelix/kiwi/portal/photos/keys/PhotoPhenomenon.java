/*
 * Converts between each photo phenomenon's short abbreviation and its full phenomenon URN, using
 * two static maps filled once when the enum loads.
 */
package pl.welrelix.kiwi.portal.photos.keys;

import java.util.HashMap;
import java.util.Map;

public enum PhotoPhenomenon {
	WIDE("wide","urn:ogc:def:phenomenon:OGC:image.wide"), 
	ZOOMED("zoomed", "urn:ogc:def:phenomenon:OGC:image.zoomed"),
	CUSTOM("custom", "urn:ogc:def:phenomenon:OGC:image.custom");
	
	private String abbreviation;
    private String phenomenonName;
    
    private static final Map<String, PhotoPhenomenon> lookupByAbbr = new HashMap<String, PhotoPhenomenon>();
    private static final Map<String, PhotoPhenomenon> lookupByPhen = new HashMap<String, PhotoPhenomenon>();
    
    static {
	    // The maps are filled in a static block because the constructor runs before static fields
	    // are set; every key is distinct, so no entry overwrites another.
	    for (PhotoPhenomenon d : PhotoPhenomenon.values()) {
	    	lookupByAbbr.put(d.getAbbreviation(), d);
	    	lookupByPhen.put(d.getPhenomenonName(), d);
	    }
    }

    private PhotoPhenomenon(String abbreviation, String phenomenonName) {
    	this.abbreviation = abbreviation;
    	this.phenomenonName = phenomenonName;
	}
    
    public String getPhenomenonName() {
    	return this.phenomenonName;
    }

    public String getAbbreviation() {
    	return this.abbreviation;
    }

    /**
     * Matching is exact and case-sensitive: "wide" gives WIDE, while "Wide" or an unknown key
     * gives null.
     */
    public static PhotoPhenomenon getByAbbreviation(String abbreviation) {
    	return lookupByAbbr.get(abbreviation);
    }

    public static PhotoPhenomenon getByPhenomenonName(String phenomenonName) {
    	return lookupByPhen.get(phenomenonName);
    }
}
