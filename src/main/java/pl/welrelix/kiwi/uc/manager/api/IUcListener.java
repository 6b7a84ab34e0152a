/*
 * Declares registration of update, error and alarm listeners, with read-back of the error and
 * alarm lists; every method may throw UcGenericException.
 */
package pl.welrelix.kiwi.uc.manager.api;

import java.util.List;

import pl.welrelix.kiwi.uc.client.api.IUcAlarmUpdate;
import pl.welrelix.kiwi.uc.client.api.IUcErrorUpdate;
import pl.welrelix.kiwi.uc.client.api.IUcUpdate;
import pl.welrelix.kiwi.uc.exception.UcGenericException;

public interface IUcListener {

    /**
     * Update listeners can only be added here; unlike error and alarm listeners, no getter returns
     * them.
     */
    public abstract void addUpdateListener(IUcUpdate updateListener)
	    throws UcGenericException;

    List<IUcErrorUpdate> getErrorListeners() throws UcGenericException;

    void addErrorListener(IUcErrorUpdate errorUpdateListener)
	    throws UcGenericException;

    List<IUcAlarmUpdate> getAlarmListeners() throws UcGenericException;

    void addAlaramListener(IUcAlarmUpdate alarmUpdateListener)
	    throws UcGenericException;
}
