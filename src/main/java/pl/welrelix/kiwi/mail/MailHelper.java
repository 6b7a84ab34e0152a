/*
 * Formats a mail's subject and body through a resource bundle manager and sends them via a new
 * SmtpClientFacade built from the stored config. The bundle manager is created once in the
 * constructor; send passes mailInfo's subject and body to getFormattedValue with their own
 * argument arrays, then delegates. The IMailConfigInfo getters forward to the wrapped config,
 * returning null or false when none was given.
 */
package pl.welrelix.kiwi.mail;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.mail.api.IMailConfigInfo;
import pl.welrelix.kiwi.mail.api.IMailInfo;
import pl.welrelix.kiwi.mail.api.ISendMail;
import pl.welrelix.kiwi.util.i18n.ResourceBundleManager;

public class MailHelper implements IMailConfigInfo {
    private Log log = LogFactory.getLog(MailHelper.class);

    private ResourceBundleManager bManager;
    private IMailConfigInfo mailConfigInfo;

    public MailHelper(IMailConfigInfo mailConfigInfo, String bundle) {
        this.mailConfigInfo = mailConfigInfo;
        this.bManager = new ResourceBundleManager(bundle);
    }

    public void send(IMailInfo mailInfo, String[] subjectArguments, String[] bodyArguments) {
        String subject = bManager.getFormattedValue(mailInfo.getSubject(), subjectArguments);
        String body = bManager.getFormattedValue(mailInfo.getMessageBody(), bodyArguments);

        try {
            // A new facade is made per send; with a null config this call throws
            // NullPointerException, which the catch below only logs.
            ISendMail sendMail = SmtpClientFacade.getInstance(mailConfigInfo);
            sendMail.send(mailInfo.getMessageType(), subject, body);
        } catch (Exception e) {
            // Send failures are logged and swallowed, so the caller gets no exception or return
            // value to detect them.
            log.error(e.getLocalizedMessage());
        }
    }

    @Override
    public String getMailHost() {
        return mailConfigInfo != null ? mailConfigInfo.getMailHost() : null ;
    }

    @Override
    public String getMailSender() {
        return mailConfigInfo != null ? mailConfigInfo.getMailSender() : null ;
    }

    @Override
    public String getMailRecipient() {
        return mailConfigInfo != null ? mailConfigInfo.getMailRecipient() : null ;
    }

    @Override
    public String getModuleName() {
        return mailConfigInfo != null ? mailConfigInfo.getModuleName() : null ;
    }

    @Override
    public boolean isEnabled() {
        // With no config, mail is reported as disabled.
        return mailConfigInfo != null ? mailConfigInfo.isEnabled() : false ;
    }
}
