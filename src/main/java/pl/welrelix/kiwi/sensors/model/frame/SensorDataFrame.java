/*
 * Persistent frame description for a sensor type, also mapped to XML, implementing IDataFrameInfo
 * with plain getters and setters. The decoders read its markers and delimiters to cut a raw
 * message apart and use its message items, in list order, to name the values. equals and hashCode
 * compare the generated id together with every field, the item list included.
 */
package pl.welrelix.kiwi.sensors.model.frame;

import com.google.common.base.Objects;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.xml.bind.annotation.XmlRootElement;

import pl.welrelix.kiwi.sensors.facade.api.measure.IDataFrameInfo;

/**
 * The XML root element is named SensorDataFormat, not after the class.
 */
@XmlRootElement(name = "SensorDataFormat")
@Entity
public class SensorDataFrame implements IDataFrameInfo {

	/**
	 * Generated by the persistence provider, so it stays null until the entity is saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Long id;
	@Column(nullable = false)
	private String messageStartIndicator;
	@Column(nullable = false)
	private String messageEndIndicator;
	/**
	 * Separates one measure from the next within the body.
	 */
	@Column(nullable = false)
	private String dataDelim;
	/**
	 * Separates a key from its value inside one key-value measure.
	 */
	@Column(nullable = false)
	private String measureDelim;
	/**
	 * The order of this list decides which positional token each item receives.
	 */
	@OneToMany
	private List<SensorMessageItem> messageItems;

	@Override
	public String getMessageStartIndicator() {
		return messageStartIndicator;
	}

	public void setMessageStartIndicator(String messageStartIndicator) {
		this.messageStartIndicator = messageStartIndicator;
	}

	@Override
	public String getMessageEndIndicator() {
		return messageEndIndicator;
	}

	public void setMessageEndIndicator(String messageEndIndicator) {
		this.messageEndIndicator = messageEndIndicator;
	}

	@Override
	public String getDataDelim() {
		return dataDelim;
	}

	public void setDataDelim(String dataDelim) {
		this.dataDelim = dataDelim;
	}

	@Override
	public String getMeasureDelim() {
		return measureDelim;
	}

	public void setMeasureDelim(String measureDelim) {
		this.measureDelim = measureDelim;
	}

	@Override
	public List<SensorMessageItem> getMessageItems() {
		return messageItems;
	}

	public void setMessageItems(List<SensorMessageItem> messageItems) {
		this.messageItems = messageItems;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Requires the exact same class, so an instance of a subclass never equals an instance of
		// this class.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		SensorDataFrame that = (SensorDataFrame) o;

		// The id takes part, so an unsaved frame stops equaling its saved copy once an id is
		// assigned.
		return Objects.equal(this.id, that.id)
				&& Objects.equal(this.messageStartIndicator, that.messageStartIndicator)
				&& Objects.equal(this.messageEndIndicator, that.messageEndIndicator)
				&& Objects.equal(this.dataDelim, that.dataDelim)
				&& Objects.equal(this.measureDelim, that.measureDelim)
				&& Objects.equal(this.messageItems, that.messageItems);
	}

	@Override
	public int hashCode() {
		// The hash also changes when the id is assigned, so a frame kept in a hash-based
		// collection across a save can no longer be found.
		return Objects.hashCode(id, messageStartIndicator, messageEndIndicator, dataDelim, measureDelim,
				messageItems);
	}
}
