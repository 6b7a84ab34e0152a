package pl.welrelix.kiwi.monitoring.api.rule;

/**
 * A rule describing numerical conditions for metrics
 * 
 * 
 */
public interface INumericRule extends IRule {
	/**
	 * Defines possible relations between the value of a metric and a concrete
	 * value declared as a sensor element
	 * 
	 */
	public enum RelationalOperator {
		/**
		 * Relation applied as metric value versus the condition value.
		 */
		EQ, NE, GT, LT, GE, LE
	}

	public RelationalOperator getOperator();

	/**
	 * Number, so integer or floating values may be compared.
	 */
	public Number getConditionValue();
}
