/*
 * Describes how a sensor message frame is laid out: start and end markers, two delimiter strings,
 * and an ordered list of measurement types. It is mapped both as a JPA entity and as the XML root
 * element "SensorDataFormat". Its getters fulfil ISensorDataFrameInfo, and its setters fill it in
 * field by field.
 */
package pl.welrelix.kiwi.sensors.facade.model;

import com.google.common.base.Objects;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.xml.bind.annotation.XmlRootElement;

import pl.welrelix.kiwi.sensors.facade.api.protocol.ISensorDataFrameInfo;

@XmlRootElement(name = "SensorDataFormat")
@Entity
public class SensorDataFrame implements ISensorDataFrameInfo {
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;

    /**
     * Marked non-nullable, like the other three string fields, so the schema requires each of them
     * to be set before the frame is stored.
     */
    @Column(nullable = false)
    private String startMarker;

    @Column(nullable = false)
    private String endMarker;

    @Column(nullable = false)
    private String valueDelim;

    @Column(nullable = false)
    private String itemsDelim;

    /**
     * Loaded lazily. Because equals, hashCode and toString all read this list, any of them can
     * trigger that load.
     */
    @OneToMany(fetch = FetchType.LAZY)
    private List<MeasurementType> messageItems;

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
    public List<MeasurementType> getMessageItems() {
        return messageItems;
    }

    public void setMessageItems(List<MeasurementType> messageItems) {
        this.messageItems = messageItems;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so an instance of a subclass is never equal to a plain
        // SensorDataFrame, even with the same field values.
        if (o == null || getClass() != o.getClass()) return false;
        SensorDataFrame that = (SensorDataFrame) o;
        // Includes the generated id. Two unsaved frames, both with null ids and matching fields,
        // are equal. A stored frame and an unsaved copy with the same content are not.
        return Objects.equal(id, that.id) &&
               Objects.equal(startMarker, that.startMarker) &&
               Objects.equal(endMarker, that.endMarker) &&
               Objects.equal(valueDelim, that.valueDelim) &&
               Objects.equal(itemsDelim, that.itemsDelim) &&
               Objects.equal(messageItems, that.messageItems);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, which keeps the two consistent. Because
        // id is among them, the hash changes once the id is assigned.
        return Objects.hashCode(id, startMarker, endMarker, valueDelim, itemsDelim, messageItems);
    }

    @Override
    public String toString() {
        // Leaves out id, so frames that differ only by id print the same.
        return "SensorDataFrame{" +
               "startMarker='" + startMarker + '\'' +
               ", endMarker='" + endMarker + '\'' +
               ", valueDelim='" + valueDelim + '\'' +
               ", itemsDelim='" + itemsDelim + '\'' +
               ", messageItems=" + messageItems +
               '}';
    }
}
