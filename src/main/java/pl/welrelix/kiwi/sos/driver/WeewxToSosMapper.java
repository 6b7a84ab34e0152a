/*
 * Translates weewx record field names into the OGC phenomenon and procedure URNs a SOS observation
 * needs, and fills a reusable observation stub with them. Two static lookup tables are filled on
 * first use: field name to phenomenon suffix, and field name to a sensor or station procedure
 * suffix. One mapper exists per deployment prefix, and it holds a stub bound to one feature of
 * interest. A caller gets the mapper through getInstance, checks a field with isPhenomenonIdValid,
 * then calls getObservationStub with it.
 */
package pl.welrelix.kiwi.sos.driver;

import java.util.HashMap;
import java.util.Map;

import pl.welrelix.kiwi.sos.model.FeatureOfInterest;
import pl.welrelix.kiwi.sos.model.Observation;
import pl.welrelix.kiwi.sos.model.constraints.PhenomenonType;

public class WeewxToSosMapper {

	/**
	 * These prefixes are joined directly to their suffixes, so each one supplies its own trailing
	 * colon.
	 */
	public final static String OGC_PHENOMENON_PREFIX = "urn:ogc:def:phenomenon:OGC:";
	public final static String OGC_PROCEDURE_STATION_PREFIX = "urn:ogc:object:feature:station:";
	public final static String OGC_PROCEDURE_SENSOR_PREFIX = "urn:ogc:object:feature:sensor:";
	/**
	 * Several weewx fields share one phenomenon (outTemp, extraTemp1 and soilTemp1 to soilTemp4
	 * all give temperature); only the procedure tells them apart.
	 */
	private static final Map<String, String> rawPhenomenaMap = new HashMap<String, String>();
	/**
	 * Has the same 29 keys as rawPhenomenaMap, so a field accepted by isPhenomenonIdValid also has
	 * a procedure entry here.
	 */
	private static final Map<String, ProcedureIdentifierTuple> rawProceduresMap = new HashMap<String, ProcedureIdentifierTuple>();
	/**
	 * Keyed only by deployment prefix, so a later call with the same prefix but another feature of
	 * interest gets the first mapper back.
	 */
	private static Map<String, WeewxToSosMapper> instances = new HashMap<String, WeewxToSosMapper>();




	/**
	 * One stub per mapper, changed in place on each getObservationStub call.
	 */
	private Observation observationStub = new Observation();
	private String procedureIdentifierDeploymentPrefix = "";

	/**
	 * Picks which of the two procedure prefixes starts the identifier.
	 */
	private enum ProcedureType{STATION, SENSOR}

	public static class ProcedureIdentifierTuple{

		public ProcedureType procedureType = ProcedureType.SENSOR;
		public String procedureIdentifier = "";

		public ProcedureIdentifierTuple(ProcedureType procedureType, String procedureIdentifier) {
			this.procedureType = procedureType;
			this.procedureIdentifier = procedureIdentifier;
		}

	}

	/**
	 * The feature of interest and NUMERIC type are set once here; later calls change only the
	 * phenomenon and procedure ids.
	 */
	private WeewxToSosMapper(String procedureIdentifierDeploymentPrefix, FeatureOfInterest relatedMeteorologicalFeatureOfInterest) {
		super();
		this.procedureIdentifierDeploymentPrefix = procedureIdentifierDeploymentPrefix;
		this.observationStub.setRelatedFoI(relatedMeteorologicalFeatureOfInterest);
		this.observationStub.setPhenomenonType(PhenomenonType.NUMERIC);
	}

