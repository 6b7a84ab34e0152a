package pl.welrelix.kiwi.uc.manager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.mail.MailHelper;
import pl.welrelix.kiwi.uc.exception.UcGenericException;
import pl.welrelix.kiwi.uc.internal.serial.IUcBoardInfo;
import pl.welrelix.kiwi.uc.internal.serial.IUcCommunicationApi;
import pl.welrelix.kiwi.uc.internal.serial.util.UcUtil;
import pl.welrelix.kiwi.uc.manager.api.IUcManager;
import pl.welrelix.kiwi.uc.manager.mail.ManagerNotification;
import pl.welrelix.kiwi.util.DateTools;

/**
 * This reconnect daemon checks every defined interval if serial is alive. If
 * serial connection is not alive application tries to reopen it automatically.
 * This reconnect process is sequential. This means that other serial is not
 * started make sure that current reconnect process control its end (task ends
 * or state change to declared state, see
 * {@link IUcManager#isUcAlive()}.
 * <p>
 * This task runs once every certain period of time. Configuration per serial is
 * supported.
 * <p>
 * This task allows finite number of repetitions of reconnect statement. This
 * may be caused by serial is somehow broken but availability in operating
 * system or serial run in other application.
 * <p>
 * Reconnect process sequentially try to open serial until failure occurs. If
 * failure occurs new serial is checked.
 *
 */
public class SerialDaemon<T> extends TimerTask {

    private Log log = LogFactory.getLog(SerialDaemon.class);

    /**
     * Initialize delay in milliseconds
     */
    private static final int TIMER_DELAY = 15000;

    /** Timer. */
    private Timer timer;

    /** Manager of the monitored uC board. */
    private IUcManager<T> ucManager;

    /** UC configuration parameters. */
    private IUcBoardInfo boardInfo;

    /** Index of current reconnect action. */
    private int reconnectsIndex;

    /** Mail helper. */
    private MailHelper mailHelper;

    /** Lock preventing concurrent reconnects. */
    private ReconnectLock lock;

    /**
     * Creates the daemon for the given manager and board.
     */
    public SerialDaemon(IUcManager<T> ucManager, IUcBoardInfo boardInfo,
	    MailHelper mailHelper) {

	// initialize data
	this.ucManager = ucManager;
	this.boardInfo = boardInfo;
	this.mailHelper = mailHelper;

	// The counter starts at 1, so with a limit of 3 the fourth consecutive failed reconnect raises
	// it to 4 and triggers the notice.
	reconnectsIndex = 1;

	// initialize lock
	lock = new ReconnectLock(boardInfo);
    }

    /**
     * Sets the timer to run.
     */
    public void startDaemon() {

	log.info(String.format(
		"[Reconnect Deamon] [deamon=%s, Period=%s s, Max Reconnects=%s]",
		boardInfo.getBoardId(), boardInfo.getDeamonTimePeriod() / 1000,
		boardInfo.getMaxNumberOfSerialReconnects()));

	// init timer and run first check after the initial delay
	timer = new Timer(boardInfo.getBoardId());
	// The first check runs 15 s after start, then once every daemon period; the period is in
	// milliseconds, as the log above divides it by 1000 to print seconds.
	timer.schedule(this, TIMER_DELAY, boardInfo.getDeamonTimePeriod());
    }

    /**
     * Stop deamon and release all resources.
     */
    public void stop() {
	if (timer != null) {
	    timer.cancel();
	}
    }

    @Override
    public synchronized void run() {

	log.debug(String.format(
		"=================== [%s: START] ==============================",
		boardInfo.getBoardId()));

	// job to perform by daemon
	if (lock.lock()) {
	    // Runs only while this daemon holds the lock, so two boards never reconnect at the same
	    // time; a daemon that finds the lock taken skips this tick and tries again next period.
	    checkIfUcAlive();
	    // This line is not in a finally block, so an unchecked exception thrown by the check would
	    // leave the lock held.
	    lock.releaseLock();

	    log.debug("");
	} else {
	    log.debug(String.format(
		    "Other reconnect in progress. [id=%s] will be run later.",
		    ucManager.getUcBoardId()));
	}
    }

    /**
     * This method check if UC is still alive. It this not then open new
     * connection.
     */
    private synchronized void checkIfUcAlive() {

	// An exception from the liveness query counts as a dead board, so it leads to a reconnect
	// rather than stopping the timer.
	boolean isAlive = isAlive();

	if (isAlive) {
	    log.debug(String.format("Still active [id=%s port=%s]",
		    ucManager.getUcBoardId(), ucManager.getUcSerialPort()));
	    return;
	}

	// if is alive has to be false
	log.info(String.format("Connection lost [id=%s port=%s]",
		ucManager.getUcBoardId(), ucManager.getUcSerialPort()));

	// try to reconnect
	boolean reconnect = reconnect();

	// if success then reset counter else increment
	reconnectsIndex = (reconnect) ? 1 : (reconnectsIndex + 1);

	// check if number of reconnect was exceeded
	checkReconnectLimit();
    }

