package pl.welrelix.kiwi.monitoring.model.rule;

/**
 * Interface for the rules to be periodically evaluated within Kiwi Monitoring
 * Module.
 * 
 */
public interface IPeriodicRule extends IRule {

    /**
     * Get the interval between successive runs of such periodic rule
     * 
     * @return Returns the interval in seconds.
     */
    int getPeriodicInterval();

    /**
     * Starts timer that schedules the execution for the periodic interval
     */
    void start();

    /**
     * Stops the rule daemon
     */
    void stop();
}
