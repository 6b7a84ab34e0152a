/*
 * Wraps another rule so that a failed evaluation sends an ALERT mail. isMet asks the wrapped rule
 * first, and the identifier and failure message also come from it. Mail is sent only when the
 * wrapped rule fails and mailConfigInfo is enabled, using a sender created lazily by getSendMail.
 * The wrapped result is returned unchanged.
 */
package pl.welrelix.kiwi.monitoring.rules;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.mail.SmtpClientFacade;
import pl.welrelix.kiwi.mail.api.IMailConfigInfo;
import pl.welrelix.kiwi.mail.api.ISendMail;
import pl.welrelix.kiwi.mail.type.MessageType;
import pl.welrelix.kiwi.monitoring.model.rule.IRule;

public class MailingRule implements IRule {

	private Log log =LogFactory.getLog(getClass());
	
	
	/**
	 * Rule to be checked
	 */
    private IRule rule;

    private IMailConfigInfo mailConfigInfo;
    
 
    
    

    /**
     * 
     * @param rule
     *            rule to be checked by the current MailingRule.
     * @param mailConfigInfo
     *            mail configuration used for notifications.
     */
    public MailingRule(IRule rule, IMailConfigInfo mailConfigInfo) {
        this.rule = rule;
		this.mailConfigInfo = mailConfigInfo;
    }

    /**
     * @return Returns the rule evaluation result.
     */
    @Override
    public boolean isMet() {

        // evaluate
        boolean isMet = rule.isMet();

        
        
        // if the evaluation failed, send a mail notification
        if (!isMet && mailConfigInfo.isEnabled()) {
            try {
            	// The subject is built from the wrapped rule's identifier; an identifier "disk"
            	// gives "Rule with ID:disk failed evaluation".
            	String subject = "Rule with ID:"+getRuleIdentifier()+" failed evaluation";
            	ISendMail sendMail = getSendMail();
            	sendMail.send(MessageType.ALERT, subject, getFailureMessage());
                log.info(subject+", sending notification to: " + mailConfigInfo.getMailRecipient());
            } catch (Exception e) {
                // Any exception from building or sending the mail is logged here and not rethrown,
                // so a mail fault never changes the rule's result.
                log.error(e.getLocalizedMessage(), e);
                e.printStackTrace();
            }
        }
        return isMet;
    }

    private ISendMail sendMail;
    /**
     * The sender is built from mailConfigInfo on the first call and reused afterwards;
     * synchronized so concurrent callers share one instance.
     */
    public synchronized ISendMail getSendMail() {
    	if (sendMail==null){
    		sendMail = SmtpClientFacade.getInstance(mailConfigInfo);
    		
    	}
		return sendMail;
	}

    @Override
    public String getRuleIdentifier() {
        return rule.getRuleIdentifier();
    }
    
    @Override
    public String getFailureMessage() {
    	return rule.getFailureMessage();
    }

    /**
     * @return the rule
     */
    public IRule getRule() {
        return rule;
    }

	public IMailConfigInfo getMailConfigInfo() {
		return mailConfigInfo;
	}

}
