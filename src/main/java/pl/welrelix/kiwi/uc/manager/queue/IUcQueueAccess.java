package pl.welrelix.kiwi.uc.manager.queue;

import pl.welrelix.kiwi.uc.exception.UcGenericException;

/**
 * Queue of items of type T, where items can carry a Priority and alarm events are added through a
 * separate method.
 */
public interface IUcQueueAccess<T> {
	
	void addNewItem(T pT) throws UcGenericException;
	void addNewItem(T pT, Priority pPriority) throws UcGenericException;
	void addAlarmEvent(T pT) throws UcGenericException;
	T pollNext();
	void process() throws UcGenericException;
}
