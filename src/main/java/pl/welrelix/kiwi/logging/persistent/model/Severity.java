/*
 * The three severity levels that addEvent accepts.
 */
package pl.welrelix.kiwi.logging.persistent.model;

public enum Severity {

    INFO, WARNING, ERROR

}
