/*
 * Numeric rule whose values are fixed data rather than computed. The constructor copies the
 * condition value and operator out of a config, and the overridden getters hand back those copies
 * plus the controlled value. setControlledValue can replace the controlled value between
 * evaluations.
 */
package pl.welrelix.kiwi.monitoring.persistence.model;

import pl.welrelix.kiwi.monitoring.model.rule.INumericRule;
import pl.welrelix.kiwi.monitoring.rules.NumericRule;

/**
 * A minimal implementation for rules related to {@link Number} objects.
 * 
 */
public class NumericRuleImpl<N extends Number & Comparable<N>> extends NumericRule<N> {

    private N conditionValue;

    private N controlledValue;

    private INumericRule.RelationalOperator operator;

    private String failureMessage;

    private String ruleIdentifier;

    public NumericRuleImpl() {

    }

    public NumericRuleImpl(NumberRuleConfig<N> config, N currentValue,
            String failureMessage, String ruleIdentifier) {
        this.controlledValue = currentValue;
        this.failureMessage = failureMessage;
        this.ruleIdentifier = ruleIdentifier;
        // A null config leaves operator and condition value null; later changes to the config are
        // not seen, since the values are copied once.
        if (config != null) {
            this.conditionValue = config.getConditionValue();
            this.operator = config.getOperator();
        }
    }

    @Override
    public INumericRule.RelationalOperator getOperator() {
        return operator;
    }

    @Override
    public N getConditionValue() {
        return conditionValue;
    }

    @Override
    public N getControlledValue() {
        return controlledValue;
    }

    /**
     * @param controlledValue the controlledValue to set
     */
    public void setControlledValue(N controlledValue) {
        // Lets a holder such as DoubleRule refresh the value without rebuilding the rule.
        this.controlledValue = controlledValue;
    }

    @Override
    public String getRuleIdentifier() {
        return ruleIdentifier;
    }

    @Override
    public String getFailureMessage() {
        return failureMessage;
    }

}
