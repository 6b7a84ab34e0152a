/*
 * Base for rules stored as JSON and later turned into working rules. Stored fields are filled
 * first, then a subclass's loadRuleConfig builds the runtime rule kept in internalRule, and isMet
 * delegates to that rule.
 */
package pl.welrelix.kiwi.monitoring.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import pl.welrelix.kiwi.monitoring.model.rule.IRule;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY,
    property = "@class")
public abstract class AbstractPersistableRule implements IRule {

    private String ruleIdentifier;
    private String failureMessage;
    private AbstractRuleConfig config;
    /**
     * Starts empty rather than null, so callers can ask for its size on a freshly built rule.
     */
    private RulesList relatedRules = new RulesList();

    @JsonIgnore
    private IRule internalRule;

    public AbstractPersistableRule() {
    }

    public String getRuleIdentifier() {
        return ruleIdentifier;
    }

    public void setRuleIdentifier(String ruleIdentifier) {
        this.ruleIdentifier = ruleIdentifier;
    }

    public String getFailureMessage() {
        return failureMessage;
    }

    public void setFailureMessage(String failureMessage) {
        this.failureMessage = failureMessage;
    }

    public RulesList getRelatedRules() {
        return relatedRules;
    }

    public void setRelatedRules(RulesList relatedRules) {
        this.relatedRules = relatedRules;
    }

    public IRule getInternalRule() {
        return internalRule;
    }

    public void setInternalRule(IRule internalRule) {
        this.internalRule = internalRule;
    }

    public abstract void loadRuleConfig();

    public AbstractRuleConfig getConfig() {
        return config;
    }

    public void setConfig(AbstractRuleConfig config) {
        this.config = config;
    }

    @Override
    @JsonIgnore
    public boolean isMet() {
        // Returns false until loadRuleConfig or the setter has supplied an internal rule.
        return internalRule != null ? internalRule.isMet() : false;
    }

}
