/*
 * Each constant pairs the name that toString returns with the command bytes that getCommand
 * returns. Every name equals its constant's own name, such as UP_LEFT.
 */
package pl.welrelix.kiwi.eye.operation.type;

/**
 * Moving of turnplate operations
 */
public enum TurnplateOperation {

	LEFT("LEFT", new byte[] {}), RIGHT("RIGHT", new byte[] {}), UP("UP", new byte[] {}), DOWN("DOWN", new byte[] {}), UP_LEFT(
			"UP_LEFT", new byte[] {}), UP_RIGHT("UP_RIGHT", new byte[] {}), DOWN_LEFT("DOWN_LEFT", new byte[] {}), DOWN_RIGHT(
			"DOWN_RIGHT", new byte[] {}), STOP("STOP", new byte[] {}), AUTOSCAN("AUTOSCAN", new byte[] {}), HARD_RESET("HARD_RESET",
			new byte[] {}), MOVE_XY("MOVE_XY", new byte[] {}), SCENE_RESET("SCENE_RESET", new byte[] {}), HORIZONTAL_HARD_RESET(
			"HORIZONTAL_HARD_RESET", new byte[] {});

	private byte[] command;
	private String name;

	private TurnplateOperation(String name, byte[] command) {
		this.name = name;
		this.command = command;
	}

	/**
	 * Returns the stored array itself, so a caller writing into it alters the command for every
	 * later user of that constant.
	 */
	public byte[] getCommand() {
		return this.command;
	}

	public String toString() {
		return name;
	}
}
