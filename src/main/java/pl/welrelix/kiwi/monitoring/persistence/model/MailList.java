package pl.welrelix.kiwi.monitoring.persistence.model;

import java.util.HashSet;

/**
 * Wrapper class over {@link HashSet}
 */
public class MailList extends HashSet<String> {

    /**
     * A HashSet, so repeated addresses are kept once and order is not kept.
     */
    private static final long serialVersionUID = 678270582488810457L;

}
