package pl.welrelix.kiwi.monitoring.daemon;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

import pl.welrelix.kiwi.exception.GenericKiwiException;
import pl.welrelix.kiwi.exception.resource.ResourceNotFoundException;
import pl.welrelix.kiwi.exception.util.KiwiErrorCode;
import pl.welrelix.kiwi.monitoring.api.INotifiable;
import pl.welrelix.kiwi.monitoring.config.IMonitoringConfig;
import pl.welrelix.kiwi.monitoring.model.violations.ViolationState;
import pl.welrelix.kiwi.monitoring.model.violations.ViolationsReport;

public class MonitoringDaemon extends TimerTask {
	/**
	 * Also used as the timer thread name.
	 */
	private final static String DAEMON_NAME = "Monitoring Devil";
	/**
	 * Fallback used only when no config is set; the constructor rejects a null config.
	 */
	private final static int DEFAULT_INTERVAL = 1 * 60;
	private static Logger log = Logger.getLogger(MonitoringDaemon.class);
	private IMonitoringConfig config;
	private Timer timer;
	private INotifiable notificationSubscriber;
	private List<ViolationsReport> infoList=new ArrayList<ViolationsReport>();

	public MonitoringDaemon(IMonitoringConfig config) throws GenericKiwiException {
		try {
			this.config = config;
			if (config == null) {
				log.error("Cannot initialize monitoring daemon - no config!");
				throw new GenericKiwiException(
						KiwiErrorCode.KIWI_INIT_ERROR, "MonitoringDaemon");
			}

		} catch (ResourceNotFoundException e) {
			log.error("Cannot initialize monitoring daemon - no config!");
			throw new GenericKiwiException(
					KiwiErrorCode.KIWI_INIT_ERROR, "MonitoringDaemon");
		}
	}

	public void startDaemon() {
		// Daemon thread, so the timer does not keep the JVM alive.
		this.timer = new Timer(DAEMON_NAME, true);
		int interval = getInterval();
		// The interval is in seconds; Timer.schedule takes the period in milliseconds.
		log.debug("Scheduling daemon with interval " + interval / 60 + " [min]");
		// First run after 3 ms, then repeating with fixed delay.
		timer.schedule(this, 3, interval * 1000L);
	}

	private int getInterval() {
		int result = DEFAULT_INTERVAL;
		if (this.config != null)
			result = this.config.getDaemonInterval();
		return result;
	}
	
	/**
	 * Get interval for the situation when something went wrong
	 */
	private int getFrequentInterval(){
		int result = DEFAULT_INTERVAL;
		if (this.config != null)
			result = this.config.getDaemonFrequentInterval();
		return result;
	}

	@Override
	public void run() {
		// Sends pending reports before pruning, so ENDED reports are delivered once more before
		// removal.
		log.info("Monitoring Devil run!");
		try {
			// Deliver notifications that have not been consumed yet
			if(infoList!=null&&!infoList.isEmpty()){
				// notificationSubscriber is never assigned in this class, so it must be set before
				// reports accumulate.
				this.notificationSubscriber.notify(infoList);
			}
			// Evaluated before pruning: true if any report is still active.
			boolean shouldChangeMode = shouldChangeMode();
			updateInfoList();
			if (shouldChangeMode) {
				// Switches to the frequent interval while unended reports remain, otherwise back
				// to the normal one.
				changeMode(!infoList.isEmpty());
			}
		} catch (GenericKiwiException e) {
			log.error(e);
		}
	}
	
	private void changeMode(boolean moreFrequent) {
		// A cancelled TimerTask cannot be scheduled again, so the new Timer runs a task that calls
		// this daemon's run.
		this.cancel();
		this.timer.cancel();
		this.timer = new Timer(DAEMON_NAME, true);
		long period;
		if(moreFrequent)
			period = getFrequentInterval();
		else
			period = getInterval();
		// Runs again after 10 ms, then at a fixed rate (period in seconds).
		this.timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				MonitoringDaemon.this.run();
			}
		}, 10, period * 1000);
	}
	
	/**
	 * Updates info list based on new notifications. Some entries may be removed if the alert has stopped.
	 */
	private void updateInfoList() {
		// Removed in a second loop to avoid ConcurrentModificationException during iteration.
		List<ViolationsReport> toRemove = new ArrayList<ViolationsReport>();
		for(ViolationsReport info : this.infoList){
			// A report with a null alert state throws NullPointerException here.
			if(info.getAlertState().equals(ViolationState.ENDED)){
				toRemove.add(info);
			}
		}
		for(ViolationsReport info : toRemove){
			this.infoList.remove(info);
		}
	}
	
	/**
	 * Checks whether there is need to change run mode - making daemon run more frequently if any problems occur.
	 */
	private boolean shouldChangeMode(){
		boolean result = false;
		for(ViolationsReport info : this.infoList){
			// Any state other than ENDED counts as active.
			if(!info.getAlertState().equals(ViolationState.ENDED)){
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Cancels the whole timer; this daemon cannot be started again on that timer.
	 */
	public void stopDaemon() {
		log.info(String.format("Stopping [%s] .", DAEMON_NAME));
		if (this.timer != null) {
			this.timer.cancel();
		}
	}
}
