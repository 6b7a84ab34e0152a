/*
 * Looks up localized interface text in the "Bean" resource bundle through BundleHelper. It uses
 * the current JSF view's locale, or en_US when there is no FacesContext. Static maps turn
 * observation statuses and photo phenomena into bundle keys. The other methods build keys from a
 * fixed prefix plus an enum's string form or an identifier. Each call creates a new BundleHelper
 * and reads the locale again, so nothing is cached between requests. A value missing from a map
 * yields an error text instead of an exception.
 */
package pl.welrelix.kiwi.plgrid.trzebaw.i18n;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.faces.context.FacesContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.plgrid.rzecin.seasons.ThermicSeason;
import pl.welrelix.kiwi.portal.photos.keys.PhotoPhenomenon;
import pl.welrelix.kiwi.sos.model.extension.ComputationAggregationMode;
import pl.welrelix.kiwi.sos.model.extension.TemporalAggregationMode;
import pl.welrelix.kiwi.sos.model.phenology.ObservationStatus;
import pl.welrelix.kiwi.sos.model.phenology.PhenologicalPhase;
import pl.welrelix.kiwi.util.i18n.BundleHelper;

public class TrzebawI18NUtil {
	
	private static final String BUNDLE = "Bean";
	private static Log log = LogFactory.getLog(TrzebawI18NUtil.class);
	
	/**
	 * Filled once in the static block below; a status or phenomenon left out of these maps makes
	 * the lookup methods return an error string.
	 */
	private static Map<ObservationStatus, String> observationStatusKeys = new HashMap<ObservationStatus, String>();
	private static Map<ObservationStatus, String> observationStatusShortKeys = new HashMap<ObservationStatus, String>();
	
	private static Map<PhotoPhenomenon, String> photoPhenomenonZoom = new HashMap<PhotoPhenomenon, String>();
	
	/**
	 * Fallback for calls made outside a JSF request, where FacesContext.getCurrentInstance()
	 * returns null.
	 */
	private static Locale DEFAULT_LOCALE = new Locale("en", "US");
	
	static {
		observationStatusKeys.put(ObservationStatus.UNVERIFIED, "photo.status.unverified");
		observationStatusKeys.put(ObservationStatus.REJECTED_OT, "photo.status.rejected.ot");
		observationStatusKeys.put(ObservationStatus.REJECTED_OF, "photo.status.rejected.of");
		observationStatusKeys.put(ObservationStatus.VERIFIED_OT, "photo.status.accepted.ot");
		observationStatusKeys.put(ObservationStatus.VERIFIED_OF, "photo.status.accepted.of");
		
		observationStatusShortKeys.put(ObservationStatus.UNVERIFIED, "photo.status.short.unverified");
		observationStatusShortKeys.put(ObservationStatus.REJECTED_OT, "photo.status.short.rejected.ot");
		observationStatusShortKeys.put(ObservationStatus.REJECTED_OF, "photo.status.short.rejected.of");
		observationStatusShortKeys.put(ObservationStatus.VERIFIED_OT, "photo.status.short.accepted.ot");
		observationStatusShortKeys.put(ObservationStatus.VERIFIED_OF, "photo.status.short.accepted.of");
		
		photoPhenomenonZoom.put(PhotoPhenomenon.CUSTOM, "photo.phenomenon.zoom.custom");
		photoPhenomenonZoom.put(PhotoPhenomenon.ZOOMED, "photo.phenomenon.zoom.zoomed");
		photoPhenomenonZoom.put(PhotoPhenomenon.WIDE, "photo.phenomenon.zoom.wide");
	}
	
	public static String getStatusForObservation(ObservationStatus status, String userName) {
		String msg = "";
		BundleHelper bundle = new BundleHelper(BUNDLE, getLocale());
		
		String bundleKey = observationStatusKeys.get(status);
		if (bundleKey == null) {
			log.error("Bundle key for status " + status + " could not be found");
			msg = "Bundle key for status " + status + " could not be found";
		} else {
			// userName is the only format argument, so the bundle text can place the user's name
			// into the status message.
			msg = bundle.getI18nValue(bundleKey, new String[] { userName });
		}
		return msg;		
	}
	
	public static String getStatusForObservationShort(ObservationStatus status, String userName) {
		String msg = "";
		BundleHelper bundle = new BundleHelper(BUNDLE, getLocale());
		
		String bundleKey = observationStatusShortKeys.get(status);
		if (bundleKey == null) {
			log.error("Bundle key for status " + status + " could not be found");
			msg = "Bundle key for status " + status + " could not be found";
		} else {
			msg = bundle.getI18nValue(bundleKey, new String[] { userName });
		}
		return msg;		
	}
	
