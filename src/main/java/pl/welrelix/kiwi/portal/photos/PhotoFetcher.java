/*
 * Builds a list of photo records from a remote phenology observation service for one filter
 * setting, then fills in thumbnails, status history and tag metadata on demand. getPhotoObjects
 * turns the filter into a single observations request covering the time window, zoom phenomena,
 * one procedure, the scenes and the tags. It keeps only observations whose latest status is
 * enabled in the filter and maps each one to a PhotoObject. Those objects start with an
 * existing-or-null thumbnail and a one-entry history, and loadThumbnails,
 * loadAllHistoryForObservation and loadPhenologyMetadata complete them afterwards. Every method is
 * static, and each remote call gets its client from the factory by service URL.
 */
package pl.welrelix.kiwi.portal.photos;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.exception.remote.KiwiRemoteException;
import pl.welrelix.kiwi.portal.photos.cache.PhotoThumbCache;
import pl.welrelix.kiwi.portal.photos.keys.PhotoPhenomenon;
import pl.welrelix.kiwi.sos.api.IPhenologySosFacade;
import pl.welrelix.kiwi.sos.api.client.PhenologySosFacadeClientFactory;
import pl.welrelix.kiwi.sos.exception.SosRemoteException;
import pl.welrelix.kiwi.sos.model.DuringTemporalFilter;
import pl.welrelix.kiwi.sos.model.extension.Tag;
import pl.welrelix.kiwi.sos.model.phenology.ObservationStatus;
import pl.welrelix.kiwi.sos.model.phenology.ObservationStatusHistoryEntry;
import pl.welrelix.kiwi.sos.model.phenology.PhenologicalObservation;
import pl.welrelix.kiwi.sos.model.phenology.Scene;
import pl.welrelix.kiwi.sos.model.phenology.Species;
import pl.welrelix.kiwi.sos.model.phenology.wrappers.PhenologicalQueriesMetaRequest;
import pl.welrelix.kiwi.sos.util.TimeConverter;

public class PhotoFetcher {

	private static Log log = LogFactory.getLog(PhotoFetcher.class);
	private static boolean loadedPhases = false;
	
