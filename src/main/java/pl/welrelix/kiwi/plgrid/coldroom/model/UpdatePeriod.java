package pl.welrelix.kiwi.plgrid.coldroom.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * The measurements' update period, kept as one row whose id the caller sets (DBColdRoom uses 1).
 */
@Entity
public class UpdatePeriod implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private Long id;

	/**
	 * Stored as text; nothing here checks the [dd]:[hh]:[mm]:[ss] form.
	 */
	@Column
	private String period;

	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return the period, as [dd]:[hh]:[mm]:[ss]
	 */
	public String getPeriod() {
		return period;
	}

	/**
	 * @param period the period to set
	 */
	public void setPeriod(String period) {
		this.period = period;
	}
}
