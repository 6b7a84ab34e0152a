/*
 * Two error codes, 1100 and 1101. Both return the same bundle path for looking up their messages.
 * The factory uses PERSISTENCE_ERROR when the config's URL cannot be read.
 */
package pl.welrelix.kiwi.logging.persistent.exception;

import pl.welrelix.kiwi.exception.util.IErrorCode;

public enum PersistentLoggingErrorCode implements IErrorCode{

    PERSISTENCE_ERROR(1100), DATA_PERSIST_ERROR(1101);

    private Integer errorCode;

    PersistentLoggingErrorCode(Integer i) {
        errorCode = i;
    }

    @Override
    public Integer getErrorCode() {
        return errorCode;
    }

    @Override
    public String getBundle() {
        return "bundle/persistent_logging_errors";
    }

}
