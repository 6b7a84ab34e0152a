/*
 * Persists a sensor reading protocol as a JPA entity: start and end markers, a value delimiter, an
 * items delimiter, and the list of parts that map protocol keys to measurement types. Other code
 * reads it through ISensorProtocolInfo, and the setters fill it in for storage. The link to its
 * parts is stored by each ProtocolPart's own protocol field, so a part joins this protocol only
 * once that field is set. Jackson writes each instance with an integer "@id", so a repeated
 * reference is serialized as that number.
 */
package pl.welrelix.kiwi.sensors.facade.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;
import com.google.common.base.Objects;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;

import pl.welrelix.kiwi.sensors.facade.api.protocol.ISensorProtocolInfo;

@Entity
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class, property = "@id")
public class Protocol implements ISensorProtocolInfo {

	@Id
	@Column(nullable = false)
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Long id;

	@Column(nullable = false)
	private String startMarker;

	@Column(nullable = false)
	private String endMarker;

    @Column(nullable = false)
    private String valueDelim;

    @Column(nullable = false)
    private String itemsDelim;

	/**
	 * mappedBy makes ProtocolPart.protocol the owner of the foreign key. Adding a part to this
	 * list without setting its protocol stores no link. Parts load eagerly with the protocol. With
	 * orphanRemoval off, dropping a part from the list leaves its row in place.
	 */
	@OneToMany(mappedBy = "protocol", fetch = FetchType.EAGER, cascade = CascadeType.ALL, orphanRemoval = false)
	private List<ProtocolPart> protocolParts;

	@Override
	public String getStartMarker() {
		return startMarker;
	}

	public void setStartMarker(String startMarker) {
		this.startMarker = startMarker;
	}

	@Override
	public String getEndMarker() {
		return endMarker;
	}

	public void setEndMarker(String endMarker) {
		this.endMarker = endMarker;
	}

	@Override
	public String getValueDelim() {
		return valueDelim;
	}

	public void setValueDelim(String valueDelim) {
		this.valueDelim = valueDelim;
	}

	@Override
	public String getItemsDelim() {
		return itemsDelim;
	}

	public void setItemsDelim(String itemsDelim) {
		this.itemsDelim = itemsDelim;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		Protocol that = (Protocol) o;

		// Compares the id and the whole part list. Two unsaved protocols, both with null ids and
		// the same markers and parts, are therefore equal. ProtocolPart.equals skips its protocol,
		// so this comparison never loops back here.
		return Objects.equal(id, that.id) && Objects.equal(startMarker, that.startMarker)
				&& Objects.equal(endMarker, that.endMarker) && Objects.equal(valueDelim, that.valueDelim)
				&& Objects.equal(itemsDelim, that.itemsDelim) && Objects.equal(protocolParts, that.protocolParts);

	}

	@Override
	public int hashCode() {
		// Built from the id and the parts, so the hash changes when the id is generated on save or
		// when the part list changes.
		return Objects.hashCode(id, startMarker, endMarker, valueDelim, itemsDelim, protocolParts);
	}

	@Override
	public String toString() {
		// Prints every part in full. ProtocolPart.toString leaves out its protocol, which keeps
		// this from recursing.
		return "Protocol{" + "id=" + id + ", startMarker='" + startMarker + '\'' + ", endMarker='" + endMarker + '\''
				+ ", valueDelim='" + valueDelim + '\'' + ", itemsDelim='" + itemsDelim + '\'' + ", protocolParts="
				+ protocolParts + '}';
	}

	@Override
	public List<ProtocolPart> getProtocolParts() {
		return protocolParts;
	}

	@Override
	public Long getId() {
		return id;
	}

	/**
	 * Replaces the list reference only. The protocol field of each part is left unchanged.
	 */
	public void setProtocolTypes(List<ProtocolPart> protocolParts) {
		this.protocolParts = protocolParts;
	}

	public void setId(Long id) {
		this.id = id;
	}

}
