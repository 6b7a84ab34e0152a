package pl.welrelix.kiwi.plgrid.coldroom.persistence.helpers;

import java.io.Serializable;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * Base of the cold room entities: a generated numeric id, null until the entity is first saved.
 */
@MappedSuperclass
public abstract class AbstractPersistable implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * AUTO leaves the generation strategy to the JPA provider. The id is what tells a stored
	 * entity from a new one.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Long id;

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
}
