/*
 * Queues work for the microcontroller and tracks who is waiting for answers. Items enter one of
 * two queues through addNewItem. pollNext always empties the alarm queue before it takes from the
 * main queue. When a GET frame is sent, a subclass registers a client holder under the property id
 * with addCallbackClient. When the answer for that property arrives, getCallbackClients hands over
 * and removes all holders for it at once. The base class also holds the update, error and alarm
 * listener lists, the serial communication module and the frame encoder/decoder that subclasses
 * reach through the getters.
 */
package pl.welrelix.kiwi.uc.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.exception.util.KiwiErrorCode;
import pl.welrelix.kiwi.uc.client.api.IUcAlarmUpdate;
import pl.welrelix.kiwi.uc.client.api.IUcErrorUpdate;
import pl.welrelix.kiwi.uc.client.api.IUcUpdate;
import pl.welrelix.kiwi.uc.exception.UcGenericException;
import pl.welrelix.kiwi.uc.internal.serial.IUcCommunicationApi;
import pl.welrelix.kiwi.uc.manager.api.IUcListener;
import pl.welrelix.kiwi.uc.manager.api.IUcManager;
import pl.welrelix.kiwi.uc.manager.queue.IUcQueueAccess;
import pl.welrelix.kiwi.uc.manager.queue.Priority;
import pl.welrelix.kiwi.uc.manager.value.UcClientHolder;
import pl.welrelix.kiwi.uc.protocol.ISerialDataHandler;

/**
 * Class managing communication with uC. This class manages various commands: -
 * PING (determines if uC is alive) - GET (gets value from uC) - SET (sets value
 * of uC) Class manages getting, setting and serial communication with uC.
 */
