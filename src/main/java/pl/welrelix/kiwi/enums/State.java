package pl.welrelix.kiwi.enums;

/**
 * Defines the state of the factory or objects created by the factory eg. the state of the printer
 * could be: <li>Printer On - printer hardware ready to use <li>Printer Off - printer hardware not
 * ready to use, any dependent factory can not be created
 * 
 * 
 */
public enum State {
	ON, OFF, ENABLED, DISABLED, DONE;

	/**
	 * Returns unique identifier of the state.
	 * 
	 * @return unique identifier of state
	 */
	public String getId() {
		return this.name();
	}
}
