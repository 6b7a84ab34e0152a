package pl.welrelix.kiwi.sos.model.phenology;

/**
 * A phenological phase; TrzebawI18NUtil fills its name and description from the bundle by id.
 */
public class PhenologicalPhase {

	/**
	 * id has no setter in this class, so getId() returns 0 for a new instance.
	 */
	private int id;
	private String name;
	private String description;

	public int getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
