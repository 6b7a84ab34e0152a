/*
 * Builds, for each requested device name, a map from measurement type name to that device's
 * readings of that type in the given date range, all read from the DBColdRoom singleton.
 * getMeasurements serializes the result to pretty-printed JSON with flexjson, while
 * getMeasurementsMap returns the map itself. measurementsToSeriesData turns each reading into a
 * SeriesData.
 */
package pl.welrelix.kiwi.plgrid.coldroom.json;

import flexjson.JSONSerializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.welrelix.kiwi.plgrid.coldroom.jpa.impl.DBColdRoom;
import pl.welrelix.kiwi.plgrid.coldroom.model.Device;
import pl.welrelix.kiwi.plgrid.coldroom.model.Measurement;
import pl.welrelix.kiwi.plgrid.coldroom.model.MeasurementType;

/**
 * This class consists of json mechanisms needed by Cold Room.
 * 
 */
public class JSONFacade {

	/**
	 * The private constructor blocks instantiation, so the class is used only through its static
	 * methods.
	 */
	private JSONFacade() {}

	public static String getMeasurements(List<String> deviceNames, Date notBefore,
			Date notAfter, List<MeasurementType> types)
	{
		DBColdRoom db = DBColdRoom.getInstance();
		Map<String, Map<String, List<SeriesData>>> seriesVsData = new HashMap<String, Map<String,List<SeriesData>>>();
		for (String name : deviceNames)
		{
			Device device = db.getDevice(name);
			// Names with no matching device are skipped, so the result can hold fewer devices than
			// were requested.
			if (device != null)
			{
				Map<String, List<SeriesData>> innerMap = new HashMap<String, List<SeriesData>>();
				for (MeasurementType type : types)
				{
					List<Measurement> measurements = db.getMeasurements(device, notBefore, notAfter, type);
					// Keys are type names, so two types with the same name leave only the later
					// one's series.
					innerMap.put(type.getName(), measurementsToSeriesData(measurements));
				}
				seriesVsData.put(name, innerMap);
			}
		}
		JSONSerializer ser = new JSONSerializer();
		// Excluding *.class drops the class-name property flexjson would add to each object, and
		// deepSerialize follows the nested maps and lists.
		return ser.exclude("*.class").prettyPrint(true).deepSerialize(seriesVsData);
	}
	
	public static Map<String, Map<String, List<SeriesData>>> getMeasurementsMap(List<String> deviceNames, Date notBefore,
			Date notAfter, List<MeasurementType> types)
	{
		DBColdRoom db = DBColdRoom.getInstance();
		Map<String, Map<String, List<SeriesData>>> result = new HashMap<String, Map<String,List<SeriesData>>>();
		for (String name : deviceNames)
		{
			Device device = db.getDevice(name);
			if (device != null)
			{
				Map<String, List<SeriesData>> innerMap = new HashMap<String, List<SeriesData>>();
				for (MeasurementType type : types)
				{
					List<Measurement> measurements = db.getMeasurements(device, notBefore, notAfter, type);
					innerMap.put(type.getName(), measurementsToSeriesData(measurements));
				}
				result.put(name, innerMap);
			}
		}

		return result;
	}
	
	private static List<SeriesData> measurementsToSeriesData(List<Measurement> measurements)
	{
		List<SeriesData> result = new ArrayList<SeriesData>();
		for (Measurement measurement : measurements)
		{
			result.add(
					new SeriesData(
							measurement.getDate().getTime(), 
							Double.valueOf(measurement.getValue()).doubleValue()
							)
						);
		}
		return result;
	}

}
