package pl.welrelix.kiwi.plgrid.coldroom.model;

/**
 * Stored in Container.status by ordinal, so reordering constants changes the meaning of saved
 * rows.
 */
public enum ContainerStatus {
	NOT_INITIALIZED,
	ACTIVE,
	PAUSED,
	ERROR,
	WORKING,
	UNKNOWN;
}
