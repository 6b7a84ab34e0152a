/*
 * Carries an observation id, a URI, a date, a scene name, a zoom and a verified flag as a mutable
 * bean that JAXB can write to and read from XML.
 */
package pl.welrelix.kiwi.sos.model.photo;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB binds the private fields through the public getter and setter pairs, so renaming one
 * accessor of a pair changes or drops that XML element.
 */
@XmlRootElement(name = "BindObservationRequest")
public class BindObservationRequest {

	private String observationId;

	private String uri;

	private Date date;

	private String sceneName;

	private String zoom;

	private boolean verified;

	/**
	 * JAXB needs this no-argument constructor to create the object when unmarshalling; verified
	 * then starts false until set.
	 */
	public BindObservationRequest() {
	}

	public BindObservationRequest(String observationId, String uri, Date date, String sceneName, String zoom, boolean verified) {
		super();
		this.observationId = observationId;
		this.uri = uri;
		this.date = date;
		this.sceneName = sceneName;
		this.zoom = zoom;
		this.verified = verified;
	}

	public String getObservationId() {
		return observationId;
	}

	public void setObservationId(String observationId) {
		this.observationId = observationId;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getSceneName() {
		return sceneName;
	}

	public void setSceneName(String sceneName) {
		this.sceneName = sceneName;
	}

	public String getZoom() {
		return zoom;
	}

	public void setZoom(String zoom) {
		this.zoom = zoom;
	}

	public boolean isVerified() {
		return verified;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

}