	public static List<PhotoObject> getPhotoObjects(String sosPhenologyUrl, PhotoFilterSetting filterSetting) {
		
		ArrayList<PhotoObject> photos = new ArrayList<PhotoObject>();
		// Both dates must be set, because getTime is called on them before any other check; a
		// missing date throws here even when no zoom level is selected.
		DuringTemporalFilter temporalFilter = new DuringTemporalFilter(TimeConverter.toISO8601Time(filterSetting.getDateFrom().getTime()), 
				TimeConverter.toISO8601Time(filterSetting.getDateTo().getTime()));
		
		boolean noZoomSelected = false;
		if (!filterSetting.isQueryMaxZoom() && !filterSetting.isQueryMediumZoom() && !filterSetting.isQueryMinZoom()) {
			noZoomSelected = true;
		}
		
		// With no zoom level chosen the phenomenon list would be empty, so no request is sent and
		// an empty list is returned.
		if (noZoomSelected) {
			log.debug("No zoom settings selected - returning empty");
			return photos;
		}
		
		try
		{
			// This cache lives only for this call. Each distinct species id triggers one
			// getSpeciesById request, and later scenes of the same species reuse that result.
			Map<Integer, Species> speciesCache = new HashMap<Integer, Species>(); // internal cache
			
			// Maps scene id to the filter's Scene so each observation can be joined to its scene
			// name and species; if two scenes share an id, the later one wins.
			Map<Integer, Scene> sceneLookupMap = new HashMap<Integer, Scene>();
			for (Scene sc : filterSetting.getScenes()) {
				sceneLookupMap.put(sc.getId(), sc);
			}
			
			IPhenologySosFacade client = PhenologySosFacadeClientFactory.getInstance(sosPhenologyUrl);

			// set request data to return data of interest only
			PhenologicalQueriesMetaRequest req = new PhenologicalQueriesMetaRequest();
			req.setDuringTemporalFilter(temporalFilter);
			req.setPhenomenonIdentifiers(getPhenomenonIdForFilter(filterSetting));
			
			List<String> procedureIdentifiers = new ArrayList<String>();
			// The request always carries exactly one procedure, the filter's procedureId, which is
			// null unless set.
			procedureIdentifiers.add(filterSetting.getProcedureId());
			
			req.setProcedureIdentifiers(procedureIdentifiers);
			req.setSceneIdentifier(getSceneIdentifiers(filterSetting));
			req.setTagValues(filterSetting.getTags());
			req.setTagsProductFilteringMode(true);
			req.setLoadMetadata(filterSetting.isLoadMetadata());
			
			Date d = new Date();
			log.debug("[TIME DEBUG " + d.getTime() + "] pre client get observations");
			List<PhenologicalObservation> observations = client.getObservations(req);
			
			Date e = new Date();
			log.debug("[TIME DEBUG " + e.getTime() + "] post client get observations, took " + (e.getTime()-d.getTime())/1000.0);
			
			log.debug("Got #observations: " + observations.size());
			
			double totalSeconds = 0;
			int photoNumber = 0;
			
			// Per-observation timing is only summed into totalSeconds for the debug log after the
			// loop.
			for (PhenologicalObservation phenObs : observations){
				
				Date p1 = new Date();
				
				// keep only observations whose last status is selected in the filter
				if (
					((phenObs.getLastStatusHistoryEntry().getStatus()==ObservationStatus.REJECTED_OF && filterSetting.isQueryRejectedPO() ) || 
					(phenObs.getLastStatusHistoryEntry().getStatus()==ObservationStatus.REJECTED_OT && filterSetting.isQueryRejectedTO() ) ||
					(phenObs.getLastStatusHistoryEntry().getStatus()==ObservationStatus.UNVERIFIED && filterSetting.isQueryUnverified() ) ||
					(phenObs.getLastStatusHistoryEntry().getStatus()==ObservationStatus.VERIFIED_OT && filterSetting.isQueryAcceptedTO() ) ||
					(phenObs.getLastStatusHistoryEntry().getStatus()==ObservationStatus.VERIFIED_OF && filterSetting.isQueryAcceptedPO() ))
										 
				){
				
					// Reached only when the latest status matches an enabled flag. For example, a
					// VERIFIED_OT observation is dropped when queryAcceptedTO is false, and any
					// status other than the five listed is always dropped.
					Scene scene = sceneLookupMap.get(phenObs.getSceneId());
					// An observation whose scene is not among the filter's scenes is logged and
					// left out, rather than aborting the whole list.
					if (scene==null) {
						log.error(
								"Could not find observations scene in lookup map - internal error");
					} else {					
					
						PhotoObject photo = new PhotoObject();
						photo.setObservationId(phenObs.getObservation().getId());
						
						photo.setPhotoInfoSceneName(scene.getName());
						photo.setPhotoInfoDate(phenObs.getObservation().getTime());
						
						// The raw time string is kept for display, and a Date built from the
						// parsed timestamp is stored alongside it.
						Date date = new Date(TimeConverter.getTimestamp(phenObs.getObservation().getTime()));
						photo.setPhotoDateObject(date);
						// look up phenomenon object to convert the phenomenon name to its abbreviation
						PhotoPhenomenon phenomenon =  PhotoPhenomenon.getByPhenomenonName(phenObs.getObservation().getPhenomenonId());
						// Unknown phenomenon names fall back to the raw phenomenon id as the zoom
						// label.
						if (phenomenon!=null) {
							photo.setPhotoInfoZoom(phenomenon.getAbbreviation());
						} else {
							log.warn("Could not get phenomenon object for phenomenon name: " + phenObs.getObservation().getPhenomenonId());
							photo.setPhotoInfoZoom(phenObs.getObservation().getPhenomenonId());
						}
						
						Species species = speciesCache.get(scene.getSpeciesId());
						if (species==null) {
							species = client.getSpeciesById(scene.getSpeciesId());
							speciesCache.put(scene.getSpeciesId(), species);
						}
						
						photo.setSpecies(species);
						photo.setObsStatus(phenObs.getLastStatusHistoryEntry().getStatus());
						photo.setLastHistoryEntry(phenObs.getLastStatusHistoryEntry());
						
						/* photo is always marked as saved */ 
						photo.setPhotoSaved(true);
						
						photo.setImgUrl(phenObs.getObservation().getValue().toString());
						// Only looks up an already existing thumbnail and leaves null when none
						// exists; loadThumbnails creates the missing ones later.
						photo.setThumbnailUrl(getExistingThumbnailUrl(photo.getImgUrl()));

						// Storing a single entry avoids fetching every status change here;
						// loadAllHistoryForObservation replaces it with the full list.
						List<ObservationStatusHistoryEntry> history = new ArrayList<ObservationStatusHistoryEntry>();
						history.add(photo.getLastHistoryEntry()); // put only last history entry
						
						photo.setHistory(history);
					  
						photos.add(photo);			
					} // end if scene==null 
				}
				
				Date p2 = new Date();
				double time = (p2.getTime()-p1.getTime())/1000.0;
				totalSeconds += time;
			}

			log.debug("[TIME DEBUG] total single photos setup time took: " + totalSeconds);
			log.debug("Returning #photos (after filtering): " + photos.size());
			return photos;
		}
		catch(KiwiRemoteException e)
		{
			// A remote failure returns null, unlike the empty list returned when no zoom is
			// selected, so callers must check for null as well as for emptiness.
			log.error(e.getLocalizedMessage());
			return null;
		}
	}

