/*
 * Holds one photo observation's metadata for a view layer: scene, date (as a string and as a
 * Date), zoom, four phenological phases, comments, tags, status, status history and species. Most
 * getters turn this state into display text or class-name strings, falling back to "N/A" or ""
 * when data is absent. There are plain setters and "UpdateSaved" setters; the latter clear
 * photoSaved when the new value differs, so an edit stays marked unsaved until setPhotoSaved(true)
 * is called. History is kept newest first, and its newest entry becomes lastHistoryEntry, which
 * feeds the latest-status texts.
 */
package pl.welrelix.kiwi.portal.photos;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.plgrid.rzecin.seasons.ThermicSeasonsManager;
import pl.welrelix.kiwi.plgrid.trzebaw.i18n.TrzebawI18NUtil;
import pl.welrelix.kiwi.portal.UserUtil;
import pl.welrelix.kiwi.portal.photos.keys.PhotoPhenomenon;
import pl.welrelix.kiwi.sos.model.extension.Tag;
import pl.welrelix.kiwi.sos.model.phenology.ObservationStatus;
import pl.welrelix.kiwi.sos.model.phenology.ObservationStatusHistoryEntry;
import pl.welrelix.kiwi.sos.model.phenology.PhenologicalPhase;
import pl.welrelix.kiwi.sos.model.phenology.Species;
import pl.welrelix.kiwi.sos.util.TimeConverter;

public class PhotoObject {

	private Log log = LogFactory.getLog(PhotoObject.class);

	private String observationId;

	private String photoInfoSceneName;

	/**
	 * Raw date string; only the copy constructor parses it, through TimeConverter, into
	 * photoDateObject.
	 */
	private String photoInfoDate;

	/**
	 * Drives getDate and getPhenologicalSeason; setPhotoInfoDate does not touch it, so both
	 * setters must be called to keep the string and the Date in step.
	 */
	private Date photoDateObject;

	private String photoInfoZoom;

	/**
	 * Only setPhotoSaved and the copy constructor can make this true; the UpdateSaved setters can
	 * only clear it.
	 */
	private boolean photoSaved;

	private PhenologicalPhase photoInfoVegetativePhase;

	private PhenologicalPhase photoInfoReproductivePhase;

	private PhenologicalPhase photoInfoFruitPhase;

	private PhenologicalPhase photoInfoCropPhase;

	private String photoInfoComments;

	private List<Tag> photoInfoTags = new ArrayList<Tag>();

	private boolean selected = false;

	private String imgUrl;

	private String thumbnailUrl;

	private List<ObservationStatusHistoryEntry> history = new ArrayList<ObservationStatusHistoryEntry>();

	/**
	 * Newest history entry, read by getLatestHistory and getShortStatus; while null both return
	 * "N/A".
	 */
	private ObservationStatusHistoryEntry lastHistoryEntry;

	private Species species;

	private ObservationStatus obsStatus;

	public PhotoObject() {
	}

	/**
	 * Copy constructor. The history and tag lists are new lists, so adding or removing entries on
	 * the copy leaves the source lists unchanged, though the entries themselves are shared.
	 */
	public PhotoObject(PhotoObject photo) {
		this.observationId = photo.observationId;
		this.photoInfoSceneName = photo.photoInfoSceneName;
		this.species = photo.species;
		this.photoInfoDate = photo.photoInfoDate;
		// The Date is rebuilt from the copied string rather than taken from the source, so it
		// follows the string even if the source's Date was set on its own.
		this.photoDateObject = new Date(TimeConverter.getTimestamp(photoInfoDate));
		this.photoInfoZoom = photo.photoInfoZoom;
		this.photoSaved = photo.photoSaved;
		this.photoInfoVegetativePhase = photo.photoInfoVegetativePhase;
		this.photoInfoReproductivePhase = photo.photoInfoReproductivePhase;
		this.photoInfoFruitPhase = photo.photoInfoFruitPhase;
		this.photoInfoCropPhase = photo.photoInfoCropPhase;
		this.photoInfoComments = photo.photoInfoComments;
		this.selected = photo.selected;
		this.imgUrl = photo.imgUrl;
		this.thumbnailUrl = photo.thumbnailUrl;
		this.history = new ArrayList<ObservationStatusHistoryEntry>();
		for (ObservationStatusHistoryEntry obs : photo.history) {
			this.history.add(obs);
		}
		this.photoInfoTags = new ArrayList<Tag>();
		for (Tag tag : photo.photoInfoTags) {
			this.photoInfoTags.add(tag);
		}
		// Puts the copied history newest first; lastHistoryEntry is then taken from the source as
		// is, not recomputed from the sorted list.
		sortHistoryEntry();
		this.lastHistoryEntry = photo.lastHistoryEntry;
		this.obsStatus = photo.obsStatus;
	}

