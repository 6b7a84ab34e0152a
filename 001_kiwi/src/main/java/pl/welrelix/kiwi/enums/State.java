package pl.welrelix.kiwi.enums;

public enum State {

	ON, OFF,

	/**
	 * Constants are identified by their enum names.
	 */
	ENABLED, DISABLED;

	public String getId() {
		return name();
	}

}
