/*
 * Camera image phenomena; toString returns each constant's OGC URN, so WIDE gives
 * "urn:ogc:def:phenomenon:OGC:image.wide".
 */
package pl.welrelix.kiwi.plgrid.trzebaw.camera;

public enum CameraPhenomenon {

	WIDE("urn:ogc:def:phenomenon:OGC:image.wide"), ZOOMED(
			"urn:ogc:def:phenomenon:OGC:image.zoomed"), CUSTOM(
			"urn:ogc:def:phenomenon:OGC:image.custom");
	
	private final String name;
	
	private CameraPhenomenon(String value) {
		this.name = value;
	}
	
	@Override
	public String toString() {
		return name;
	}

}
