package pl.welrelix.kiwi.monitoring.model.rule;

/**
 * Interface for rules implementing rule that checks the condition if some
 * numeric value is a specific relation to another one.
 */
public interface INumericRule<N extends Number & Comparable<N>> extends IRule {

    /**
     * Possible relational operators between controlled and conditional values.
     */
    enum RelationalOperator {
        /**
         * NumericRule evaluates each operator as controlled compared to condition, so GT holds
         * when the controlled value is larger.
         */
        EQ, NE, GT, LT, GE, LE
    }

    /**
     * @return relation between conditional and controlled values.
     */
    RelationalOperator getOperator();

    /**
     * @return conditional value.
     */
    N getConditionValue();

    /**
     * @return controlled value <tt>controlled THEN_RELATE condition</tt>.
     */
    N getControlledValue();

}
