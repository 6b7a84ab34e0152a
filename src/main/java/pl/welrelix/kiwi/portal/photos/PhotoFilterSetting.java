/*
 * Holds a photo search's criteria: the date window, scenes, tags, procedure id, zoom-level flags,
 * observation-status flags, phase names and the selected tab. Everything is set through plain
 * accessors. PhotoFetcher reads the dates, scenes, tags, procedure id, zoom and status flags and
 * the metadata flag to build its request. Equality and hashing cover only the dates, the eight
 * query flags and the scenes, so settings that differ only in tags or the other fields count as
 * equal.
 */
package pl.welrelix.kiwi.portal.photos;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.welrelix.kiwi.portal.photos.keys.TabName;
import pl.welrelix.kiwi.sos.model.phenology.Scene;

public class PhotoFilterSetting {

	/**
	 * There is no default; both dates must be set before the setting is used for a query, since
	 * PhotoFetcher calls getTime on them.
	 */
	private Date dateFrom;
	private Date dateTo;
	
	/**
	 * Starts empty rather than null. With an empty list no scene ids are sent, and no returned
	 * observation can be matched to a scene, so every one is skipped.
	 */
	private List<Scene> scenes = new ArrayList<Scene>();

	/**
	 * Excluded from equals and hashCode.
	 */
	private boolean sumTags = true;
	private List<String> tags = new ArrayList<String>();
	
	// phase names
	private String vegPhase = null;
	private String fruitPhase = null;
	private String repPhase = null;
	private String cropPhase = null;

	/**
	 * Sent as the single procedure identifier of each query.
	 */
	private String procedureId = null;
	
	/**
	 * The three zoom flags select the ZOOMED, CUSTOM and WIDE phenomena. If all three are false, a
	 * query returns an empty list without contacting the service.
	 */
	private boolean queryMaxZoom = true;
	private boolean queryMediumZoom = true;
	private boolean queryMinZoom = true;
	/**
	 * Each of the five status flags lets through observations whose latest status is the matching
	 * ObservationStatus. All start true, so by default no status is filtered out.
	 */
	private boolean queryUnverified = true;
	private boolean queryAcceptedTO = true;
	private boolean queryAcceptedPO = true;
	private boolean queryRejectedTO = true;
	private boolean queryRejectedPO = true;

	/**
	 * Passed to the request's load-metadata option and not part of equality.
	 */
	private boolean loadMetadata = true;
	
	/**
	 * Starts at BASIC and is not part of equality.
	 */
	private TabName tabName = TabName.BASIC;

	public Date getDateFrom() {
		return dateFrom;
	}
	
	public void setDateFrom(Date dateFrom) {
		this.dateFrom = dateFrom;
	}
	
	public Date getDateTo() {
		return dateTo;
	}
	
	public void setDateTo(Date dateTo) {
		this.dateTo = dateTo;
	}
	
	public boolean isQueryMaxZoom() {
		return queryMaxZoom;
	}
	
	public void setQueryMaxZoom(boolean queryMaxZoom) {
		this.queryMaxZoom = queryMaxZoom;
	}
	
	public boolean isQueryMediumZoom() {
		return queryMediumZoom;
	}
	
	public void setQueryMediumZoom(boolean queryMediumZoom) {
		this.queryMediumZoom = queryMediumZoom;
	}
	
	public boolean isQueryMinZoom() {
		return queryMinZoom;
	}
	
	public void setQueryMinZoom(boolean queryMinZoom) {
		this.queryMinZoom = queryMinZoom;
	}
	
	public boolean isQueryUnverified() {
		return queryUnverified;
	}
	
	public void setQueryUnverified(boolean queryUnverified) {
		this.queryUnverified = queryUnverified;
	}
	
	public List<Scene> getScenes() {
		return scenes;
	}
	
	/**
	 * Stores the given list itself, so later changes to it show up in this setting and in its
	 * hashCode.
	 */
	public void setScenes(List<Scene> scenes) {
		this.scenes = scenes;
	}

	public boolean isQueryAcceptedPO() {
		return queryAcceptedPO;
	}

	public void setQueryAcceptedPO(boolean queryAcceptedPO) {
		this.queryAcceptedPO = queryAcceptedPO;
	}

	public boolean isQueryRejectedPO() {
		return queryRejectedPO;
	}

	public void setQueryRejectedPO(boolean queryRejectedPO) {
		this.queryRejectedPO = queryRejectedPO;
	}

