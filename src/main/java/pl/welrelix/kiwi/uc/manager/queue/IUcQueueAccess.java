/*
 * Generic queue contract: add items, optionally with a Priority, or as alarm events, then poll the
 * next item or process the queue.
 */
package pl.welrelix.kiwi.uc.manager.queue;

import pl.welrelix.kiwi.uc.exception.UcGenericException;

public interface IUcQueueAccess<T> {
	
	void addNewItem(T queueItem) throws UcGenericException;
	void addNewItem(T queueItem, Priority priority) throws UcGenericException;
	void addAlarmEvent(T alarmEvent) throws UcGenericException;
	T pollNext();
	void process() throws UcGenericException;
}
