package pl.welrelix.kiwi.mail.api;

/**
 * Interface defining on which host is hosted the mail sender and mail receiver,
 * which email id should be used for sending and which for receiving mail messages.
 * Should be implemented by module mail configuration class
 */
public interface IMailConfigInfo {
	
	/**
	 * Each module's mail configuration class supplies the host, sender and recipient, and
	 * isEnabled tells whether that module sends mail at all.
	 */
	public String getMailHost();
	public String getMailSender();
	public String getMailRecipient();
	public String getModuleName();
	public boolean isEnabled();
}
