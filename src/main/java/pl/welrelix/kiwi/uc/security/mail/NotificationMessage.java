package pl.welrelix.kiwi.uc.security.mail;

import pl.welrelix.kiwi.mail.api.IMailInfo;
import pl.welrelix.kiwi.mail.type.MessageType;

/**
 * List of service notifications
 * 
 * 
 */
public enum NotificationMessage implements IMailInfo {
	/**
	 * Subject and body hold resource bundle keys, not the final text. Adding a constant needs
	 * matching entries in the bundle.
	 */
	SERVICE_STARTED("service.started.subject", "service.started.body", MessageType.INFO);
	private String subjectKey;
	private String bodyKey;
	private MessageType messageType;

	/**
	 * Default constructor
	 * 
	 * @param subjectKey
	 *            bundle key of subject
	 * @param bodyKey
	 *            bundle key of body
	 * @param messageType
	 *            type of message
	 */
	private NotificationMessage(String subjectKey, String bodyKey, MessageType messageType) {
		this.subjectKey = subjectKey;
		this.bodyKey = bodyKey;
		this.messageType = messageType;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see pl.welrelix.kiwi.mail.api.IMailInfo#getSubject()
	 */
	public String getSubject() {
		// This returns the bundle key, not the resolved subject text.
		return subjectKey;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see pl.welrelix.kiwi.mail.api.IMailInfo#getMessageBody()
	 */
	public String getMessageBody() {
		// This returns the bundle key, not the resolved body text.
		return bodyKey;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see pl.welrelix.kiwi.mail.api.IMailInfo#getMessageType()
	 */
	public MessageType getMessageType() {
		return messageType;

	}
}
