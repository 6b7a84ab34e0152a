package pl.welrelix.kiwi.plgrid.coldroom.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;

import pl.welrelix.kiwi.plgrid.coldroom.persistence.helpers.AbstractPersistable;

/**
 * One reading of a device: its value as text, when it was taken, the type name the device sent,
 * the measurement type it maps to and the device's location at that time.
 */
@Entity
public class Measurement extends AbstractPersistable {

	private static final long serialVersionUID = 1L;

	/**
	 * optional = false: every measurement must point at a device, so one saved without a device is
	 * rejected.
	 */
	@ManyToOne(optional = false)
	private Device device;

	@Column
	private Date date;

	@Column
	private String deviceMeasurementType;

	/**
	 * Unlike type, this has no cascade. SensorManager copies in the device's location at the time
	 * of the reading.
	 */
	@ManyToOne
	private Location location;

	/**
	 * A type not stored yet (the default one of SensorManager) is saved with the measurement.
	 */
	@ManyToOne
	@Cascade(CascadeType.SAVE_UPDATE)
	private MeasurementType type;

	/**
	 * Kept as the text the device sent; nothing here parses it or checks it against the units.
	 */
	@Column
	private String value;

	/**
	 * @return the device
	 */
	public Device getDevice() {
		return device;
	}

	/**
	 * @param device the device to set
	 */
	public void setDevice(Device device) {
		this.device = device;
	}

	/**
	 * @return the date
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * @param date the date to set
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * @return the type name the device sent
	 */
	public String getDeviceMeasurementType() {
		return deviceMeasurementType;
	}

	/**
	 * @param deviceMeasurementType the type name the device sent
	 */
	public void setDeviceMeasurementType(String deviceMeasurementType) {
		this.deviceMeasurementType = deviceMeasurementType;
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
	 * @return the type
	 */
	public MeasurementType getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(MeasurementType type) {
		this.type = type;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}
}
