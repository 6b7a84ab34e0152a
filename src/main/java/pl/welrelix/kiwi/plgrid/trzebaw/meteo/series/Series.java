/*
 * Describes one meteorological series by its characteristic, temporal aggregation mode, phenomenon
 * id and procedure id, and is stored as a Hibernate entity. Only those four fields and id are
 * columns. The display labels and the position text are transient and are derived by init from a
 * MeteoPosition, both in the constructor and again in onLoad after a load. The display getters
 * return a non-breaking space instead when characteristic or timePeriod is null, which is the
 * state of EMPTY_SERIES.
 */
package pl.welrelix.kiwi.plgrid.trzebaw.meteo.series;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Transient;

import org.hibernate.CallbackException;
import org.hibernate.Session;
import org.hibernate.classic.Lifecycle;

import pl.welrelix.kiwi.plgrid.trzebaw.i18n.TrzebawI18NUtil;
import pl.welrelix.kiwi.sos.model.extension.ComputationAggregationMode;
import pl.welrelix.kiwi.sos.model.extension.TemporalAggregationMode;

@Entity
public class Series implements Lifecycle {
	
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "id")
    private Long id;
	
	@Column
	private ComputationAggregationMode characteristic;
	
    @Column
    private TemporalAggregationMode timePeriod;
    
    @Transient
    private String meteoElement;
    
    @Transient
    private String shortenedMeteoElement;
    
    @Transient
    private String position;

    @Column
    private String phenId;

    @Column
    private String procId;
    
    /**
     * Placeholder whose guarded display getters yield a non-breaking space and whose series id
     * falls back to its hash code.
     */
    public static final Series EMPTY_SERIES = new Series();
    
    /**
     * Creates a series with the given characteristics and meteo position
     */
	public Series(ComputationAggregationMode characteristic, TemporalAggregationMode timePeriod, MeteoPosition mp) {
		this.characteristic = characteristic;
		this.timePeriod = timePeriod;
		init(mp);
	}
    
    /**
     * Also serves as the no-argument constructor Hibernate needs to instantiate the entity; onLoad
     * then fills the transient labels.
     */
    private Series() {
		meteoElement = "";
		position = "";
		procId = "";
		phenId = "";
		characteristic = null;
		timePeriod = null;
    }

	private void init() {
		init(new MeteoPosition(phenId, procId));
	}
	
	private void init(MeteoPosition mp) {
		try {
	        // Keeps the part of procId after its last colon, or all of it if there is none.
	        String procedure = mp.getProcId().substring(mp.getProcId().lastIndexOf(":")+1);
			String pattern = "(-)*(\\d)+(\\.(\\d)+)*m"; //Matching to 0.1m, 0.2m, 1m 
			Pattern p = Pattern.compile(pattern);
			Matcher m = p.matcher(procedure);
			if(m.find()) {
				// Cuts the first height token plus one preceding character from the end, which
				// assumes the token ends the name; for example, x_0.5m has length 6 and match 0.5m
				// of length 4, so substring(0, 1) keeps x.
				procedure = procedure.substring(0, procedure.length() - m.group().length()-1);
			}
			meteoElement = TrzebawI18NUtil.getLocalizedMeteoElement(procedure);
			shortenedMeteoElement = TrzebawI18NUtil.getLocalizedShortenedMeteoElement(procedure);
		} catch (Exception e) {
			meteoElement = TrzebawI18NUtil.getLocalizedMeteoElement(mp.getPhenId().substring(mp.getPhenId().lastIndexOf(":")+1));
			shortenedMeteoElement = TrzebawI18NUtil.getLocalizedShortenedMeteoElement(mp.getPhenId().substring(mp.getPhenId().lastIndexOf(":")+1));
		}
		// The height is the Float text plus m, so 10.0 gives 10.0m; the result is empty when
		// MeteoPosition found no height.
		position = (mp.getPosition() != null) ? mp.getPosition().toString()+"m" : "";
		phenId = mp.getPhenId();
		procId = mp.getProcId();
	}
    
	public String getPosition() {
		return (characteristic != null && timePeriod != null) ? position : "\u00a0";
	}
	
	public void setPosition(String position) {
		this.position = position;
	}

	public String getMeteoElement() {
		return (characteristic != null && timePeriod != null) ? meteoElement : "\u00a0";
	}
	
	public void setMeteoElement(String meteoElement) {
		this.meteoElement = meteoElement;
	}
	
	public String getShortenedMeteoElement() {
		return shortenedMeteoElement;
	}

	public void setShortenedMeteoElement(String shortenedMeteoElement) {
		this.shortenedMeteoElement = shortenedMeteoElement;
	}
	
	public String getShortenedMeteoElementWithPosition() {
		return (position.length() > 0) ? shortenedMeteoElement+" ("+position+")" : shortenedMeteoElement;
	}

	public ComputationAggregationMode getCharacteristic() {
		return characteristic;
	}
	
	public void setCharacteristic(ComputationAggregationMode characteristic) {
		this.characteristic = characteristic;
	}

	public String getLocalisedCharacteristic() {
		return (characteristic != null && timePeriod != null) ? TrzebawI18NUtil.getLocalizedCharacteristic(characteristic) : "\u00a0";
	}

	public TemporalAggregationMode getTimePeriod() {
		return timePeriod;
	}

	public void setTimePeriod(TemporalAggregationMode timePeriod) {
		this.timePeriod = timePeriod;
	}
	
	public String getLocalisedTimePeriod() {
		return (characteristic != null && timePeriod != null) ? TrzebawI18NUtil.getLocalizedTimePeriod(timePeriod) : "\u00a0";
	}
	
	public String getLocalisedTimePeriodCharacteristic() {
		return (timePeriod != null && characteristic != null) ? TrzebawI18NUtil.getLocalizedTimePeriodCharacteristic(characteristic, timePeriod) : "\u00a0";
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
    
	public String getSeriesId() {
		// A complete series gives characteristic:timePeriod:procId:phenId; an incomplete one falls
		// back to the decimal hash code, which equal incomplete series share.
		return (characteristic != null && timePeriod != null) ? characteristic.toString()+":"+timePeriod.toString()+":"+procId+":"+phenId : new Integer(this.hashCode()).toString();
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((characteristic == null) ? 0 : characteristic.hashCode());
		result = prime * result + ((phenId == null) ? 0 : phenId.hashCode());
		result = prime * result + ((procId == null) ? 0 : procId.hashCode());
		result = prime * result + ((timePeriod == null) ? 0 : timePeriod.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Series other = (Series) obj;
		// Enum constants are singletons, so identity comparison suffices here and for timePeriod
		// below.
		if (characteristic != other.characteristic)
			return false;
		if (phenId == null) {
			if (other.phenId != null)
				return false;
		} else if (!phenId.equals(other.phenId))
			return false;
		if (procId == null) {
			if (other.procId != null)
				return false;
		} else if (!procId.equals(other.procId))
			return false;
		if (timePeriod != other.timePeriod)
			return false;
		return true;
	}

	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	/**
	 * Returning false tells Hibernate not to veto the save; update and delete below do the same.
	 */
	@Override
	public boolean onSave(Session session) throws CallbackException { return false; }

	@Override
	public boolean onUpdate(Session session) throws CallbackException { return false; }

	@Override
	public boolean onDelete(Session session) throws CallbackException { return false; }

	/**
	 * Only the columns are loaded, so init recomputes the labels and the position from phenId and
	 * procId.
	 */
	@Override
	public void onLoad(Session session, Serializable id) { init(); }
}
