/*
 * Persists one class of sensor: its type id, an implementation class string, an optional
 * description and chart style, and the reading protocol it uses. Callers get the protocol only as
 * ISensorProtocolInfo, but setProtocol needs a concrete Protocol entity. Saving or merging a
 * sensor type carries the protocol along with it, while removal does not cascade.
 */
package pl.welrelix.kiwi.sensors.facade.model;

import com.google.common.base.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import org.hibernate.annotations.Type;

import pl.welrelix.kiwi.sensors.facade.api.protocol.ISensorProtocolInfo;

/*
 * Describes a class of sensor. Sensor types are associated with a reading Protocol
 */
@Entity
public class SensorType {

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column
	private Long id;

	@Column(nullable = false)
	private String typeId;

	/**
	 * Kept as a plain required string. Nothing in this class checks what it names.
	 */
	@Column(nullable = false)
	private String implementationClass;

	@Column(nullable = true)
	private String description;

	/**
	 * Optional chart style; null when not assigned.
	 */
	@Column(nullable = true)
	@Type(type = "text")
	private String chartStyle;

	/**
	 * Saving a sensor type also saves its protocol; deleting one leaves the protocol, which other
	 * sensor types may share.
	 */
	@ManyToOne(fetch = FetchType.EAGER, optional = false, cascade = { CascadeType.PERSIST, CascadeType.MERGE,
			CascadeType.REFRESH, CascadeType.DETACH })
	private Protocol protocol;

	/**
	 * Needed by JPA. It leaves every field unset.
	 */
	protected SensorType() {

	}

	/**
	 * Sets only typeId. The implementation class and the protocol are both required, so they must
	 * be set before the entity is saved, or the save is rejected.
	 */
	public SensorType(String type) {
		this.typeId = type;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getImplementationClass() {
		return implementationClass;
	}

	public void setImplementationClass(String implementationClass) {
		this.implementationClass = implementationClass;
	}

	public String getChartStyle() {
		return chartStyle;
	}

	public void setChartStyle(String chartStyle) {
		this.chartStyle = chartStyle;
	}

	/**
	 * Returns the Protocol entity behind its read interface. Changing it needs a cast or
	 * setProtocol.
	 */
	public ISensorProtocolInfo getProtocol() {
		return protocol;
	}

	public void setProtocol(Protocol protocol) {
		this.protocol = protocol;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		SensorType that = (SensorType) o;

		// Leaves out description and chartStyle, so two types that differ only in those are equal.
		// The protocol comparison goes down through the protocol's full part list.
		return Objects.equal(id, that.id) && Objects.equal(typeId, that.typeId)
				&& Objects.equal(implementationClass, that.implementationClass)
				&& Objects.equal(protocol, that.protocol);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(id, typeId, implementationClass, protocol);
	}

	@Override
	public String toString() {
		// Omits the id, the description and the chart style. It still prints the whole protocol
		// together with its parts.
		return "SensorType{" + "typeId='" + typeId + '\'' + ", implementationClass='" + implementationClass + '\''
				+ ", protocol=" + protocol + '}';
	}
}