	/**
	 * Sorts the history list in place by descending date, e.g. entries dated 1 June and 3 June end
	 * up as [3 June, 1 June], so index 0 is the newest; the lock on the class object serialises
	 * sorts across all instances.
	 */
	private void sortHistoryEntry() {
		if (this.history != null && this.history.size() > 0) {
			synchronized (PhotoObject.class) {
				Collections.sort(history, new Comparator<ObservationStatusHistoryEntry>() {
					public int compare(ObservationStatusHistoryEntry o1, ObservationStatusHistoryEntry o2) {
						if (o2 != null) {
							return o2.getDate().compareTo(o1.getDate());
						} else {
							return 0;
						}
					}
				});
			}
		}

	}

	public String getPhotoInfoSceneName() {
		return photoInfoSceneName;
	}

	public void setPhotoInfoSceneName(String photoInfoSceneName) {
		this.photoInfoSceneName = photoInfoSceneName;
	}

	public String getPhotoInfoDate() {
		return photoInfoDate;
	}

	/**
	 * Formats photoDateObject, e.g. "01-06-2015 12:48:00"; a new formatter is built per call
	 * because SimpleDateFormat keeps per-call state.
	 */
	public String getDate() {
		SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		return dateformat.format(photoDateObject);
	}

	public void setPhotoInfoDate(String photoInfoDate) {
		this.photoInfoDate = photoInfoDate;
	}

	public String getPhotoInfoZoom() {
		return photoInfoZoom;
	}

	/**
	 * Looks the zoom abbreviation up as a PhotoPhenomenon and translates it; returns "" when no
	 * translation comes back.
	 */
	public String getPhotoInfoZoomI18n() {
		String info = "";
		String zoom = TrzebawI18NUtil.getZoom(PhotoPhenomenon.getByAbbreviation(photoInfoZoom));
		if (zoom != null) {
			info = zoom;
		}
		return info;
	}

	public void setPhotoInfoZoom(String photoInfoZoom) {
		this.photoInfoZoom = photoInfoZoom;
	}

	public String getPhotoInfoComments() {
		return photoInfoComments;
	}

	public void setPhotoInfoComments(String photoInfoComments) {
		this.photoInfoComments = photoInfoComments;
	}

	public String getPhotoInfoCommentsUpdateSaved() {
		return photoInfoComments;
	}

	/**
	 * Clears photoSaved only on a real change: null to "x" or "a" to "b" clears it, while null to
	 * "" or "a" to "a" leaves it as it was.
	 */
	public void setPhotoInfoCommentsUpdateSaved(String photoInfoComments) {
		if ((this.photoInfoComments == null && photoInfoComments.length() > 0)
				|| (this.photoInfoComments != null && !this.photoInfoComments.equals(photoInfoComments))) {
			photoSaved = false;
		}
		this.photoInfoComments = photoInfoComments;
	}

	public List<Tag> getPhotoInfoTags() {
		return photoInfoTags;
	}

	public void setPhotoInfoTags(List<Tag> photoInfoTags) {
		this.photoInfoTags = photoInfoTags;
	}

	public List<String> getTagsStrings() {
		List<String> tagsString = new ArrayList<String>();
		for (Tag tag : photoInfoTags) {
			tagsString.add(tag.getValue());
		}
		return tagsString;
	}