	/**
	 * put overwrites equal keys, so running this again leaves the same 29 entries.
	 */
	private static void buildRawPhenomenaMap() {
		rawPhenomenaMap.put("windchill", "wind.chill");
		rawPhenomenaMap.put("windSpeed", "wind.speed");
		rawPhenomenaMap.put("windSpeed10", "wind.speed-avg10min");
		rawPhenomenaMap.put("windDir", "wind.direction");
		rawPhenomenaMap.put("barometer", "pressure");
		rawPhenomenaMap.put("outHumidity", "relative-humidity");
		rawPhenomenaMap.put("outTemp", "temperature");
		rawPhenomenaMap.put("extraHumid1", "relative-humidity");
		rawPhenomenaMap.put("extraTemp1", "temperature");
		rawPhenomenaMap.put("dewpoint", "dewpoint");
		rawPhenomenaMap.put("monthET", "evapotranspiration.month");
		rawPhenomenaMap.put("dayET", "evapotranspiration.day");
		rawPhenomenaMap.put("yearET", "evapotranspiration.year");
		rawPhenomenaMap.put("heatindex", "heat-index");
		rawPhenomenaMap.put("dayRain", "precipitation.day");
		rawPhenomenaMap.put("monthRain", "precipitation.month");
		rawPhenomenaMap.put("yearRain", "precipitation.year");
		rawPhenomenaMap.put("rain", "precipitation.15m");
		rawPhenomenaMap.put("rainRate", "precipitation.rate");
		rawPhenomenaMap.put("stormRain", "precipitation.storm");
		rawPhenomenaMap.put("soilMoist1", "moisture");
		rawPhenomenaMap.put("soilMoist2", "moisture");
		rawPhenomenaMap.put("soilMoist3", "moisture");
		rawPhenomenaMap.put("soilMoist4", "moisture");
		rawPhenomenaMap.put("soilTemp1", "temperature");
		rawPhenomenaMap.put("soilTemp2", "temperature");
		rawPhenomenaMap.put("soilTemp3", "temperature");
		rawPhenomenaMap.put("soilTemp4", "temperature");
		rawPhenomenaMap.put("radiation", "irradiance");
	}

	/**
	 * Soil sensors are numbered from deepest to shallowest: index 1 is at -1m and index 4 at
	 * -0.05m.
	 */
	private static void buildRawProcedureMap() {
		rawProceduresMap.put("windSpeed", new ProcedureIdentifierTuple(ProcedureType.SENSOR, "anemometer"));
		rawProceduresMap.put("windSpeed10", new ProcedureIdentifierTuple(ProcedureType.SENSOR, "anemometer"));
		rawProceduresMap.put("windDir", new ProcedureIdentifierTuple(ProcedureType.SENSOR, "anemometer"));
		rawProceduresMap.put("barometer", new ProcedureIdentifierTuple(ProcedureType.SENSOR, "barometer.1m"));
		rawProceduresMap.put("outHumidity", new ProcedureIdentifierTuple(ProcedureType.SENSOR, "hygrometer.1m"));
		rawProceduresMap.put("outTemp", new ProcedureIdentifierTuple(ProcedureType.SENSOR, "thermometer.1m"));
		rawProceduresMap.put("extraHumid1", new ProcedureIdentifierTuple(ProcedureType.SENSOR, "hygrometer.2m"));
		rawProceduresMap.put("extraTemp1", new ProcedureIdentifierTuple(ProcedureType.SENSOR, "thermometer.2m"));
		rawProceduresMap.put("dewpoint", new ProcedureIdentifierTuple(ProcedureType.STATION, "meteo-sensors"));
		rawProceduresMap.put("monthET", new ProcedureIdentifierTuple(ProcedureType.STATION, "meteo-sensors"));
		rawProceduresMap.put("dayET", new ProcedureIdentifierTuple(ProcedureType.STATION, "meteo-sensors"));
		rawProceduresMap.put("yearET", new ProcedureIdentifierTuple(ProcedureType.STATION, "meteo-sensors"));
		rawProceduresMap.put("heatindex", new ProcedureIdentifierTuple(ProcedureType.STATION, "meteo-sensors"));
		rawProceduresMap.put("windchill", new ProcedureIdentifierTuple(ProcedureType.STATION, "meteo-sensors"));
		rawProceduresMap.put("dayRain", new ProcedureIdentifierTuple(ProcedureType.SENSOR, "pluviometer.1m"));
		rawProceduresMap.put("monthRain", new ProcedureIdentifierTuple(ProcedureType.SENSOR, "pluviometer.1m"));
		rawProceduresMap.put("yearRain", new ProcedureIdentifierTuple(ProcedureType.SENSOR, "pluviometer.1m"));
		rawProceduresMap.put("rain", new ProcedureIdentifierTuple(ProcedureType.SENSOR, "pluviometer.1m"));
		rawProceduresMap.put("rainRate", new ProcedureIdentifierTuple(ProcedureType.SENSOR, "pluviometer.1m"));
		rawProceduresMap.put("stormRain", new ProcedureIdentifierTuple(ProcedureType.SENSOR, "pluviometer.1m"));
		rawProceduresMap.put("soilMoist4", new ProcedureIdentifierTuple(ProcedureType.SENSOR, "soil.hygrometer.-0.05m"));
		rawProceduresMap.put("soilMoist3", new ProcedureIdentifierTuple(ProcedureType.SENSOR, "soil.hygrometer.-0.2m"));
		rawProceduresMap.put("soilMoist2", new ProcedureIdentifierTuple(ProcedureType.SENSOR, "soil.hygrometer.-0.5m"));
		rawProceduresMap.put("soilMoist1", new ProcedureIdentifierTuple(ProcedureType.SENSOR, "soil.hygrometer.-1m"));
		rawProceduresMap.put("soilTemp4", new ProcedureIdentifierTuple(ProcedureType.SENSOR, "soil.thermometer.-0.05m"));
		rawProceduresMap.put("soilTemp3", new ProcedureIdentifierTuple(ProcedureType.SENSOR, "soil.thermometer.-0.2m"));
		rawProceduresMap.put("soilTemp2", new ProcedureIdentifierTuple(ProcedureType.SENSOR, "soil.thermometer.-0.5m"));
		rawProceduresMap.put("soilTemp1", new ProcedureIdentifierTuple(ProcedureType.SENSOR, "soil.thermometer.-1m"));
		rawProceduresMap.put("radiation", new ProcedureIdentifierTuple(ProcedureType.SENSOR, "pyranometer"));
	}

