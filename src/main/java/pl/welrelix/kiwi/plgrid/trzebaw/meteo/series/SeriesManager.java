/*
 * Builds the choices for a meteorological series picker and turns picked choices into Series
 * objects. Characteristics and time periods come from the enum values. Meteo elements come from
 * the station's sensor description, fetched through the SOS facade. The constructor walks each
 * component procedure and its phenomena, skips rejected ids and groups the rest by element name as
 * positions. It then adds fixed precipitation positions and sorts both the options and the
 * positions. getSeries and getDefaultSeries read that map. One static instance holds all this
 * state, and getInstance replaces it when the URL changes.
 */
package pl.welrelix.kiwi.plgrid.trzebaw.meteo.series;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.exception.remote.KiwiRemoteException;
import pl.welrelix.kiwi.plgrid.trzebaw.i18n.TrzebawI18NUtil;
import pl.welrelix.kiwi.sos.api.IPhenologySosFacade;
import pl.welrelix.kiwi.sos.api.client.PhenologySosFacadeClientFactory;
import pl.welrelix.kiwi.sos.model.Phenomenon;
import pl.welrelix.kiwi.sos.model.Procedure;
import pl.welrelix.kiwi.sos.model.extension.ComputationAggregationMode;
import pl.welrelix.kiwi.sos.model.extension.TemporalAggregationMode;

public class SeriesManager {
    /**
     * Base URL the lists were built from; getInstance compares against it to decide on a rebuild,
     * and the constructor sets it to null when the sensor description fails.
     */
    private String SOS_URL;

    private static Log log = LogFactory.getLog(SeriesManager.class);

    /**
     * Option lists for the UI; each is filled once in the constructor, and the getters return
     * these same lists.
     */
    private List<SelectItem> meteoElements = null;
    private List<SelectItem> characteristics = null;
    private List<SelectItem> timePeriods = null;
    /**
     * Maps a meteo element name, such as soil.temperature or wind.speed, to the phenomenon and
     * procedure positions grouped under it.
     */
    private HashMap<String, ArrayList<MeteoPosition>> meteoElementsMap = null;

    /**
     * Both reject lists hold short ids, the part after the last colon, so they match the trimmed
     * ids computed in the loop.
     */
    private ArrayList<String> rejectedProcedures = null;
    private ArrayList<String> rejectedPhenomena = null;

    private static SeriesManager instance;

    private SeriesManager(String SOS_URL) {
        this.SOS_URL = SOS_URL;
        rejectedPhenomena = new ArrayList<String>();
        rejectedProcedures = new ArrayList<String>();
        rejectedPhenomena.add("wind.speed-avg10min");
        rejectedPhenomena.add("wind.chill");
        rejectedPhenomena.add("precipitation.storm");
        rejectedPhenomena.add("precipitation.rate");
        rejectedPhenomena.add("heat-index");
        rejectedPhenomena.add("dewpoint");
        rejectedPhenomena.add("evapotranspiration.month");
        rejectedPhenomena.add("evapotranspiration.year");

        rejectedProcedures.add("trzebaw.thermometer.1m");
        rejectedProcedures.add("trzebaw.pluviometer.hellmann");
        rejectedProcedures.add("trzebaw.pluviometer.1m");

        characteristics = new ArrayList<SelectItem>();
        // One option per enum constant, in declaration order, labelled with its localized name.
        for (ComputationAggregationMode mode : ComputationAggregationMode.values()) {
            characteristics.add(new SelectItem(mode, TrzebawI18NUtil.getLocalizedCharacteristic(mode)));
        }

        timePeriods = new ArrayList<SelectItem>();
        for (TemporalAggregationMode mode : TemporalAggregationMode.values()) {
            timePeriods.add(new SelectItem(mode, TrzebawI18NUtil.getLocalizedTimePeriod(mode)));
        }

        meteoElementsMap = new HashMap<String, ArrayList<MeteoPosition>>();
        try {
            IPhenologySosFacade facade = PhenologySosFacadeClientFactory.getInstance(this.SOS_URL);
            Procedure response = facade.describeSensor("urn:ogc:object:feature:station:pl.welrelix.kiwi:trzebaw.meteo");

            for (Procedure proc : response.getComponents()) {
                // Example: an id ending in ":trzebaw.pluviometer.1m" gives the short id
                // trzebaw.pluviometer.1m, which is in the reject list, so that whole procedure is
                // skipped.
                String procIdShort = proc.getId().substring(proc.getId().lastIndexOf(":") + 1);
                String procId = proc.getId();
                if (rejectedProcedures.contains(procIdShort))
                    continue;
                for (Phenomenon phen : proc.getPhenomena()) {
                    String phenIdShort = phen.getId().substring(phen.getId().lastIndexOf(":") + 1);
                    String phenId = phen.getId();
                    log.debug(phenId + " " + procId);
                    if (rejectedPhenomena.contains(phenIdShort))
                        continue;
                    String meteoElement = null;
                    // Precipitation and evapotranspiration phenomena are grouped by dropping the
                    // last dot segment, so a short id precipitation.x becomes precipitation.
                    if (phenIdShort.contains("precipitation") || phenIdShort.contains("evapotranspiration"))
                        meteoElement = phenIdShort.substring(0, phenIdShort.lastIndexOf("."));
                    else {
                        // Every phenomenon of a soil thermometer procedure goes under
                        // soil.temperature, and any short id containing wind.speed goes under
                        // wind.speed; all others key on their own short id.
                        if (procId.contains("soil.thermometer"))
                            meteoElement = "soil.temperature";
                        else if (phenIdShort.contains("wind.speed"))
                            meteoElement = "wind.speed";
                        else
                            meteoElement = phenIdShort;
                    }
                    if (meteoElementsMap.get(meteoElement) == null)
                        meteoElementsMap.put(meteoElement, new ArrayList<MeteoPosition>());
                    meteoElementsMap.get(meteoElement).add(new MeteoPosition(phenId, procId));
                }
            }
        } catch (KiwiRemoteException e) {
            log.error(e.getLocalizedMessage());
            // Not described: the next getInstance call builds the lists again.
            this.SOS_URL = null;
        }
        // put replaces any list the loop built, so this key always holds exactly these two
        // positions, even after a failed sensor description; both procedures are rejected above,
        // so the loop never adds them itself.
        meteoElementsMap.put("precipitation", new ArrayList<MeteoPosition>());
        meteoElementsMap.get("precipitation").add(
                new MeteoPosition("urn:ogc:def:phenomenon:OGC:precipitation",
                        "urn:ogc:object:feature:sensor:pl.welrelix.kiwi:trzebaw.pluviometer.1m"));
        meteoElementsMap.get("precipitation").add(
                new MeteoPosition("urn:ogc:def:phenomenon:OGC:precipitation",
                        "urn:ogc:object:feature:sensor:pl.welrelix.kiwi:trzebaw.pluviometer.hellmann"));

        meteoElements = new ArrayList<SelectItem>();
        // HashMap keys come out in no set order, so the options are sorted by label afterwards;
        // String.compareTo is case-sensitive, so uppercase labels come before lowercase ones.
        for (String me : meteoElementsMap.keySet()) {
            meteoElements.add(new SelectItem(me, TrzebawI18NUtil.getLocalizedMeteoElement(me)));
        }
        Collections.sort(meteoElements, new Comparator<SelectItem>() {
            @Override
            public int compare(SelectItem o1, SelectItem o2) {
                return o1.getLabel().compareTo(o2.getLabel());
            }
        });
        // Positions are sorted in descending order, entries with a null position last.
        for (ArrayList<MeteoPosition> array : meteoElementsMap.values()) {
            Collections.sort(array, new Comparator<MeteoPosition>() {
                @Override
                public int compare(MeteoPosition o1, MeteoPosition o2) {
                    if (o1.getPosition() == null || o2.getPosition() == null)
                        return (o1.getPosition() == null ? 1 : 0) - (o2.getPosition() == null ? 1 : 0);
                    // Swapped arguments give descending order, e.g. 2.0 before 0.5 before -0.2.
                    return o2.getPosition().compareTo(o1.getPosition());
                }
            });
        }

    }

