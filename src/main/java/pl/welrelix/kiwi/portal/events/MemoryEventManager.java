package pl.welrelix.kiwi.portal.events;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Date;
import java.util.Deque;

public class MemoryEventManager {

	public static final int DEFAULT_MAX_EVENT_SIZE = 200;
	/**
	 * Shared process-wide instance; its methods are synchronized, so portal threads may share it.
	 */
	public static final MemoryEventManager MANAGER = new MemoryEventManager(); 
	
    private Deque<PortletEvent> queue;
    private long latestEventTimestamp;

    public MemoryEventManager() {
    	queue = new ArrayDeque<PortletEvent>(DEFAULT_MAX_EVENT_SIZE); 
    	latestEventTimestamp = new Date().getTime();
    }
    
	public synchronized void addEvent(String source, String message, EventSeverity type) {
		PortletEvent event = new PortletEvent(source, message, type);
		// drop the oldest event once the limit is reached
		if (queue.size() >= DEFAULT_MAX_EVENT_SIZE) {
			queue.removeFirst();
		}
		queue.offer(event);
		// Clients can compare this timestamp to tell whether new events arrived.
		latestEventTimestamp = event.getDate().getTime();
	}

	public synchronized long getLatestEventTimestamp() {
		return latestEventTimestamp;
	}

	public synchronized Collection<PortletEvent> getEvents() {
		// A copy, so a caller can iterate it while other threads add events.
		return new ArrayDeque<PortletEvent>(this.queue);
	}
}
