/*
 * Describes how a sensor message is framed: its start and end markers, its two delimiters and its
 * ordered message items.
 */
package pl.welrelix.kiwi.sensors.facade.api.measure;

import java.util.List;

import pl.welrelix.kiwi.sensors.model.frame.SensorMessageItem;

public interface IDataFrameInfo {
	String getMessageStartIndicator();

	String getMessageEndIndicator();

	String getMeasureDelim();

	String getDataDelim();

	List<SensorMessageItem> getMessageItems();
}
