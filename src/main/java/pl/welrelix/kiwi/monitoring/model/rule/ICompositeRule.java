package pl.welrelix.kiwi.monitoring.model.rule;

import java.util.Collection;

/**
 * Interface for composite rule.
 */
public interface ICompositeRule<T extends IRule> extends IRule {

    /**
     * @return get the collection of rules for this composite rule.
     */
    Collection<T> getRules();

}
