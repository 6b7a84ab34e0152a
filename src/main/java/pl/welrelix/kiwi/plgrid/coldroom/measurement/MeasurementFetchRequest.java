/*
 * Mutable set of criteria for fetching measurements: a device id with a from/to time range, plus
 * optional device, content and protocol UUIDs and names. The factory fills in only the first
 * three. The rest stay null until a caller sets them.
 */
package pl.welrelix.kiwi.plgrid.coldroom.measurement;

import java.util.Date;
import java.util.UUID;

public class MeasurementFetchRequest {
	private String deviceId;
	
	private UUID deviceUUID;
	
	private UUID contentUUID;
	
	private String contentName;
	
	private UUID protocolUUID;
	
	private String protocolName;
	
	private Date from;
	
	private Date to;
	
	/**
	 * Private, so instances come only from createRequest.
	 */
	private MeasurementFetchRequest() {
	}

	/**
	 * No check is made that from is before to or that any argument is non-null; the UUID and name
	 * fields are left null.
	 */
	public static MeasurementFetchRequest createRequest(String deviceId, Date from, Date to) {
		MeasurementFetchRequest req = new MeasurementFetchRequest();
		req.setDeviceId(deviceId);
		req.setFrom(from);
		req.setTo(to);
		return req;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public UUID getDeviceUUID() {
		return deviceUUID;
	}

	public void setDeviceUUID(UUID deviceUUID) {
		this.deviceUUID = deviceUUID;
	}

	public UUID getContentUUID() {
		return contentUUID;
	}

	public void setContentUUID(UUID contentUUID) {
		this.contentUUID = contentUUID;
	}

	public String getContentName() {
		return contentName;
	}

	public void setContentName(String contentName) {
		this.contentName = contentName;
	}

	public UUID getProtocolUUID() {
		return protocolUUID;
	}

	public void setProtocolUUID(UUID protocolUUID) {
		this.protocolUUID = protocolUUID;
	}

	public String getProtocolName() {
		return protocolName;
	}

	public void setProtocolName(String protocolName) {
		this.protocolName = protocolName;
	}

	/**
	 * Returns the stored Date object itself, so a caller that mutates it changes this request.
	 */
	public Date getFrom() {
		return from;
	}

	public void setFrom(Date from) {
		this.from = from;
	}

	public Date getTo() {
		return to;
	}

	public void setTo(Date to) {
		this.to = to;
	}
}
