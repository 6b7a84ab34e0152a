/*
 * Turns a set of time series into one table of formatted strings per temporal aggregation mode,
 * plus a list of modes for a JSF drop-down. The constructor does all the work in two passes. The
 * first pass builds the column headers and a sorted union of timestamps for each mode, enables the
 * matching select items and picks a default mode. The second pass formats one row per timestamp
 * and pads each table to a multiple of rows. Afterwards getColumns and getData answer for
 * whichever mode is selected, so setSelectedTimePeriod switches tables without rebuilding them.
 */
package pl.welrelix.kiwi.plgrid.trzebaw.meteo;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import pl.welrelix.kiwi.plgrid.trzebaw.i18n.TrzebawI18NUtil;
import pl.welrelix.kiwi.plgrid.trzebaw.meteo.series.MeteoPosition;
import pl.welrelix.kiwi.plgrid.trzebaw.meteo.series.Series;
import pl.welrelix.kiwi.sos.model.extension.TemporalAggregationMode;
import pl.welrelix.kiwi.sos.model.extension.TimeSeries;
import pl.welrelix.kiwi.sos.model.extension.ValidatedReading;

public class MeteoTabularData {

    /**
     * Per mode, the header list: index 0 is the localized date label, followed by one label per
     * series of that mode in dataObject iteration order.
     */
    private Map<TemporalAggregationMode, List<String>> columns = new HashMap<TemporalAggregationMode, List<String>>();
    /**
     * Per mode, the rows: each array is as long as that mode's header list, slot 0 holds the
     * formatted date, and a slot stays null where its series has no reading at that timestamp.
     */
    private Map<TemporalAggregationMode, List<String[]>> data = new HashMap<TemporalAggregationMode, List<String[]>>();
    private List<SelectItem> timePeriods;
    /**
     * Stays null for an empty input set, in which case both table getters return null.
     */
    private TemporalAggregationMode selectedTimePeriod;

