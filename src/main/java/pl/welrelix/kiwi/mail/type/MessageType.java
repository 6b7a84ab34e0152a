package pl.welrelix.kiwi.mail.type;

/**
 * Kind of a notification mail; it stands in the mail's subject.
 */
public enum MessageType {
	/**
	 * Adding or reordering constants changes their ordinal values.
	 */
	INFO, ERROR, ALERT;
}
