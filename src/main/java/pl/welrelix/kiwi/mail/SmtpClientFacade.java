/*
 * Sends one plain-text mail per call using JavaMail: send prefixes the subject with the message
 * type, then sendMessage creates a session for the host, addresses the message from sender to
 * recipient and passes it to Transport. Instances are immutable and created only by the two
 * getInstance factories, one taking raw values and one copying them from an IMailConfigInfo. Any
 * failure while building or sending is wrapped in a GenericKiwiException.
 */
package pl.welrelix.kiwi.mail;

import java.util.Properties;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.exception.GenericKiwiException;
import pl.welrelix.kiwi.exception.util.KiwiErrorCode;
import pl.welrelix.kiwi.mail.api.IMailConfigInfo;
import pl.welrelix.kiwi.mail.api.ISendMail;
import pl.welrelix.kiwi.mail.type.MessageType;

public class SmtpClientFacade implements ISendMail {
	private Log log = LogFactory.getLog(SmtpClientFacade.class);

	private final String sender;
	private final String receipient;
	private final String host;
	/**
	 * Kept only for getModuleName; it plays no part in building or sending the message.
	 */
	private final String moduleName;

	/**
	 * Private so instances come only from the getInstance factories.
	 */
	private SmtpClientFacade(String host, String sender, String receipient, String moduleName) {
		this.host = host;
		this.sender = sender;
		this.receipient = receipient;
		this.moduleName = moduleName;
	}

	public static ISendMail getInstance(String host, String sender, String receipient, String moduleName) {
		return new SmtpClientFacade(host, sender, receipient, moduleName);
	}

    public static ISendMail getInstance(IMailConfigInfo mailInfo) {
        return new SmtpClientFacade(mailInfo.getMailHost(), mailInfo.getMailSender(), mailInfo.getMailRecipient(), mailInfo.getModuleName());
    }

	/*
	 * (non-Javadoc)
	 * @see pl.welrelix.kiwi.mail.api.ISendMail#send(pl.welrelix.kiwi.mail.type.MessageType, java.lang.String, java.lang.String)
	 */
	@Override
	public void send(MessageType type, String subject, String message) throws GenericKiwiException {
		String msgSubject = constructSubject(type, subject); 

		sendMessage(msgSubject, message);
	}

	private String constructSubject(MessageType type, String subject) {
		// The type is rendered by its toString, so a type printing ERROR with subject "Disk full"
		// gives "[ERROR]: Disk full".
		return String.format("[%s]: %s", type, subject);
	}

	private void sendMessage(String subject, String message) throws GenericKiwiException {
		try {
			Properties props = new Properties();
			// Only the host is configured; every other SMTP setting falls back to JavaMail
			// defaults.
			props.put("mail.host", host);

			// Session.getInstance returns a fresh, unshared session each call.
			Session mailConnection = Session.getInstance(props, null);

			Message msg = new MimeMessage(mailConnection);
			Address to;
			Address from;

			// Parsing an address can throw, which the catch below turns into a
			// GenericKiwiException.
			to = new InternetAddress(receipient);
			from = new InternetAddress(sender);
			msg.setContent(message, "text/plain; charset=utf-8");
			msg.setFrom(from);
			msg.setRecipient(Message.RecipientType.TO, to);
			msg.setSubject(subject);

			log.debug(String.format("Sending message ... [from:%s to:%s]", sender, receipient));

			Transport.send(msg);

			log.debug("Message sent");
		} catch (Exception e) {
			// Only the original exception's localized message is passed on as the single argument;
			// the exception itself is not attached as a cause.
			throw new GenericKiwiException(KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS, new String[] { e.getLocalizedMessage()});
		} 
	}

    public String getModuleName() {
        return moduleName;
    }
}