    /**
     * The URL comparison ignores case; an instance whose sensor description failed is built
     * again. The check and the assignment are not synchronized.
     */
    public static SeriesManager getInstance(String SOS_URL) {
        // Once an instance exists, a null SOS_URL argument throws NullPointerException here.
        if (instance == null || !SOS_URL.equalsIgnoreCase(instance.SOS_URL))
            instance = new SeriesManager(SOS_URL);
        return instance;
    }

    public List<SelectItem> getCharacteristics() {
        return characteristics;
    }

    public List<SelectItem> getTimePeriods() {
        return timePeriods;
    }

    public List<SelectItem> getMeteoElements() {
        return meteoElements;
    }

    public List<Series> getSeries(String meteoElement, ComputationAggregationMode characteristic,
            TemporalAggregationMode timePeriod) {
        ArrayList<Series> series = new ArrayList<Series>();
        // meteoElement must be a map key, such as the value of a getMeteoElements option; for any
        // other key get returns null and the loop throws NullPointerException. Each position gives
        // one Series with the same characteristic and time period.
        for (MeteoPosition mp : meteoElementsMap.get(meteoElement)) {
            series.add(new Series(characteristic, timePeriod, mp));
        }
        return series;
    }

    /**
     * Default view: air temperature at position 2.0, soil temperature at -0.2, and the
     * precipitation that is not from the hellmann procedure, summed per day. If the temperature or
     * soil.temperature key is missing, this throws.
     */
    public List<Series> getDefaultSeries() {
        ArrayList<Series> series = new ArrayList<Series>();
        for (MeteoPosition mp : meteoElementsMap.get("temperature")) {
            if (mp.getPosition() != null && mp.getPosition().floatValue() == 2.0F)
                series.add(new Series(ComputationAggregationMode.NONE, TemporalAggregationMode.ACTUAL, mp));
        }
        for (MeteoPosition mp : meteoElementsMap.get("soil.temperature")) {
            if (mp.getPosition() != null && mp.getPosition().floatValue() == -0.2F)
                series.add(new Series(ComputationAggregationMode.NONE, TemporalAggregationMode.ACTUAL, mp));
        }
        // The precipitation list is always the two positions added in the constructor, so this
        // adds exactly one daily sum series, from the pluviometer.1m procedure.
        for (MeteoPosition mp : meteoElementsMap.get("precipitation")) {
            if (!mp.getProcId().contains("hellmann"))
                series.add(new Series(ComputationAggregationMode.SUM, TemporalAggregationMode.DAY, mp));
        }
        return series;
    }
}
