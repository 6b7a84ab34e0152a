/*
 * Marks a rule that reports a component's availability status.
 */
package pl.welrelix.kiwi.monitoring.api.rule;

public interface IStatusRule extends IRule {

	public enum Status {
		OK, AVAILABLE_NOT_RUNNING, DOWN
	}

	public Status getStatus();
}
