package pl.welrelix.kiwi.monitoring.persistence.model;

import pl.welrelix.kiwi.monitoring.model.rule.INumericRule;

/**
 * General class containing configuration for all {@link Number}-related rules.
 */
public abstract class NumberRuleConfig<N extends Number & Comparable<N>>
        extends
            AbstractRuleConfig {

    /**
     * Threshold the controlled value is compared against.
     */
    private N conditionValue;

    private INumericRule.RelationalOperator operator;

    /**
     * @return the conditionValue
     */
    public N getConditionValue() {
        return conditionValue;
    }

    /**
     * @param conditionValue the conditionValue to set
     */
    public void setConditionValue(N conditionValue) {
        this.conditionValue = conditionValue;
    }

    /**
     * @return the operator
     */
    public INumericRule.RelationalOperator getOperator() {
        return operator;
    }

    /**
     * @param operator the operator to set
     */
    public void setOperator(INumericRule.RelationalOperator operator) {
        this.operator = operator;
    }
}
