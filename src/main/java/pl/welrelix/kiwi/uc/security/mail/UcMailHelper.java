/*
 * Builds a MailHelper from the given mail config and always points it at the mail_notifications
 * bundle.
 */
package pl.welrelix.kiwi.uc.security.mail;

import pl.welrelix.kiwi.mail.MailHelper;
import pl.welrelix.kiwi.mail.api.IMailConfigInfo;

public class UcMailHelper extends MailHelper {

	private static final String BUNDLE = "bundle/mail_notifications";

	public UcMailHelper(IMailConfigInfo mailConfigInfo) {
		super(mailConfigInfo, BUNDLE);
	}
}