public abstract class AbstractUcManager<T, K> implements IUcQueueAccess<T>,
        IUcListener, IUcManager<T> {

    /**
     * Property id of the GET frame that DefaultUcManager.isUcAlive sends to test whether the board
     * answers.
     */
    public static final String OP_PING = "PING";

    /** Commons logger for this class. */
    Log log = LogFactory.getLog(AbstractUcManager.class);

    /**
     * Thread safe main and alarm queue.
     */
    private ConcurrentLinkedQueue<T> mainQueue = new ConcurrentLinkedQueue<T>();
    /**
     * Priority.HIGH items go to alarmQueue and NORMAL items go to mainQueue. Because pollNext
     * checks alarmQueue first, a HIGH item added while NORMAL items wait is the next one handed
     * out.
     */
    private ConcurrentLinkedQueue<T> alarmQueue = new ConcurrentLinkedQueue<T>();

    /**
     * Map of all callbacks to contact in GET case. When response from uC
     * arrives the list of listeners registered for the property is taken
     * and the property is removed from the map.
     */
    private Map<String, List<UcClientHolder<K>>> callbackMap = new HashMap<String, List<UcClientHolder<K>>>();

    /**
     * For informational purposes. determines number of clients managed.
     */
    private int clientCount;

    /**
     * Communication module. Interface enabling operation on serial port
     * (microcontroller) register observer (serial listener)
     */
    private IUcCommunicationApi ucCommunication;

    /**
     * Data handling module Interface enabling encoding / decoding messages to
     * uC.
     */
    private ISerialDataHandler ucDataHandler;

    /**
     * Each getter below returns the list object itself, not a copy, so callers see and can change
     * the live contents.
     */
    private List<IUcUpdate> updateListeners;
    private List<IUcErrorUpdate> errorListeners = new ArrayList<IUcErrorUpdate>();
    private List<IUcAlarmUpdate> alarmListeners = new ArrayList<IUcAlarmUpdate>();

    public AbstractUcManager(IUcCommunicationApi ucCommunication,
            ISerialDataHandler ucDataHandler) throws UcGenericException {
        this.updateListeners = new ArrayList<IUcUpdate>();
        this.ucCommunication = ucCommunication;
        this.ucDataHandler = ucDataHandler;
    }

    /* ***** UC access API ******* */

    @Override
    public synchronized void addNewItem(T queueItem) throws UcGenericException {

        // Delegates with NORMAL priority, so the item lands in mainQueue.
        addNewItem(queueItem, Priority.NORMAL);
    }

    @Override
    public synchronized void addNewItem(T queueItem, Priority priority)
            throws UcGenericException {

        // Null is rejected before any queue is touched. The error text names the Alarm queue only
        // for HIGH priority and the Main queue otherwise.
        if (queueItem == null) {
            throw new UcGenericException(
                    KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS, new String[] { String
                            .format(
                            "[%s Queue] NULL item cannot be inserted",
                            priority != null && priority == Priority.HIGH ? "Alarm"
                                    : "Main") });
        }

        log.debug(String.format("Add new item: %s", queueItem));

        switch (priority) {
        case HIGH:
            alarmQueue.add(queueItem);
            break;
        case NORMAL:
            mainQueue.add(queueItem);
            break;
        }
    }

    @Override
    public synchronized void addAlarmEvent(T alarmEvent)
            throws UcGenericException {

        // Alarm events are HIGH priority, so pollNext returns them before any main-queue item.
        addNewItem(alarmEvent, Priority.HIGH);
    }

    /**
     * Registers a holder to be told when the answer for propertyId arrives, and creates the list
     * for a property on first use. A holder already in the list, judged by its equals, is not
     * added again and clientCount is not raised. For example, two equal GET holders for "TEMP"
     * registered before any answer give one entry and a count of 1.
     */
    void addCallbackClient(String propertyId, UcClientHolder<K> client)
            throws UcGenericException {
        List<UcClientHolder<K>> clientList = callbackMap.get(propertyId);

        if (clientList == null) {
            clientList = new ArrayList<UcClientHolder<K>>();
            callbackMap.put(propertyId, clientList);
        }

        if (!clientList.contains(client)) {
            clientList.add(client);
            clientCount++;
        } else {
            log.debug(String.format("Client [%s] already on the list", client
                    .getCallbackLocation()));
        }
    }

    /**
     * Returns and removes all holders for the property in one step, so one answer reaches each
     * waiting client once. clientCount drops by the list size, for example by 2 when two holders
     * waited. Returns null when nobody waits, both for an unknown property and for an empty list.
     */
    List<UcClientHolder<K>> getCallbackClients(String propertyId) {
        List<UcClientHolder<K>> list = callbackMap.get(propertyId);

        if (list != null && !list.isEmpty()) {
            callbackMap.remove(propertyId);
            clientCount -= list.size();
        } else {
            list = null;
        }

        return list;
    }

    @Override
    public synchronized T pollNext() {
        T result = null;

        // Alarm items win. The main queue is read only when the alarm queue is empty, and the
        // method returns null when both queues are empty.
        if (!alarmQueue.isEmpty()) {
            result = alarmQueue.poll();
        } else if (!mainQueue.isEmpty()) {
            result = mainQueue.poll();
        }

        return result;
    }

    @Override
    public void addUpdateListener(IUcUpdate update) throws UcGenericException {
        updateListeners.add(update);
    }

    @Override
    public void addErrorListener(IUcErrorUpdate update)
            throws UcGenericException {
        errorListeners.add(update);
    }

    @Override
    public void addAlaramListener(IUcAlarmUpdate update)
            throws UcGenericException {
        alarmListeners.add(update);
    }

    @Override
    public List<IUcAlarmUpdate> getAlarmListeners() throws UcGenericException {
        return alarmListeners;
    }

    @Override
    public List<IUcErrorUpdate> getErrorListeners() throws UcGenericException {
        return errorListeners;
    }

    @Override
    public String getUcSerialPort() {
        return ucCommunication.getSerialPort();
    }

    /**
     * Logs the size of both queues and the number of holders still waiting for an answer.
     */
    protected void displayStatus() {
        log
                .debug(String.format("[MainQueue=%s, AlarmQueue=%s AwaitingClients=%s]",
                mainQueue.size(), alarmQueue.size(), clientCount));

    }

    protected void displayStatus(String property) {
        log
                .debug(String.format("[MainQueue=%s, AlarmQueue=%s AwaitingClients=%s Processing=%s]",
                mainQueue.size(), alarmQueue.size(), clientCount, property));

    }

    public ISerialDataHandler getUcDataHandler() {
        return ucDataHandler;
    }

    public IUcCommunicationApi getUcCommunication() {
        return ucCommunication;
    }
}
