/*
 * Reports an invalid date as a remote exception that always carries the general error code and the
 * caller's details.
 */
package org.w3c.util;

import pl.welrelix.kiwi.sos.exception.SosErrorCode;
import pl.welrelix.kiwi.sos.exception.SosRemoteException;

public class InvalidDateException extends SosRemoteException {
    private static final long serialVersionUID = -1752411948900268508L;

    public InvalidDateException(String details) {
        super(SosErrorCode.SOS_GENERAL_ERROR, details);
    }
}