	public List<Tag> getPhotoInfoTagsUpdateSaved() {
		return photoInfoTags;
	}

	/**
	 * Clears photoSaved unless the sizes match and each old tag equals some new tag; [a,b]
	 * replaced by [b,a] keeps the flag, [a] replaced by [a,b] clears it, and duplicates are not
	 * counted, so [a,a] replaced by [a,b] keeps it.
	 */
	public void setPhotoInfoTagsUpdateSaved(List<Tag> photoInfoTags) {
		// every old tag should be in new photoInfoTags, otherwise set photo not
		// saved
		if (this.photoInfoTags.size() == photoInfoTags.size()) {
			boolean checkFailed = false;
			for (Tag tag1 : this.photoInfoTags) {
				checkFailed = true;
				for (Tag tag2 : photoInfoTags) {
					if (tag1.equals(tag2)) {
						checkFailed = false;
						break;
					}
				}
				if (checkFailed) {
					photoSaved = false;
					break;
				}
			}
		} else {
			photoSaved = false;
		}

		this.photoInfoTags = photoInfoTags;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public boolean getPhotoSaved() {
		return photoSaved;
	}

	public void setPhotoSaved(boolean photoSaved) {
		this.photoSaved = photoSaved;
	}

	public PhenologicalPhase getPhotoInfoVegetativePhase() {
		return photoInfoVegetativePhase;
	}

	public void setPhotoInfoVegetativePhase(PhenologicalPhase photoInfoVegetativePhase) {
		this.photoInfoVegetativePhase = photoInfoVegetativePhase;
	}

	public PhenologicalPhase getPhotoInfoReproductivePhase() {
		return photoInfoReproductivePhase;
	}

	public void setPhotoInfoReproductivePhase(PhenologicalPhase photoInfoReproductivePhase) {
		this.photoInfoReproductivePhase = photoInfoReproductivePhase;
	}

	public PhenologicalPhase getPhotoInfoFruitPhase() {
		return photoInfoFruitPhase;
	}

	public void setPhotoInfoFruitPhase(PhenologicalPhase photoInfoFruitPhase) {
		this.photoInfoFruitPhase = photoInfoFruitPhase;
	}

	public PhenologicalPhase getPhotoInfoCropPhase() {
		return photoInfoCropPhase;
	}

	public void setPhotoInfoCropPhase(PhenologicalPhase photoInfoCropPhase) {
		this.photoInfoCropPhase = photoInfoCropPhase;
	}

	/**
	 * Maps the selection flag to one of two class-name strings for the view.
	 */
	public String getPhotoSelectedClass() {
		if (selected) {
			return "photo_selected";
		} else {
			return "photo_unselected";
		}
	}

	public String getPhotoVerifiedClass() {
		return obsStatus.toString();
	}

	/**
	 * VERIFIED_OF gives "verified", either REJECTED_OF or REJECTED_OT gives "rejected", and every
	 * other status, null included, gives "unverified".
	 */
	public String getPhotoVerifiedPOClass() {
		if (obsStatus == ObservationStatus.VERIFIED_OF) {// only photo owner see
															// this info, so
															// check for only
															// verified_of
			return "verified";
		} else if (obsStatus == ObservationStatus.REJECTED_OF || obsStatus == ObservationStatus.REJECTED_OT) {
			return "rejected";
		} else {
			return "unverified";
		}

	}

	/**
	 * Class-name string reflecting photoSaved.
	 */
	public String getPhotoSavedClass() {
		if (photoSaved) {
			return "saved";
		} else {
			return "unsaved";
		}
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getObservationId() {
		return observationId;
	}

	public void setObservationId(String observationId) {
		this.observationId = observationId;
	}

	public List<ObservationStatusHistoryEntry> getHistory() {
		return history;
	}

	/**
	 * Stores the given list itself and sorts it in place, so the caller's list is reordered too;
	 * lastHistoryEntry becomes its newest entry, or null for a null or empty list.
	 */
	public void setHistory(List<ObservationStatusHistoryEntry> history) {
		this.history = history;
		sortHistoryEntry();
		if (history != null && history.size() > 0) {
			this.lastHistoryEntry = history.get(0);
		} else {
			this.lastHistoryEntry = null;
		}

	}

	public ObservationStatus getObsStatus() {
		return obsStatus;
	}

	public void setObsStatus(ObservationStatus obsStatus) {
		this.obsStatus = obsStatus;
	}

	public Species getSpecies() {
		return species;
	}

	public void setSpecies(Species species) {
		this.species = species;
	}

	/**
	 * Builds "[dd-MM-yyyy HH:mm] " plus the translated status with the user name resolved from the
	 * entry's user id, e.g. "[01-06-2015 12:48] " followed by the status text.
	 */
	public String getLatestHistory() {
		String latestHistory = "N/A";
		if (this.lastHistoryEntry != null) {
			StringBuilder builder = new StringBuilder();
			builder.append("[");
			builder.append(new SimpleDateFormat("dd-MM-yyyy HH:mm").format(lastHistoryEntry.getDate()));
			builder.append("] ");
			String userName = UserUtil.getUsernameFromId(this.lastHistoryEntry.getUserId());
			builder.append(TrzebawI18NUtil.getStatusForObservation(this.lastHistoryEntry.getStatus(), userName));
			latestHistory = builder.toString();
		}
		return latestHistory;
	}

	/**
	 * One formatted line per entry in current list order, newest first after setHistory or the
	 * copy constructor; entries added through getHistory() are not re-sorted.
	 */
	public List<String> getAllHistoryString() {
		List<String> historyStrings = new ArrayList<String>();
		if (history != null) {
			for (ObservationStatusHistoryEntry entry : history) {
				StringBuilder builder = new StringBuilder();
				builder.append("[");
				builder.append(new SimpleDateFormat("dd-MM-yyyy HH:mm").format(entry.getDate()));
				builder.append("] ");
				String userName = UserUtil.getUsernameFromId(entry.getUserId());
				builder.append(TrzebawI18NUtil.getStatusForObservation(entry.getStatus(), userName));
				historyStrings.add(builder.toString());
			}
		}
		return historyStrings;
	}

	/**
	 * Same status text as getLatestHistory but in the short translation and with no date prefix.
	 */
	public String getShortStatus() {
		String shortStatus = "N/A";
		if (this.lastHistoryEntry != null) {
			StringBuilder builder = new StringBuilder();
			String userName = UserUtil.getUsernameFromId(this.lastHistoryEntry.getUserId());
			builder.append(TrzebawI18NUtil.getStatusForObservationShort(this.lastHistoryEntry.getStatus(), userName));
			shortStatus = builder.toString();
		}
		return shortStatus;
	}

	/**
	 * Returns "N/A" when no species is set.
	 */
	public String getSpeciesLatinName() {
		String speciesName = "N/A";
		if (species != null) {
			speciesName = species.getLatinName();
		}
		return speciesName;
	}

	/**
	 * Returns "N/A" when no species is set.
	 */
	public String getSpeciesName() {
		String speciesName = "N/A";
		if (species != null) {
			speciesName = species.getName();
		}
		return speciesName;
	}

	/**
	 * Season is derived from photoDateObject, not from the date string.
	 */
	public String getPhenologicalSeason() {
		return ThermicSeasonsManager.getInstance().getThermicSeason(photoDateObject);
	}

	public ObservationStatusHistoryEntry getLastHistoryEntry() {
		return lastHistoryEntry;
	}

	/**
	 * Sets the entry independently of the history list, so the two can then disagree until
	 * setHistory is called again.
	 */
	public void setLastHistoryEntry(ObservationStatusHistoryEntry lastHistoryEntry) {
		this.lastHistoryEntry = lastHistoryEntry;
	}

	public Date getPhotoDateObject() {
		return photoDateObject;
	}

	public void setPhotoDateObject(Date photoDateObject) {
		this.photoDateObject = photoDateObject;
	}

}
