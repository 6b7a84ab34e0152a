package pl.welrelix.kiwi.monitoring.model.rule;

/**
 * Interface for all the rules produced inside Kiwi Monitoring Module.
 * 
 */
public interface IRule {

    /**
     * Checks whether the rule conditions are met.
     * 
     * @return <code>TRUE</code> if the conditions are met successfully,
     *         <code>FALSE</code> otherwise.
     */
    boolean isMet();

    /**
     * Returns the rule specific ID. Each rule should be identifiable according
     * to this string.
     * 
     * @return the rule identifier
     */
    String getRuleIdentifier();

    /**
     * 
     * @return last rule violation message
     */
    String getFailureMessage();

}
