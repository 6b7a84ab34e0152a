package pl.welrelix.kiwi.monitoring.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import pl.welrelix.kiwi.mail.api.IMailConfigInfo;

/**
 * Mail configuration of a {@link MailingPersistableRule}, read from the rule's JSON.
 */
public class MailConfigInfoImpl extends AbstractRuleConfig implements IMailConfigInfo {

    private String mailHost;

    private String mailSender;

    private String moduleName;

    /**
     * Starts empty, so getMailRecipient returns null instead of failing when the JSON gives no
     * recipients.
     */
    private MailList mailRecipients = new MailList();

    /**
     * A primitive, so it stays false when the JSON leaves it out.
     */
    private boolean enabled;

    @Override
    public String getMailHost() {
        return mailHost;
    }

    public void setMailHost(String mailHost) {
        this.mailHost = mailHost;
    }

    @Override
    public String getMailSender() {
        return mailSender;
    }

    public void setMailSender(String mailSender) {
        this.mailSender = mailSender;
    }

    /**
     * SmtpClientFacade sends to a single address, so the first recipient is the one mailed. Not
     * serialized: it is derived from the recipients.
     */
    @Override
    @JsonIgnore
    public String getMailRecipient() {
        return mailRecipients.isEmpty() ? null : mailRecipients.iterator().next();
    }

    public MailList getMailRecipients() {
        return mailRecipients;
    }

    public void setMailRecipients(MailList mailRecipients) {
        this.mailRecipients = mailRecipients;
    }

    @Override
    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
