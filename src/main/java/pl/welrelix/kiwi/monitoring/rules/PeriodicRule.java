package pl.welrelix.kiwi.monitoring.rules;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.monitoring.model.rule.IPeriodicRule;
import pl.welrelix.kiwi.monitoring.model.rule.IRule;

/**
 * Simple wrapper class to transform an typical synchronous constraint to
 * periodic one.
 */
public class PeriodicRule extends TimerTask implements IPeriodicRule {

	/**
	 * Logger
	 */
	private static Log log = LogFactory.getLog(PeriodicRule.class);

	/**
	 * Timer
	 */
	private Timer timer;

	/**
	 * Rule specified for the timer.
	 */
	protected IRule rule;
	
	/**
	 * Interval size between sub-sequent rule evaluation [seconds].
	 */
	private int timerInterval;

    /**
     * Constructor.
     * 
     * @param rule
     * @param timerInterval
     */
    public PeriodicRule(IRule rule, int timerInterval, boolean autoStart) {
        // The rule must be set before start runs, because the timer thread name comes from the
        // rule identifier.
        this.rule = rule;
        setTimerInterval(timerInterval);

        if (autoStart) {
            start();
        }
    }

    public IRule getRule() {
        return rule;
    }

    /**
     * Executes the constraint task for the first time and initiates the timer.
     */
    @Override
    public void start() {
        // Daemon timer, so a running rule does not keep the JVM alive. Each call creates a new
        // timer.
        timer = new Timer(getRuleIdentifier(), true);

        // execute timer every interval (given in seconds)
        log.debug("Scheduling periodic daemon with interval " + getPeriodicInterval() + " [sec]");
        // The first run comes after 3 milliseconds, and then every interval seconds. An interval
        // of 30 gives a period of 30000 ms. A zero or negative interval makes schedule throw. This
        // task can be scheduled only once, so calling start again throws IllegalStateException.
        timer.schedule(this, 3L, getPeriodicInterval() * 1000L);
    }

    /**
     * Executed with pre-defined interval.
     */
    @Override
    public void run() {
        log.debug(getRuleIdentifier() + " periodic constraint evaluation run!");
        isMet();
    }

    @Override
    public void stop() {
        log.info(String.format("Stopping [%s] .", getRuleIdentifier()));
        if (timer != null) {
            // Cancel is final, because a cancelled TimerTask cannot be scheduled again.
            timer.cancel();
        }
    }

    @Override
    public boolean isMet() {
        return rule.isMet();
    }

    @Override
    public String getRuleIdentifier() {
        return rule.getRuleIdentifier();
    }
 
    @Override
    public String getFailureMessage() {
    	return rule.getFailureMessage();
    }

    /**
     * @return the timerInterval
     */
    public int getTimerInterval() {
        return timerInterval;
    }

    /**
     * @param timerInterval
     *            the timerInterval to set
     */
    public void setTimerInterval(int timerInterval) {
        this.timerInterval = timerInterval;
    }

    @Override
    public int getPeriodicInterval() {
        return timerInterval;
    }

}