	/**
	 * Fills only photos whose thumbnail is still null, so thumbnails already found by
	 * getPhotoObjects are not regenerated. It runs on the list returned by getPhotoObjects, which
	 * must not be null.
	 */
	public static void loadThumbnails(List<PhotoObject> photos) {
		for (PhotoObject photo : photos) {
			if (photo.getThumbnailUrl()==null) {
				String thumbnailUrl = generateThumbnail(photo.getImgUrl());
				photo.setThumbnailUrl(thumbnailUrl);
			}
		}  
	}

	/**
	 * Gets thumbnail url if exists or null if does not exist
	 * @param imgUrl image url
	 * @return thumbnail url or null if the thumbnail does not exist
	 */
	private static String getExistingThumbnailUrl(String imgUrl) {
		return PhotoThumbCache.getInstance().getExistingThumbnailUrl(imgUrl);
	}

	
	/**
	 * Generates or gets thumbnail (if exists) for given image url
	 * @param imgUrl image url
	 * @return thumbnail url for given imgUrl 
	 */
	private static String generateThumbnail(String imgUrl) {
		return PhotoThumbCache.getInstance().getOrCreateThumbnailUrl(imgUrl);  
	}
	
	/**
	 * On SosRemoteException the error is logged and the photo keeps its current history, such as
	 * the single entry set by getPhotoObjects.
	 */
	public static void loadAllHistoryForObservation(PhotoObject photo, String sosPhenologyUrl) {
		List<ObservationStatusHistoryEntry> history = new ArrayList<ObservationStatusHistoryEntry>(); 
		try {
			history = PhotoStatusUtil.getHistory(sosPhenologyUrl, photo.getObservationId());
			photo.setHistory(history);
		} catch (SosRemoteException e) {
			log.error("Error occured during fetching photo history: " + e.getLocalizedMessage(), e);
		}
	}

	public static void loadPhenologyMetadata(PhotoObject photoObject, String sosPhenologyUrl) {
		try {
			IPhenologySosFacade sos = PhenologySosFacadeClientFactory.getInstance(sosPhenologyUrl);
			
			// Fetches the observation's available tags and hands them to the Set overload; remote
			// errors are only logged.
			loadPhenologyMetadata(photoObject, sos.availableTags(photoObject.getObservationId()));
		} catch (KiwiRemoteException e) {
			log.error("Error when reading observation: " + e.getLocalizedMessage(), e);
		}
	}

	/**
	 * Tags named comment set the comment text, so if several exist the one iterated last wins.
	 * Tags named tag are collected into the tag list, and all others are ignored. Null metadata
	 * leaves the photo unchanged, while an empty set clears its tag list.
	 */
	public static void loadPhenologyMetadata(PhotoObject photoObject, Set<Tag> metadata) {
		if (metadata != null) {
			List<Tag> listOfTagTags = new ArrayList<Tag>();

			for (Tag tag : metadata){
				if (tag.getName().equals("comment")) photoObject.setPhotoInfoComments(tag.getValue());
				if (tag.getName().equals("tag")) listOfTagTags.add(tag);
			}
			photoObject.setPhotoInfoTags(listOfTagTags);
		}
	}
	
	/**
	 * Each enabled zoom flag adds one phenomenon name: max maps to ZOOMED, medium to CUSTOM and
	 * min to WIDE. For example, max and min alone give the ZOOMED and WIDE names.
	 */
	private static List<String> getPhenomenonIdForFilter(PhotoFilterSetting filter) {
		List<String> phenomenons = new ArrayList<String>();
		if (filter.isQueryMaxZoom()) {
			phenomenons.add(PhotoPhenomenon.ZOOMED.getPhenomenonName());
		}
		if (filter.isQueryMediumZoom()) {
			phenomenons.add(PhotoPhenomenon.CUSTOM.getPhenomenonName());
		}
		if (filter.isQueryMinZoom()) {
			phenomenons.add(PhotoPhenomenon.WIDE.getPhenomenonName());
		}
		return phenomenons;
	}
	
	/**
	 * Scene ids are sent in the filter's list order, duplicates included.
	 */
	private static List<Integer> getSceneIdentifiers(PhotoFilterSetting filter) {
		List<Integer> scenes = new ArrayList<Integer>();
		for (Scene sc : filter.getScenes()) {
				scenes.add(sc.getId());
		}
		return scenes;
	}
}
