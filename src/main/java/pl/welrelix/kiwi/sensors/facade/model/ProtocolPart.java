/*
 * Stores one entry of a protocol: the key used by that protocol, a display name, and the
 * measurement type the key stands for. This side holds the foreign key for Protocol.protocolParts,
 * so the public constructor takes the protocol along with the other required values. Both
 * associations load eagerly and are required, so a part cannot be saved without a protocol and a
 * measurement type. Like Protocol, it is serialized with an integer "@id" identity.
 */
package pl.welrelix.kiwi.sensors.facade.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;
import com.google.common.base.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
/**
 * For each protocolPart this stores a conversion table between a measurement type id, displayName and its protocol key;
 */
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class, property = "@id")
public class ProtocolPart {

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column
	private Long id;

	@Column(nullable = false)
	private String displayName;

	@Column(nullable = false)
	private String protocolKey;

	/**
	 * Non-optional, and the owning side of the relation. Changing this field is what moves the
	 * part to another protocol in the database.
	 */
	@ManyToOne(fetch = FetchType.EAGER, optional = false)
	private Protocol protocol;

	/**
	 * Only refresh cascades. A new MeasurementType must already be saved before a part that refers
	 * to it is saved.
	 */
	@ManyToOne(fetch = FetchType.EAGER, optional = false, cascade = CascadeType.REFRESH)
	private MeasurementType measurementType;

	/**
	 * No-argument constructor for JPA. It leaves the required fields null.
	 */
	protected ProtocolPart() {

	}

	public ProtocolPart(Protocol protocol, MeasurementType measurementType, String displayName, String protocolKey) {
		this.protocol = protocol;
		this.measurementType = measurementType;
		this.displayName = displayName;
		this.protocolKey = protocolKey;
	}

	@Override
	public String toString() {
		return "ProtocolPart{" + "id=" + id + ", measurementType=" + measurementType + ", displayName=" + displayName
				+ ", protocolKey=" + protocolKey + '}';
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public MeasurementType getMeasurementType() {
		return measurementType;
	}

	public void setMeasurementType(MeasurementType measurementType) {
		this.measurementType = measurementType;
	}

	public Protocol getProtocol() {
		return protocol;
	}

	public void setProtocol(Protocol protocol) {
		this.protocol = protocol;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getProtocolKey() {
		return protocolKey;
	}

	public void setProtocolKey(String protocolKey) {
		this.protocolKey = protocolKey;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		ProtocolPart that = (ProtocolPart) o;

		// Leaves out protocol, so comparing a protocol's part list does not call back into
		// Protocol.equals. Two parts with the same id, name, key and type are equal even when they
		// belong to different protocols.
		return Objects.equal(getId(), that.getId()) && Objects.equal(displayName, that.displayName)
				&& Objects.equal(protocolKey, that.protocolKey)
				&& Objects.equal(measurementType, that.measurementType);

	}

	@Override
	public int hashCode() {
		return Objects.hashCode(getId(), displayName, protocolKey, measurementType);
	}
}
