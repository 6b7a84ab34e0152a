/*
 * Widens the remote add operations, which take whole Event, State and Control objects, with
 * overloads that take the individual fields. It also adds read methods: lists filtered by one key,
 * and "latest" lookups by deployment, gsirl and a name or id.
 */
package pl.welrelix.kiwi.logging.persistent.api;

import java.util.Date;
import java.util.List;

import pl.welrelix.kiwi.logging.persistent.exception.PersistentLoggingException;
import pl.welrelix.kiwi.logging.persistent.model.Control;
import pl.welrelix.kiwi.logging.persistent.model.Event;
import pl.welrelix.kiwi.logging.persistent.model.Severity;
import pl.welrelix.kiwi.logging.persistent.model.State;

public interface IPersistentLogging extends IRemotePersistentLoggingOperations {

    void addEvent(String deploymentId, String gsirl, String nodeId, Date time, String eventId, Severity severity) throws PersistentLoggingException;

    void addState(String deploymentId, String gsirl, Date time, String oldState, String newState, String nodeId) throws PersistentLoggingException;

    void addControl(String deploymentId, String gsirl, Date time, String operation, String nodeId) throws PersistentLoggingException;

    List<Event> getEvents(String deploymentId);

    Event getEventLatest(String deploymentId, String gsirl, String eventID);

    /**
     * Filters by node id, while the other two list queries take a deployment id.
     */
    List<State> getStates(String nodeId);

    State getStateLatest(String deploymentId, String gsirl, String state);

    List<Control> getControls(String deploymentId);

    Control getControlLatest(String deploymentId, String gsirl, String control);

}
