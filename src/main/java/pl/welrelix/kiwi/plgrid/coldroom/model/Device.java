package pl.welrelix.kiwi.plgrid.coldroom.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.Map;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.MapKeyColumn;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.Type;

import pl.welrelix.kiwi.plgrid.coldroom.persistence.helpers.AbstractPersistable;

/**
 * Serialised with object ids so the link back to the container does not recurse.
 */
@Entity
@JsonIdentityInfo(
		generator = ObjectIdGenerators.IntSequenceGenerator.class,
		property = "@id"
)
public class Device extends AbstractPersistable {

	private static final long serialVersionUID = 115360343937537797L;

	/**
	 * Both name and deviceId must be unique over all devices.
	 */
	@Column(unique = true)
	private String name;
	
	@Column(unique = true)
    private String deviceId;

	@Column
	private String description;


	/**
	 * Only refresh cascades to the container; it is set through Container.addDevice to keep both
	 * sides in step.
	 */
	@ManyToOne(fetch = FetchType.EAGER, cascade = CascadeType.REFRESH, optional = true)
	private Container container;
	
	@Column
	private Long sensorTypeId;
	
	@Column
	private DeviceStatus status;
	
	/**
	 * Held as free text; this class neither parses nor checks its format.
	 */
	@Column
	private String deviceSleepTime;
	
	/**
	 * Mapped to an unbounded text column so long style definitions fit.
	 */
	@Column
	@Type(type="text")
	private String chartStyle;
	
	/**
	 * Where the device stands; a location not stored yet is saved with the device.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@Cascade({ org.hibernate.annotations.CascadeType.SAVE_UPDATE, org.hibernate.annotations.CascadeType.MERGE })
	private Location location;
	
	@ElementCollection(fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	private Set<String> defaultTags;
	
	/**
	 * The type names the device sends (keys) mapped to stored measurement types; types not stored
	 * yet are saved with the device.
	 */
	@ManyToMany(fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@MapKeyColumn(name = "deviceType")
	@Cascade({ org.hibernate.annotations.CascadeType.SAVE_UPDATE, org.hibernate.annotations.CascadeType.MERGE })
	private Map<String, MeasurementType> deviceTypesVsTypes;
	

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}


	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the status
	 */
	public DeviceStatus getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(DeviceStatus status) {
		this.status = status;
	}

	/**
	 * @return the deviceSleepTime
	 */
	public String getDeviceSleepTime() {
		return deviceSleepTime;
	}

	/**
	 * @param deviceSleepTime the deviceSleepTime to set
	 */
	public void setDeviceSleepTime(String deviceSleepTime) {
		this.deviceSleepTime = deviceSleepTime;
	}

	/**
	 * @return the container
	 */
	public Container getContainer() {
		return container;
	}

	/**
	 * @param container the container to set
	 */
	public void setContainer(Container container) {
		this.container = container;
	}

	/**
	 * @return the deviceId
	 */
	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * @param deviceId the deviceId to set
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * @return the chartStyle
	 */
	public String getChartStyle() {
		return chartStyle;
	}

	/**
	 * @param chartStyle the chartStyle to set
	 */
	public void setChartStyle(String chartStyle) {
		this.chartStyle = chartStyle;
	}

	public Long getSensorTypeId() {
		return sensorTypeId;
	}

	/**
	 * The parameter name differs from the field, but the value is stored as the sensor type id.
	 */
	public void setSensorTypeId(Long protocolId) {
		this.sensorTypeId = protocolId;
	}

	/**
	 * @return the location
	 */
	public Location getLocation() {
		return location;
	}

	/**
	 * @param location the location to set
	 */
	public void setLocation(Location location) {
		this.location = location;
	}

	/**
	 * @return the default tags
	 */
	public Set<String> getDefaultTags() {
		return defaultTags;
	}

	/**
	 * @param defaultTags the default tags to set
	 */
	public void setDefaultTags(Set<String> defaultTags) {
		this.defaultTags = defaultTags;
	}

	/**
	 * @return the device's type names mapped to measurement types
	 */
	public Map<String, MeasurementType> getDeviceTypesVsTypes() {
		return deviceTypesVsTypes;
	}

	/**
	 * @param deviceTypesVsTypes the device's type names mapped to measurement types
	 */
	public void setDeviceTypesVsTypes(Map<String, MeasurementType> deviceTypesVsTypes) {
		this.deviceTypesVsTypes = deviceTypesVsTypes;
	}
}
