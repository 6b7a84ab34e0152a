/*
 * Observer type for serial data; UcSerialCommunicationImpl passes each completed, trimmed line to
 * update.
 */
package pl.welrelix.kiwi.uc.internal.serial.listener;

import java.util.Observable;
import java.util.Observer;

public interface ISerialDataListener extends Observer {

	/* (non-Javadoc)
	 * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
	 */
	@Override
	public void update(Observable observable, Object arg);

}