	public boolean isQueryAcceptedTO() {
		return queryAcceptedTO;
	}

	public void setQueryAcceptedTO(boolean queryAcceptedTO) {
		this.queryAcceptedTO = queryAcceptedTO;
	}

	public boolean isQueryRejectedTO() {
		return queryRejectedTO;
	}

	public void setQueryRejectedTO(boolean queryRejectedTO) {
		this.queryRejectedTO = queryRejectedTO;
	}

	/**
	 * Combines the same fields that equals compares, so equal settings hash alike. Booleans
	 * contribute 1231 or 1237, the values Boolean.hashCode uses, and null dates or scenes
	 * contribute 0.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((dateFrom == null) ? 0 : dateFrom.hashCode());
		result = prime * result + ((dateTo == null) ? 0 : dateTo.hashCode());
		result = prime * result + (queryAcceptedTO ? 1231 : 1237);
		result = prime * result + (queryAcceptedPO ? 1231 : 1237);
		result = prime * result + (queryMaxZoom ? 1231 : 1237);
		result = prime * result + (queryMediumZoom ? 1231 : 1237);
		result = prime * result + (queryMinZoom ? 1231 : 1237);
		result = prime * result + (queryRejectedTO ? 1231 : 1237);
		result = prime * result + (queryRejectedPO ? 1231 : 1237);
		result = prime * result + (queryUnverified ? 1231 : 1237);
		result = prime * result + ((scenes == null) ? 0 : scenes.hashCode());
		
		// do not use metadata/tags at all
		return result;
	}

	/**
	 * Two settings are equal when their dates, all eight query flags and their scene lists match.
	 * Scene lists compare with List.equals, which is order-sensitive, so the same scenes in a
	 * different order make the settings unequal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		PhotoFilterSetting other = (PhotoFilterSetting) obj;
		if (dateFrom == null) {
			if (other.dateFrom != null) return false;
		} else if (!dateFrom.equals(other.dateFrom)) return false;
		
		if (dateTo == null) {
			if (other.dateTo != null) return false;
		} else if (!dateTo.equals(other.dateTo)) return false;
		
		if (queryAcceptedTO != other.queryAcceptedTO) return false;
		if (queryAcceptedPO != other.queryAcceptedPO) return false;
		if (queryMaxZoom != other.queryMaxZoom) return false;
		if (queryMediumZoom != other.queryMediumZoom) return false;
		if (queryMinZoom != other.queryMinZoom) return false;
		if (queryRejectedTO != other.queryRejectedTO) return false;
		if (queryRejectedPO != other.queryRejectedPO) return false;
		if (queryUnverified != other.queryUnverified) return false;
		
		if (scenes == null) {
			if (other.scenes != null) return false;
		} else if (!scenes.equals(other.scenes)) return false;
		
		// do not use metadata/tags at all
		return true;
	}

	public List<String> getTags() {
		return tags;
	}

	/**
	 * Passed as the request's tag values. Tags are not part of equality, so two settings that
	 * differ only in tags compare equal.
	 */
	public void setTags(List<String> tags) {
		this.tags = tags;
	}
	
	public boolean isSumTags() {
		return sumTags;
	}

	public void setSumTags(boolean sumTags) {
		this.sumTags = sumTags;
	}

	public String getVegPhase() {
		return vegPhase;
	}

	public void setVegPhase(String vegPhase) {
		this.vegPhase = vegPhase;
	}

	public String getFruitPhase() {
		return fruitPhase;
	}

	public void setFruitPhase(String fruitPhase) {
		this.fruitPhase = fruitPhase;
	}

	public String getRepPhase() {
		return repPhase;
	}

	public void setRepPhase(String repPhase) {
		this.repPhase = repPhase;
	}

	public TabName getTabName() {
		return tabName;
	}

	public void setTabName(TabName tabName) {
		this.tabName = tabName;
	}

	public boolean isLoadMetadata() {
		return loadMetadata;
	}

	public void setLoadMetadata(boolean loadMetadata) {
		this.loadMetadata = loadMetadata;
	}

	public String getCropPhase() {
		return cropPhase;
	}

	public void setCropPhase(String cropPhase) {
		this.cropPhase = cropPhase;
	}

	public String getProcedureId() {
		return procedureId;
	}

	public void setProcedureId(String procedureId) {
		this.procedureId = procedureId;
	}


}
