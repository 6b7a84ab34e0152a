package pl.welrelix.kiwi.monitoring.api.rule;

import java.util.Collection;

/**
 * A rule consisting of other rules
 * 
 * 
 */
public interface ICompositeRule extends IRule {
	/**
	 * Children are typed as composite rules, so plain numeric or status rules cannot be direct
	 * children.
	 */
	public Collection<ICompositeRule> getRules();
}
