/*
 * Error codes for the persistence module; each constant carries a numeric code, and all share one
 * message bundle.
 */
package pl.welrelix.kiwi.persistence.exception;

import pl.welrelix.kiwi.exception.util.IErrorCode;

/**
 * Enum defining possible error codes for persistence service.
 */
public enum PersistenceErrorCode implements IErrorCode {
	/**
	 * PERSISTENCE_ERROR is raised when the configured service path can't be read.
	 */
	PERSISTENCE_ERROR(1100), DATA_PERSIST_ERROR(1101);

	private Integer errorCode;

	private PersistenceErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public Integer getErrorCode() {
		return errorCode;
	}

	@Override
	public String getBundle() {
		return "bundle/persistence_errors";
	}
}
