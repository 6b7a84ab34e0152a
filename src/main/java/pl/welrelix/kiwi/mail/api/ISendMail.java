package pl.welrelix.kiwi.mail.api;

import pl.welrelix.kiwi.exception.GenericKiwiException;
import pl.welrelix.kiwi.mail.type.MessageType;

/**
 * Sends a mail.
 */
public interface ISendMail {

	/**
	 * @param type
	 *            type of the message
	 * @param subject
	 *            subject text
	 * @param message
	 *            body text
	 * @throws GenericKiwiException
	 *             if the mail cannot be sent
	 */
	void send(MessageType type, String subject, String message) throws GenericKiwiException;
}
