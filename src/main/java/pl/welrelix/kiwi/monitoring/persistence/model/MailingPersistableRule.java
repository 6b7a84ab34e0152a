/*
 * Persistable rule that wraps exactly one related rule in a MailingRule built from a mail
 * configuration. loadRuleConfig first loads the related rule so that its internal rule exists,
 * then builds the mailing rule around it. With zero or several related rules nothing is built, and
 * the inherited isMet returns false unless an internal rule was set another way.
 */
package pl.welrelix.kiwi.monitoring.persistence.model;

import pl.welrelix.kiwi.monitoring.model.rule.IRule;
import pl.welrelix.kiwi.monitoring.rules.MailingRule;

public class MailingPersistableRule extends AbstractPersistableRule {

    public MailingPersistableRule() {
        super();
    }

    @Override
    public void loadRuleConfig() {
        AbstractPersistableRule relatedRule = null;
        if (getRelatedRules() != null && getRelatedRules().size() == 1) {
            relatedRule = getRelatedRules().get(0);
            //load configuration for related rule
            relatedRule.loadRuleConfig();
            IRule mailingRule =
                new MailingRule(relatedRule.getInternalRule(),
                        (MailConfigInfoImpl) this.getConfig());
            this.setInternalRule(mailingRule);
        }

    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Mailing ");
        sb.append("[ruleId = ").append(this.getRuleIdentifier()).append("]");
        sb.append("[failure msg = ").append(this.getFailureMessage()).append("]");
        sb.append("[internalRule ").append(this.getInternalRule() != null ? "not null" : "null")
                .append("]");

        if (this.getConfig() != null) {
            sb.append("[config = ");
            sb.append("[mailhost = ")
                    .append(((MailConfigInfoImpl) this.getConfig()).getMailHost()).append("]");
            sb.append("[sender = ")
                    .append(((MailConfigInfoImpl) this.getConfig()).getMailSender()).append("]");
            sb.append("[module = ")
                    .append(((MailConfigInfoImpl) this.getConfig()).getModuleName()).append("]");
            sb.append("[recipients size ");
            // Prints the recipient count, or the text recipients null when there is no recipient
            // set.
            sb.append(((MailConfigInfoImpl) this.getConfig()).getMailRecipients() != null
                    ? ((MailConfigInfoImpl) this.getConfig()).getMailRecipients().size()
                    : " recipients null");
            sb.append("]");
            sb.append("]");
        } else {
            sb.append("[config is null]");
        }

        // With one related rule its full description is nested; otherwise only the count is shown.
        if (this.getRelatedRules().size() == 1) {
            sb.append("[relatedRule ").append(this.getRelatedRules().get(0).toString()).append("]");
        } else {
            sb.append("[relatedRules size ").append(this.getRelatedRules().size()).append("]");
        }

        return sb.toString();
    }

}