    /**
     * rows is the page size each table is padded to, so it must be non-zero; a zero makes the
     * modulo below throw ArithmeticException.
     */
    public MeteoTabularData(Set<TimeSeries> dataObject, int rows) {
        timePeriods = new ArrayList<SelectItem>();
        selectedTimePeriod = null;
        for (TemporalAggregationMode timePeriod : TemporalAggregationMode.values()) {
        	timePeriods.add(new SelectItem(timePeriod, TrzebawI18NUtil.getLocalizedTimePeriod(timePeriod)));
        }
        // Every mode starts disabled and the first series of a mode re-enables its item, so only
        // modes with data are selectable.
        for (SelectItem si : timePeriods)
	    	si.setDisabled(true);
        // The TreeSet merges timestamps shared by several series of a mode and yields them in
        // ascending order.
        Map<TemporalAggregationMode, SortedSet<Long>> dateSet = new HashMap<TemporalAggregationMode, SortedSet<Long>>();
        
        FacesContext facesContext = FacesContext.getCurrentInstance();
        Locale locale = new Locale("pl");
	    if (facesContext != null)
	        locale = facesContext.getViewRoot().getLocale();
	    NumberFormat nf = NumberFormat.getNumberInstance(locale);
        DecimalFormat df = (DecimalFormat)nf;
	    // Values always show exactly one decimal, rounded half up, so 2.25 becomes 2.3 and 0.25
	    // becomes 0.3 (with a comma as separator under a Polish locale).
	    df.applyPattern("0.#");
        df.setRoundingMode(RoundingMode.HALF_UP);
        df.setMaximumFractionDigits(1);
        df.setMinimumFractionDigits(1);
        
        for (TimeSeries ts : dataObject) {
        	Series ser = new Series(ts.getHeader().getAggregationModel().getComputationAggregationMode(),ts.getHeader().getAggregationModel().getTemporalAggregationMode(),new MeteoPosition(ts.getHeader().getPhenomenonIdentifier(),ts.getHeader().getProcedureIdentifier()));
        	// Header label is the element, then the position in parentheses if known, then the
        	// localized characteristic in brackets for any mode other than ACTUAL.
        	String column = ser.getMeteoElement();
			if (ser.getPosition().length() > 0)
				column+=" ("+ser.getPosition()+")";
			if (ser.getTimePeriod() != TemporalAggregationMode.ACTUAL)
	    		column+=" ["+TrzebawI18NUtil.getLocalizedTimePeriodCharacteristic(ser.getCharacteristic(), ser.getTimePeriod())+"]";
        	// Runs once per mode, on its first series: it creates the header with the date label,
        	// enables the item, updates the default selection and creates the timestamp set.
        	if (columns.get(ts.getHeader().getAggregationModel().getTemporalAggregationMode()) == null) {
        		columns.put(ts.getHeader().getAggregationModel().getTemporalAggregationMode(), new ArrayList<String>());
                columns.get(ts.getHeader().getAggregationModel().getTemporalAggregationMode()).add(TrzebawI18NUtil.getLocalizedMessage("meteo.filter.series.date"));
                for (SelectItem si : timePeriods) {
        	    	if (si.getValue().equals(ts.getHeader().getAggregationModel().getTemporalAggregationMode())) {
        	    		si.setDisabled(false);
        	    		break;
        	    	}
                }
                // keep the current selection unless this time period comes earlier in the list
                selection: {
                    // After all series, this leaves the default as the earliest mode in
                    // TemporalAggregationMode.values() order that has data.
                    if (selectedTimePeriod != null) {
                        for (SelectItem si : timePeriods) {
                        	if (si.getValue().equals(selectedTimePeriod))
                        		break selection;
                        	else
                        		if (si.getValue().equals(ts.getHeader().getAggregationModel().getTemporalAggregationMode())) {
                        			selectedTimePeriod = ts.getHeader().getAggregationModel().getTemporalAggregationMode();
                        			break selection;
                        		}
                        }
                    } else
                    	selectedTimePeriod = ts.getHeader().getAggregationModel().getTemporalAggregationMode();
                }
                dateSet.put(ts.getHeader().getAggregationModel().getTemporalAggregationMode(), new TreeSet<Long>());
        	}
        	columns.get(ts.getHeader().getAggregationModel().getTemporalAggregationMode()).add(column);
    		dateSet.get(ts.getHeader().getAggregationModel().getTemporalAggregationMode()).addAll(ts.getObservationCollection().keySet());
        }
        
        int i = 0;
        SimpleDateFormat dateFormat = null;
        
        for (TemporalAggregationMode timePeriod : columns.keySet()) {
	        data.put(timePeriod, new ArrayList<String[]>());
	        
	        // DECADE and SEASON fall to the default here and are replaced per row below, because
	        // their label depends on the date.
	        switch (timePeriod) {
	        	case ACTUAL:
	                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        		break;
	        	case DAY:
	        		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	        		break;
	        	case MONTH:
	        		dateFormat = new SimpleDateFormat("yyyy-MM");
	        		break;
	        	case VEGETATIVE_PERIOD:
	        	case YEAR:
	        		dateFormat = new SimpleDateFormat("yyyy");
	        		break;
	        	default:
	        		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        		break;
	        }
	        
	        for (Long date : dateSet.get(timePeriod)) {
	        	String[] row = new String[columns.get(timePeriod).size()];
	        	if (timePeriod.equals(TemporalAggregationMode.DECADE)) {
	        		Calendar cal = Calendar.getInstance();
	        		cal.setTimeInMillis(date);
	        		// Days 1 to 9 give I, 10 to 19 give II, and 20 onward give III; for example, a
	        		// timestamp on the 15th formats as yyyy-MM II.
	        		if (cal.get(Calendar.DAY_OF_MONTH) < 10)
	        			dateFormat = new SimpleDateFormat("yyyy-MM 'I'");
	        		else
	        			if (cal.get(Calendar.DAY_OF_MONTH) < 20)
		        			dateFormat = new SimpleDateFormat("yyyy-MM 'II'");
		        		else
		        			dateFormat = new SimpleDateFormat("yyyy-MM 'III'");
	        	} else
	        		if (timePeriod.equals(TemporalAggregationMode.SEASON)) {
	        			Calendar cal = Calendar.getInstance();
	            		cal.setTimeInMillis(date);
	            		// Calendar.MONTH is zero-based, so 0 to 1 and 11 are winter, 2 to 4
	            		// spring, 5 to 7 summer and 8 to 10 autumn; a July timestamp (6) gets the
	            		// summer label. The printed year is the timestamp's own, so December and
	            		// January of one winter show different years.
	            		if (cal.get(Calendar.MONTH) < 2)
	            			dateFormat = new SimpleDateFormat("yyyy '"+TrzebawI18NUtil.getLocalizedMessage("meteo.filter.season.winter")+"'");
	            		else
	            			if (cal.get(Calendar.MONTH) < 5)
	            				dateFormat = new SimpleDateFormat("yyyy '"+TrzebawI18NUtil.getLocalizedMessage("meteo.filter.season.spring")+"'");
	                    	else
	                    		if (cal.get(Calendar.MONTH) < 8)
	                    			dateFormat = new SimpleDateFormat("yyyy '"+TrzebawI18NUtil.getLocalizedMessage("meteo.filter.season.summer")+"'");
	                        	else
	                        		if (cal.get(Calendar.MONTH) < 11)
	                        			dateFormat = new SimpleDateFormat("yyyy '"+TrzebawI18NUtil.getLocalizedMessage("meteo.filter.season.autumn")+"'");
	                    			else
	                    				dateFormat = new SimpleDateFormat("yyyy '"+TrzebawI18NUtil.getLocalizedMessage("meteo.filter.season.winter")+"'");
	        		}
	        	row[0] = dateFormat.format(new Date(date));
	        	i=1;
	        	// The same unchanged set is iterated in the same order as the first pass, so i
	        	// matches each series' header index; i advances even when a reading is missing,
	        	// leaving that cell null.
	        	for (TimeSeries ts : dataObject) {
	        		if (!ts.getHeader().getAggregationModel().getTemporalAggregationMode().equals(timePeriod))
	        			continue;
	        		if (ts.getObservationCollection().get(date)!=null)
	        			row[i] = df.format(((ValidatedReading)ts.getObservationCollection().get(date)).getValue());
	        		i++;
	        	}
	        	data.get(timePeriod).add(row);
	        }
	        // One array of non-breaking spaces is added for every padding row.
	        String[] empty = new String[columns.get(timePeriod).size()];
	        for (int j=0; j<empty.length; j++)
	        	empty[j] = "\u00a0";
	        // For example, with rows 10 and 23 data rows, 7 filler rows make 30; an empty table
	        // stays empty.
	        while (data.get(timePeriod).size()%rows != 0) {
	        	data.get(timePeriod).add(empty);
	        }
        }
    }
    
    /**
     * Returns null when the selected mode has no series, including after setSelectedTimePeriod
     * with such a mode.
     */
    public List<String> getColumns() {
        return columns.get(selectedTimePeriod);
    }

    public List<String[]> getData() {
        return data.get(selectedTimePeriod);
    }
    
    public List<SelectItem> getTimePeriods() {
        return timePeriods;
    }
    
    public TemporalAggregationMode getSelectedTimePeriod() {
        return selectedTimePeriod;
    }

    public void setSelectedTimePeriod(TemporalAggregationMode selectedTimePeriod) {
        this.selectedTimePeriod = selectedTimePeriod;
    }

}
