/*
 * Fixed severity levels that an Event carries when passed to addEvent.
 */
package pl.welrelix.kiwi.persistence.model;

public enum Severity {

	INFO, WARNING, ERROR
}
