package pl.welrelix.kiwi.plgrid.coldroom.model;

import javax.persistence.Column;
import javax.persistence.Entity;

import pl.welrelix.kiwi.plgrid.coldroom.persistence.helpers.AbstractPersistable;

/**
 * What a container holds: a name and a description.
 */
@Entity
public class Content extends AbstractPersistable {

	private static final long serialVersionUID = 1L;

	@Column
	private String name;

	@Column
	private String description;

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
}
