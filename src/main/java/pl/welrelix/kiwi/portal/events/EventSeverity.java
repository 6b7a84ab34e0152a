/*
 * Three severity levels, ordered from informational to error, for portlet events.
 */
package pl.welrelix.kiwi.portal.events;

public enum EventSeverity {
    INFO,
    WARNING,
    ERROR;
}
