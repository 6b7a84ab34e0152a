/*
 * Orders sensor types by the natural ordering of their type identifiers, as defined by the
 * identifier type's own compareTo.
 */
package pl.welrelix.kiwi.plgrid.coldroom.chart.common;

import java.util.Comparator;

import pl.welrelix.kiwi.sensors.facade.model.SensorType;

public class NaturalSensorTypeComparator implements
		Comparator<SensorType> {
	@Override
	public int compare(SensorType o1, SensorType o2) {
		return o1.getTypeId().compareTo(o2.getTypeId());
	}
}
