/*
 * Persistent-logging exception that passes an error code and optional argument values up to
 * GenericKiwiException. The map constructor is marked as the Jackson creator, so an instance can
 * be rebuilt from a JSON object of properties.
 */
package pl.welrelix.kiwi.logging.persistent.exception;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;

import pl.welrelix.kiwi.exception.GenericKiwiException;
import pl.welrelix.kiwi.exception.util.IErrorCode;

public class PersistentLoggingException extends GenericKiwiException {

    private static final long serialVersionUID = 7575221217643635454L;

    public PersistentLoggingException(IErrorCode errorCode) {
        super(errorCode);
    }

    public PersistentLoggingException(IErrorCode errorCode, String[] argValues) {
        super(errorCode, argValues);
    }

    @JsonCreator
    public PersistentLoggingException(Map<String, Object> props) {
        super(props);
    }

    /**
     * Wraps the message as the only argument value, as the factory does with its read-failure
     * text.
     */
    public PersistentLoggingException(IErrorCode errorCode, String message) {
        super(errorCode, new String[]{message});
    }
}
