/*
 * Marks the date from which a thermic season starts. ThermicSeasonsManager reads and writes these
 * through Jackson, which builds them with the no-argument constructor; JsonIgnore keeps the
 * derived getters out of the JSON.
 */
package pl.welrelix.kiwi.plgrid.rzecin.seasons;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;

import pl.welrelix.kiwi.plgrid.trzebaw.i18n.TrzebawI18NUtil;

public class ThermicSeasonBoundary {
	private Date date;
	private ThermicSeason thermicSeason;
	
	public ThermicSeasonBoundary(){
		
	}
	
	public ThermicSeasonBoundary(Date date, ThermicSeason thermicSeason){
		this.date = date;
		this.thermicSeason = thermicSeason;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public ThermicSeason getThermicSeason() {
		return thermicSeason;
	}

	public void setThermicSeason(ThermicSeason thermicSeason) {
		this.thermicSeason = thermicSeason;
	}
	
	@JsonIgnore
	public String getLocalisedThermicSeason(){
		return TrzebawI18NUtil.getLocalizedThermicSeason(thermicSeason);
	}
	
	@JsonIgnore
	public String getDisplayDate(){
		// Gives the day without padding, the full month name in the default locale and a
		// four-digit year.
		return new SimpleDateFormat("d MMMM yyyy").format(date);
	}
	
	

}
