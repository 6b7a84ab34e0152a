package pl.welrelix.kiwi.mail.api;

import pl.welrelix.kiwi.mail.type.MessageType;

/**
 * Describes one kind of mail: the bundle keys of its subject and body, and its type.
 */
public interface IMailInfo {

	/**
	 * @return bundle key of the subject
	 */
	String getSubject();

	/**
	 * @return bundle key of the body
	 */
	String getMessageBody();

	/**
	 * @return type of the mail
	 */
	MessageType getMessageType();
}
