/*
 * Two queue priorities, each tied to a string key that it can be looked up by.
 */
package pl.welrelix.kiwi.uc.manager.queue;

public enum Priority {
	
	HIGH("priority.high"),
	NORMAL("priority.normal");
	
	private String key;

	private Priority(String key) {
		this.key = key;
	}

	/**
	 * A null or unknown key yields NORMAL, so "priority.high" gives HIGH and anything else gives
	 * NORMAL.
	 */
	public static Priority getQueuePriority(String pKey) {
		Priority result = NORMAL;
		for (Priority queuePriority : Priority.values()) {
			if (queuePriority.getKey().equals(pKey)) {
				result = queuePriority;
				break;
			}
		}
		return result;
	}

	public String getKey() {
		return key;
	}
	
	
	
}
