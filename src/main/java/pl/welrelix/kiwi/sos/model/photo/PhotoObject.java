/*
 * Holds a photo's name, image URL and several text info values, plus selected and verified flags,
 * as a mutable bean that JAXB can map to and from XML. No constructor is declared, so the implicit
 * no-argument one serves JAXB when unmarshalling.
 */
package pl.welrelix.kiwi.sos.model.photo;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "PhotoObject")
public class PhotoObject {

	private String photoName;

	private String photoInfoSceneName;

	private String photoInfoType;

	/**
	 * Date and zoom are plain strings here, unlike the Date-typed date in BindObservationRequest,
	 * so no format is checked when they are set.
	 */
	private String photoInfoDate;

	private String photoInfoZoom;

	private String photoInfoStatus;

	private String photoInfoComments;

	private String photoInfoTags;

	/**
	 * Both flags start true, so a photo unmarshalled from XML that lacks these elements counts as
	 * selected and verified.
	 */
	private boolean selected = true;

	private boolean verified = true;

	private String imgUrl;

	public String getPhotoName() {
		return photoName;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

	public String getPhotoInfoSceneName() {
		return photoInfoSceneName;
	}

	public void setPhotoInfoSceneName(String photoInfoSceneName) {
		this.photoInfoSceneName = photoInfoSceneName;
	}

	public String getPhotoInfoType() {
		return photoInfoType;
	}

	public void setPhotoInfoType(String photoInfoType) {
		this.photoInfoType = photoInfoType;
	}

	public String getPhotoInfoDate() {
		return photoInfoDate;
	}

	public void setPhotoInfoDate(String photoInfoDate) {
		this.photoInfoDate = photoInfoDate;
	}

	public String getPhotoInfoZoom() {
		return photoInfoZoom;
	}

	public void setPhotoInfoZoom(String photoInfoZoom) {
		this.photoInfoZoom = photoInfoZoom;
	}

	public String getPhotoInfoStatus() {
		return photoInfoStatus;
	}

	public void setPhotoInfoStatus(String photoInfoStatus) {
		this.photoInfoStatus = photoInfoStatus;
	}

	public String getPhotoInfoComments() {
		return photoInfoComments;
	}

	public void setPhotoInfoComments(String photoInfoComments) {
		this.photoInfoComments = photoInfoComments;
	}

	public String getPhotoInfoTags() {
		return photoInfoTags;
	}

	public void setPhotoInfoTags(String photoInfoTags) {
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

	public boolean isVerified() {
		return verified;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

}
