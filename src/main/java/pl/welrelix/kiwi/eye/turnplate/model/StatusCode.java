/*
 * Maps each status and message constant to a resource key. The key is also what toString returns.
 * getI18nMessage turns the key into text through a BundleHelper for the "turnplate_messages"
 * bundle, which is created on the first call and shared by all constants. The static getStatusKey
 * does the reverse lookup from a key back to a constant.
 */
package pl.welrelix.kiwi.eye.turnplate.model;

import javax.xml.bind.annotation.XmlRootElement;

import pl.welrelix.kiwi.util.i18n.BundleHelper;

/**
 * Turnplate status and message codes.
 * Keys are used for internationalization by the BundleHelper class.
 * <code> getI18nMessage(String arg0, ...)</code>
 *
 */
@XmlRootElement(name = "StatusCode")
public enum StatusCode {
	
	STATUS_FREE("turnplate.status.free"),
	STATUS_LOCKED("turnplate.status.locked"),
	STATUS_BUSY("turnplate.status.busy"),
	STATUS_HARD_RESET("turnplate.status.hard_reset"),
	STATUS_SCENE_RESET("turnplate.status.scene_reset"),
	MESSAGE_OK("turnplate.message.ok"),
	MESSAGE_MOVING_BEYOND_SCENE("turnplate.message.scene_exceeding"),
	;

	
	private String statusKey;
	
	private static BundleHelper bundleHelper;
	
	private static final String BUNDLE = "turnplate_messages";


	StatusCode(String statusKey){
		this.statusKey = statusKey;
	}

	 
	public String getI18nMessage(String ... params){
		if (bundleHelper == null)
			bundleHelper = new BundleHelper(BUNDLE);
		// Null varargs from the no-arg overload count as zero parameters. Both branches pass the
		// same key, because toString returns statusKey.
		int length = (params != null)? params.length:0;
		return (length > 0)? bundleHelper.getI18nValue(toString(), params):bundleHelper.getI18nValue(getStatusKey());
	}
	public String getI18nMessage(){
		return getI18nMessage((String[])null);
	}

	public String toString() {
		return statusKey;
	}

	public String getStatusKey() {
		return statusKey;
	}

	/**
	 * Looks up the code by its key; unknown keys map to STATUS_FREE.
	 */
	public static StatusCode getStatusKey(String _code) {
		// Keys that match no constant, null included, fall back to STATUS_FREE. For example,
		// "turnplate.message.ok" gives MESSAGE_OK, while "turnplate.x" gives STATUS_FREE.
		StatusCode key = StatusCode.STATUS_FREE;
		
		for (StatusCode sc : StatusCode.values()) {
			if (sc.getStatusKey().equals(_code)) {
				key = sc;
				break; // found
			}
		}
		
		return key;
	}
	
}
