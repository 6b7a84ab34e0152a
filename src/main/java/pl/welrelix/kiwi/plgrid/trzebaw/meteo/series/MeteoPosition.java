/*
 * Derives a sensor height in metres from a procedure id. Ids containing anemometer get 10, ids
 * containing pyranometer get 5, and other ids get the first number followed by m; for example, a
 * procId containing -0.1m gives -0.1. Position stays null when nothing matches.
 */
package pl.welrelix.kiwi.plgrid.trzebaw.meteo.series;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MeteoPosition {
	
	private String phenId;

	private String procId;
	
	private Float position;

	public MeteoPosition(String phenId, String procId) {
		this.phenId = phenId;
		this.procId = procId;
		// procId must be non-null, because contains is called on it directly.
		if(procId.contains("anemometer"))
			position = 10.0F;
		else if(procId.contains("pyranometer"))
			position = 5.0F;
		else {
			String strPosition = null;
			String pattern = "(-)*(\\d)+(\\.(\\d)+)*m"; //Matching to 0.1m, 0.2m, 1m 
			Pattern p = Pattern.compile(pattern);
			Matcher m = p.matcher(procId);
			if(m.find()) {
				strPosition = m.group();
				strPosition = strPosition.substring(0, strPosition.length() - 1);
			  	position = Float.parseFloat(strPosition);
			}
		}
	}

	public String getPhenId() {
		return phenId;
	}

	public void setPhenId(String phenId) {
		this.phenId = phenId;
	}

	public String getProcId() {
		return procId;
	}

	public void setProcId(String procId) {
		this.procId = procId;
	}

	public Float getPosition() {
		return position;
	}

	public void setPosition(Float position) {
		this.position = position;
	}

}
