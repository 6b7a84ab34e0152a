/*
 * Device states, with helpers that each test one constant, so UNKNOWN and HIBERNATED make all
 * three helpers return false.
 */
package pl.welrelix.kiwi.plgrid.coldroom.model;

public enum DeviceStatus
{
	WAITING_FOR_INITIALIZATION,
	NOT_ACTIVE,
	ACTIVE,
	UNKNOWN,
	HIBERNATED;

	public boolean isActive() {
		return this.equals(ACTIVE);
	}

	public boolean isWaitingForInitialization() {
		return this.equals(WAITING_FOR_INITIALIZATION);
	}

	public boolean isNotActive() {
		return this.equals(NOT_ACTIVE);
	}
}
