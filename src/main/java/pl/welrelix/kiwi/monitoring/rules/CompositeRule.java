package pl.welrelix.kiwi.monitoring.rules;

import java.util.ArrayList;
import java.util.Collection;

import pl.welrelix.kiwi.monitoring.model.rule.ICompositeRule;
import pl.welrelix.kiwi.monitoring.model.rule.IRule;

/**
 * General composite rule which is a aggregation of the following rules, testing
 * {@link IRule#isMet()} on all of the aggregating rules.
 */
public abstract class CompositeRule<T extends IRule> implements ICompositeRule<T> {

    // FIXME: the rules should also be identified - especially to indicate in
    // the subclasses which actual rule fails.

    /**
     * Specifies the collection of rules that belong to the composition.
     */
    private Collection<T> rules = new ArrayList<T>();

    /**
     * Constructs composite rule from the given rules.
     */
    public CompositeRule(Collection<T> rules) {
        // Stores the given collection by reference, so later changes the caller makes to it change
        // this composition.
        setRules(rules);
    }

    /**
     * Returns <code>FALSE</code> as soon as any rule in the composition
     * returns <code>FALSE</code>, <code>TRUE</code> otherwise.
     */
    @Override
    public boolean isMet() {
        // Stops at the first failing rule, so later rules are not evaluated and their side effects
        // do not happen. An empty collection is met.
        for (IRule rule : getRules()) {
            if (!rule.isMet()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Collection<T> getRules() {
        return rules;
    }

    /**
     * @param rules
     *            the rules to set
     */
    public void setRules(Collection<T> rules) {
        // Replaces the default empty list, so passing null makes isMet throw a
        // NullPointerException.
        this.rules = rules;
    }

}
