/*
 * Rule comparing a Double value against a stored condition. The constructor installs an empty
 * Double config. loadRuleConfig wraps that config, the current value and the messages into a
 * NumericRuleImpl. isMet then pushes the latest value into that rule before asking it for the
 * result.
 */
package pl.welrelix.kiwi.monitoring.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.annotation.PostConstruct;

/**
 * Rule holding {@link Double} value
 */
public class DoubleRule extends AbstractPersistableRule {

    private String id;

    private Double controlledValue;

    public DoubleRule() {
        super();
        // Gives a new rule a non-null config of the type that loadRuleConfig and toString cast to.
        NumberRuleConfigDouble ruleConf = new NumberRuleConfigDouble();
        this.setConfig(ruleConf);
    }

    /**
     * Keeps the measured value out of the JSON form.
     */
    @JsonIgnore
    public Double getControlledValue() {
        return controlledValue;
    }

    public void setControlledValue(Double controlledValue) {
        this.controlledValue = controlledValue;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    @PostConstruct
    public void loadRuleConfig() {
        // The value passed here is only a starting copy; isMet overwrites it on each call, so
        // later setControlledValue calls take effect without reloading.
        NumericRuleImpl<Double> rule =
            new NumericRuleImpl<Double>((NumberRuleConfigDouble) getConfig(), controlledValue,
                    getFailureMessage(), getRuleIdentifier());
        this.setInternalRule(rule);
    }

    @Override
    public boolean isMet() {
        // Returns false when the rule was never loaded or no value has been set, e.g. a null
        // controlledValue gives false whatever the condition.
        if (getInternalRule() != null && controlledValue != null) {
            ((NumericRuleImpl<Double>) getInternalRule()).setControlledValue(controlledValue);
            return getInternalRule().isMet();
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Double rule ");
        sb.append("[id = ").append(id).append("]");
        sb.append("[controlledValue = ").append(controlledValue).append("]");
        sb.append("[ruleId = ").append(this.getRuleIdentifier()).append("]");
        sb.append("[failure msg = ").append(this.getFailureMessage()).append("]");
        sb.append("[internalRule ").append(this.getInternalRule() != null ? "not null" : "null")
                .append("]");

        if (this.getConfig() != null) {
            sb.append("[config = ");
            sb.append("[operator = ")
                    .append(((NumberRuleConfigDouble) this.getConfig()).getOperator()).append("]");
            sb.append("[conditionValue = ")
                    .append(((NumberRuleConfigDouble) this.getConfig()).getConditionValue())
                    .append("]");
            sb.append("]");
        } else {
            sb.append("[config is null]");
        }

        return sb.toString();
    }
}