    /**
     * Check if uc board is alive.
     */
    private boolean isAlive() {
	boolean isAlive;
	try {
	    isAlive = ucManager.isUcAlive();
	} catch (UcGenericException e) {
	    log.error(e.getMessage());
	    isAlive = false;
	}
	return isAlive;
    }

    /**
     * Check if number of retries exceeded if this is true then notify about
     * that using email (if configured). And clear counter.
     */
    private void checkReconnectLimit() {
	// Strictly greater than: with a limit of 3, the notice goes out once the index reaches 4,
	// which is after three failed reconnects that followed the first.
	if (reconnectsIndex > boardInfo.getMaxNumberOfSerialReconnects()) {
	    log.debug(String.format(
		    "Max number [%s/%s] reconnects exceeded.",
		    reconnectsIndex,
		    boardInfo.getMaxNumberOfSerialReconnects()));

	    // Mail is optional; a null helper or a disabled one only skips the notice, and the counter
	    // is still reset.
	    if (mailHelper != null && mailHelper.isEnabled()) {
		String[] subjectArgs = { mailHelper.getModuleName() };

		String[] bodyArgs = {
			ucManager.getUcBoardId(),
			new DateTools().getDateTimeAsString(new Date()),
			String.valueOf(reconnectsIndex),
			String.valueOf(boardInfo
				.getMaxNumberOfSerialReconnects()) };

		mailHelper.send(ManagerNotification.SERIAL_RECONNECT_ERROR,
			subjectArgs, bodyArgs);
	    }

	    // The reset starts a new round of counting, so one notice goes out per exceeded round, not
	    // one on every tick after the limit.
	    reconnectsIndex = 1;
	}
    }

    /**
     * Reconnect try to reconnect according to algorithm: the port in use, then
     * each detected serial port (except system /dev/ttyS ports) is checked in turn. On the first
     * port that responds the procedure exits with success. If no port
     * responds the procedure exits with no success.
     * 
     * @return true if reopened connection to serial else false.
     */
    private boolean reconnect() {
	boolean isSerialOk = false;

	// the port in use is reopened first, then all available serial ports are tried
	List<String> listedPorts = UcUtil.getSerialPorts();
	List<String> serialPorts = new ArrayList<String>();
	if (ucManager.getUcSerialPort() != null) {
	    serialPorts.add(ucManager.getUcSerialPort());
	}
	if (listedPorts != null) {
	    serialPorts.addAll(listedPorts);
	}

	// A null or empty port list is treated like a failed reconnect and increments the counter.
	if (serialPorts != null && serialPorts.size() > 0) {

	    int size = serialPorts.size();
	    // start connection again procedure
	    int counter = 0;
	    log.info(String
		    .format("[%s] serial ports detected. Number of retries=[%s/%s]",
			    size, reconnectsIndex,
			    boardInfo.getMaxNumberOfSerialReconnects()));
	    
	    // iterate over all ports to check which on is available
	    for (String serialPort : serialPorts) {
		try {

		    // exclude by default these ports
		    if (serialPort != null
			    && serialPort.startsWith("/dev/ttyS")) {
			log.info(String.format("Skipping system port [%s].",
				serialPort));
			// Skipped ports do not advance the counter, so the printed "n/size" can stop short of
			// size.
			continue;
		    }

		    log.info(String.format("Connecting to [%s] ... [%s/%s].",
			    serialPort, ++counter, size));

		    isSerialOk = checkSerialPort(serialPort);

		    if (isSerialOk) {
			log.info(String.format(
				"Connection succeeded on [%s] port.",
				serialPort));
			// Stops at the first port whose board answers; later ports are never opened.
			return true;
		    }
		} catch (UcGenericException e) {
		    // A failure on one port is logged and the loop moves on to the next port.
		    log.info(String
			    .format("Failed to connect to [%s] serial port. Details: [%s]",
				    serialPort, e.getLocalizedMessage()));
		}
	    }
	    log.info(String.format(
		    "Reconnect procedure failed. %s port(s) checked.", size));

	} else {
	    log.error("No serial ports detected. Please contact system administrator");
	}
	return isSerialOk;
    }

    /**
     * Check if opened serial port gives any response and finally checks if
     * device is alive. First device is cleaned and then open.
     * 
     * @param serialPort
     *            path to serial port to check
     * @return true if device gives any response 
     * @throws UcGenericException in case of any error
     * @see IUcManager#isUcAlive()
     */
    private boolean checkSerialPort(String serialPort)
	    throws UcGenericException {

	// get communication api
	IUcCommunicationApi ucCommunication = ucManager
		.getUcCommunicationApi();

	// clean resources
	try {
	    // A failed cleanup is only logged, so opening the new port is still attempted.
	    ucManager.cleanup();
	} catch (UcGenericException e) {
	    log.error(e.getMessage());
	}

	// open new port
	ucCommunication.openSerialPort(serialPort);

	// add serial data listener
	ucManager.addSerialDataListener();

	// now ask if device responds
	return ucManager.isUcAlive();
    }
}
