package pl.welrelix.kiwi.monitoring.persistence.model;

import java.util.ArrayList;

/**
 * Wrapper class over {@link ArrayList}
 */
public class RulesList extends ArrayList<AbstractPersistableRule> {

    /**
     * An ArrayList subclass so Jackson gets a concrete element type for the related rules field.
     */
    private static final long serialVersionUID = 3620479971517365519L;

}