	public static String getLocalizedMessage(String key) {
		// An empty argument array, so the bundle value is formatted with nothing substituted.
		String[] format = {};
		BundleHelper bundle = new BundleHelper(BUNDLE, getLocale());
		return bundle.getI18nValue(key, format);
	}
	
	public static String getZoom(PhotoPhenomenon phenomenon) {
		String msg = "";
		BundleHelper bundle = new BundleHelper(BUNDLE, getLocale());
		
		String bundleKey = photoPhenomenonZoom.get(phenomenon);
		if (bundleKey == null) {
			log.error("Bundle key for status " + phenomenon + " could not be found");
			msg = "Bundle key for status " + phenomenon + " could not be found";
		} else {
			// Unlike the status methods, this calls the overload without format arguments.
			msg = bundle.getI18nValue(bundleKey);
		}
		return msg;
	}
	
	/**
	 * A call with only a key resolves to the single-parameter overload above, since Java prefers a
	 * non-varargs match; this one is chosen only when arguments are passed.
	 */
	public static String getLocalizedMessage(String key, String... arguments) {
		BundleHelper bundle = new BundleHelper(BUNDLE, getLocale());
		return bundle.getI18nValue(key, arguments);
	}
	
	private static Locale getLocale() {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		Locale locale = DEFAULT_LOCALE;
		if (facesContext != null) {
			// Requires the context to have a view root; the locale is taken from it on every call.
			locale = facesContext.getViewRoot().getLocale();
		} else {
			log.warn("Could not get locale from context. Using default locale " + locale.getLanguage());
		}
		return locale;
	}
		
	public static String getLocalizedCharacteristic(ComputationAggregationMode characteristic) {
		// The whole key is lowercased, prefix included; a characteristic whose toString is "MAX"
		// gives "meteo.filter.series.characteristic.max".
		return getLocalizedMessage(("meteo.filter.series.characteristic." + characteristic.toString()).toLowerCase());
	}
	
	public static String getLocalizedShortenedCharacteristic(ComputationAggregationMode characteristic) {
		return getLocalizedMessage(("meteo.filter.series.shortened-characteristic." + characteristic.toString()).toLowerCase());
	}
	
	public static String getLocalizedTimePeriod(TemporalAggregationMode timePeriod) {
		return getLocalizedMessage(("meteo.filter.series.time-period." + timePeriod.toString()).toLowerCase());		
	}
	
	public static String getLocalizedShortenedTimePeriod(TemporalAggregationMode timePeriod) {
		return getLocalizedMessage(("meteo.filter.series.shortened-time-period." + timePeriod.toString()).toLowerCase());
	}
	
	public static String getLocalizedMeteoElement(String meteoElement) {
		// The element is appended as given, not lowercased, so its case must match the bundle key
		// exactly.
		return getLocalizedMessage("meteo.filter.series.meteo-element." + meteoElement);
	}
	
	public static String getLocalizedShortenedMeteoElement(String meteoElement) {
		return getLocalizedMessage("meteo.filter.series.shortened-meteo-element." + meteoElement);
	}
	
	public static String getLocalizedTimePeriodCharacteristic(ComputationAggregationMode characteristic, TemporalAggregationMode timePeriod) {
		// ACTUAL shows only its shortened period label. Other periods combine the characteristic
		// with the lowercased period, giving "Max (daily)" when the shortened labels are "Max" and
		// "Daily".
		if (timePeriod == TemporalAggregationMode.ACTUAL) {
			return getLocalizedShortenedTimePeriod(timePeriod);
		} else {
			return getLocalizedShortenedCharacteristic(characteristic) + 
					" (" + getLocalizedShortenedTimePeriod(timePeriod).toLowerCase() + ")";
		}		
	}
	
	/**
	 * Mutates the given phase in place, overwriting its name and description with the texts keyed
	 * by its id.
	 */
	public static void localisePhenologicalPhase(PhenologicalPhase phase) {
		phase.setName(getLocalizedMessage("phenologicalPhase.name." + phase.getId()));
		phase.setDescription(getLocalizedMessage("phenologicalPhase.description." + phase.getId()));
	}

	public static String getLocalizedThermicSeason(ThermicSeason thermicSeason) {
		// A season whose toString is "SPRING" is looked up under "thermicSeason.spring".
		return getLocalizedMessage("thermicSeason." + thermicSeason.toString().toLowerCase());
	}
}
