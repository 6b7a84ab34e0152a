package pl.welrelix.kiwi.sensors.facade.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * A kind of reading (its type id, description and unit) that ProtocolParts map to protocol keys.
 */
@Entity
public class MeasurementType {

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column
	private Long id;

	@Column(nullable = false)
	private String typeId;

	@Column(nullable = true)
	private String description;

	@Column(nullable = true)
	private String unit;

	public String getTypeId() {
		return typeId;
	}

	public String getDescription() {
		return description;
	}

	public String getUnit() {
		return unit;
	}
}
