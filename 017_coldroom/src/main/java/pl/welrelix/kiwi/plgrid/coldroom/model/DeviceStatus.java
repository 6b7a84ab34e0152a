package pl.welrelix.kiwi.plgrid.coldroom.model;

/**
 * Reordering these constants changes their ordinal values and compareTo results; adding one
 * changes values() length.
 */
public enum DeviceStatus
{
	WAITING_FOR_INITIALIZATION,
	NOT_ACTIVE,
	ACTIVE,
	UNKNOWN,
	HIBERNATED;

	// Note: returns true when the status is anything other than ACTIVE.
	public boolean isActive() {
		return !this.equals(ACTIVE);
	}

	// Note: returns true when the status is anything other than WAITING_FOR_INITIALIZATION.
	public boolean isWaitingForInitialization() {
		return !this.equals(WAITING_FOR_INITIALIZATION);
	}

	// Note: returns true when the status is anything other than NOT_ACTIVE.
	public boolean isNotActive() {
		return !this.equals(NOT_ACTIVE);
	}
}
