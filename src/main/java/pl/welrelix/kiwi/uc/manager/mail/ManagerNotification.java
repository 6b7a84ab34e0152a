/*
 * Defines the three manager mail notifications, each pairing a subject string and a body string
 * with a MessageType: two use ERROR and one uses ALERT. getSubject and getMessageBody return the
 * stored strings unchanged, and getMessageType returns the stored type.
 */
package pl.welrelix.kiwi.uc.manager.mail;

import pl.welrelix.kiwi.mail.api.IMailInfo;
import pl.welrelix.kiwi.mail.type.MessageType;

/**
 * Notification messages for serial alerts and
 * Error/Alarm Event notifications
 * 
 * 
 */
public enum ManagerNotification implements IMailInfo {

	ERROR_EVENT("error.event.subject", 
				"error.event.body", 
				MessageType.ERROR),

	ALARM_EVENT("alarm.event.subject", 
				"alarm.event.body", 
				MessageType.ALERT),

	SERIAL_RECONNECT_ERROR("serial.reconncet.error.subject",
				"serial.reconncet.error.body", 
				MessageType.ERROR);

	private String subjectKey;

	private String bodyKey;

	private MessageType messageType;

	private ManagerNotification(String subjectKey, String bodyKey,
			MessageType messageType) {
		this.subjectKey = subjectKey;
		this.bodyKey = bodyKey;
		this.messageType = messageType;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getSubject() {
		return subjectKey;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getMessageBody() {
		return bodyKey;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public MessageType getMessageType() {
		return messageType;
	}

}
