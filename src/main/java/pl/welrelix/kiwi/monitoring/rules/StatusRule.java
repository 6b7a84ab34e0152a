package pl.welrelix.kiwi.monitoring.rules;

import pl.welrelix.kiwi.monitoring.model.rule.IStatusRule;

/**
 * 
 * General implementation for a rule basing on the status value and determining
 * whether this status is as expected.
 * 
 */
public abstract class StatusRule implements IStatusRule {

    /**
     * Transforms {@link #getStatus()} to boolean value using simple switch.
     */
    @Override
    public boolean isMet() {
        // Any status other than OK, including statuses added to the enum later, counts as not met.
        switch (getStatus()) {
            case OK:
                return true;
            default:
                return false;
        }
    }

}
