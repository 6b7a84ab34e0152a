package pl.welrelix.kiwi.plgrid.coldroom.model;

import javax.persistence.Entity;

import pl.welrelix.kiwi.plgrid.coldroom.persistence.helpers.AbstractPersistable;

/**
 * What a container holds. Containers refer to it; nothing reads more of it than its id.
 */
@Entity
public class Content extends AbstractPersistable {

	/**
	 * Declares no fields, so its stored state is only what AbstractPersistable maps.
	 */
	private static final long serialVersionUID = 1L;
}
