/*
 * Decides whether a numeric rule holds by comparing the subclass's controlled value to its
 * condition value with compareTo and testing the sign against getOperator. For example, controlled
 * 5, condition 3 and GT give a positive compareTo, so the result is true.
 */
package pl.welrelix.kiwi.monitoring.rules;

import pl.welrelix.kiwi.monitoring.model.rule.INumericRule;

/**
 * 
 * General numeric rule that compares the numeric controlled value against the
 * conditional value with a specific relation.
 * 
 */
public abstract class NumericRule<N extends Number & Comparable<N>> implements INumericRule<N> {

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean isMet() {
        switch (getOperator()) {
            case EQ:
                return getControlledValue().compareTo(getConditionValue()) == 0;
            case GE:
                return getControlledValue().compareTo(getConditionValue()) >= 0;
            case GT:
                return getControlledValue().compareTo(getConditionValue()) > 0;
            case LE:
                return getControlledValue().compareTo(getConditionValue()) <= 0;
            case LT:
                return getControlledValue().compareTo(getConditionValue()) < 0;
            case NE:
                return getControlledValue().compareTo(getConditionValue()) != 0;
            // No current operator constant reaches this branch; it gives the method a return after
            // the switch.
            default:
                return false;
        }
    }

}
