package pl.welrelix.kiwi.conf;

/**
 * Types of Kiwi configurations handling.
 */
public enum IConfigMode {
	/**
	 * EDITABLE lets setProperty write the file; READ_ONLY makes setProperty throw.
	 */
	EDITABLE, READ_ONLY
}
