package pl.welrelix.kiwi.monitoring.api.rule;

/**
 * Rule definition - it can be composite or consist from statuses/metric values
 * 
 */
public interface IRule {

	/**
	 * True when the rule's condition holds for current data.
	 */
	public boolean isMet();
}