	/**
	 * Fills the map on first access while it is still empty, then returns the shared static
	 * instance.
	 */
	public static Map<String, String> getRawPhenomenaMap() {
		if (rawPhenomenaMap.isEmpty()) buildRawPhenomenaMap();
		return rawPhenomenaMap;
	}

	public static Map<String, ProcedureIdentifierTuple> getRawProceduresMap() {
		if (rawProceduresMap.isEmpty()) buildRawProcedureMap();
		return rawProceduresMap;
	}

	/**
	 * A field absent from the map returns false, and the caller should skip it, because both
	 * qualify methods assume the key exists.
	 */
	public static boolean isPhenomenonIdValid(String weewxFieldName) {
		return getRawPhenomenaMap().containsKey(weewxFieldName);
	}

	/**
	 * When no mapper exists yet, the phenomena map is also filled here; a later empty-map check in
	 * the getter then finds it already filled.
	 */
	public static WeewxToSosMapper getInstance(String procedureIdentifierDeploymentPrefix, FeatureOfInterest relatedMeteorologicalFeatureOfInterest) {
		if (instances.isEmpty()) buildRawPhenomenaMap();
		if (!instances.containsKey(procedureIdentifierDeploymentPrefix)) {
			instances.put(procedureIdentifierDeploymentPrefix, new WeewxToSosMapper(procedureIdentifierDeploymentPrefix, relatedMeteorologicalFeatureOfInterest));
		}
		return instances.get(procedureIdentifierDeploymentPrefix);
	}

	/**
	 * For example outTemp gives urn:ogc:def:phenomenon:OGC:temperature; a key not in the map is
	 * joined as the text null.
	 */
	public static String getQualifiedPhenomenon(String weewxKey) {
		return OGC_PHENOMENON_PREFIX + getRawPhenomenaMap().get(weewxKey);
	}

	/**
	 * For example with prefix "kiwi1." and outTemp: urn:ogc:object:feature:sensor: + kiwi1. +
	 * thermometer.1m. The field must be in the procedures map, since a missing entry gives null
	 * and dereferencing it throws NullPointerException.
	 */
	public String getQualifiedProcedureIdentifier(String weewxFieldName) {
		StringBuilder procedureIdentifer = new StringBuilder();
		// STATION entries (dewpoint, the ET totals, heatindex and windchill) get the station
		// prefix, and every other field gets the sensor prefix.
		switch (getRawProceduresMap().get(weewxFieldName).procedureType) {
		case SENSOR:
			procedureIdentifer.append(OGC_PROCEDURE_SENSOR_PREFIX);
			break;
		case STATION:
			procedureIdentifer.append(OGC_PROCEDURE_STATION_PREFIX);
			break;
		}
		procedureIdentifer.append(procedureIdentifierDeploymentPrefix);
		procedureIdentifer.append(getRawProceduresMap().get(weewxFieldName).procedureIdentifier);
		return procedureIdentifer.toString();
	}

	/**
	 * Returns the same object each time, so its ids must be read or copied before the next call
	 * with another key overwrites them.
	 */
	public Observation getObservationStub(String weewxKey) {
		this.observationStub.setPhenomenonId(getQualifiedPhenomenon(weewxKey));
		this.observationStub.setProcedureId(getQualifiedProcedureIdentifier(weewxKey));
		return this.observationStub;
	}
}
