package pl.welrelix.kiwi.plgrid.coldroom.model;

import javax.persistence.Column;
import javax.persistence.Entity;

import pl.welrelix.kiwi.plgrid.coldroom.persistence.helpers.AbstractPersistable;

/**
 * What a measurement measures, with its units; stored types are matched on name and units.
 */
@Entity
public class MeasurementType extends AbstractPersistable {

	private static final long serialVersionUID = 1L;

	/**
	 * Neither column is unique, so several rows may share a name and units; SensorManager's
	 * default lookup keeps the last match.
	 */
	@Column
	private String name;

	@Column
	private String units;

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
	 * @return the units
	 */
	public String getUnits() {
		return units;
	}

	/**
	 * @param units the units to set
	 */
	public void setUnits(String units) {
		this.units = units;
	}
}
