package pl.welrelix.kiwi.portal.events;

import java.util.Date;

/**
 * One event kept by MemoryEventManager: where it came from, its text, its severity and when it
 * was made.
 */
public class PortletEvent {

	private final String source;
	private final String message;
	private final EventSeverity type;
	private final Date date;

	public PortletEvent(String source, String message, EventSeverity type) {
		this.source = source;
		this.message = message;
		this.type = type;
		// Taken when the event is built. MemoryEventManager copies it as its latest event
		// timestamp.
		this.date = new Date();
	}

	public Date getDate() {
		return date;
	}
}
