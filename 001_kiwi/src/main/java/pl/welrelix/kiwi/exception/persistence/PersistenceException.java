package pl.welrelix.kiwi.exception.persistence;

import pl.welrelix.kiwi.exception.GenericKiwiException;
import pl.welrelix.kiwi.exception.util.KiwiErrorCode;

/**
 * Persistence failure carrying a KiwiErrorCode; only KiwiErrorCode constants are accepted here,
 * not any IErrorCode.
 */
public class PersistenceException extends GenericKiwiException {

	private static final long serialVersionUID = 7575221217643635454L;

	public PersistenceException(KiwiErrorCode kiwiErrorCode) {
		super(kiwiErrorCode);
	}
	
	public PersistenceException(KiwiErrorCode kiwiErrorCode, String[] argValues) {
		super(kiwiErrorCode, argValues);
	}

}
