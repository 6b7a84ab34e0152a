package pl.welrelix.kiwi.monitoring.model.rule;

/**
 * Interface for domain-specific rules related to retrieving statuses of some
 * components and verifying them. Such rule closely checks the status between
 * value and predefined status.
 * 
 */
public interface IStatusRule extends IRule {

    /**
     * Possible status types.
     */
    enum Status {
        /**
         * StatusRule counts only OK as met, so AVAILABLE_NOT_RUNNING fails a rule just like DOWN.
         */
        OK, AVAILABLE_NOT_RUNNING, DOWN
    }

    /**
     * @return monitored status.
     */
    Status getStatus();

}
