package pl.welrelix.kiwi.portal.pushservice;

/**
 * This enum is used for putting objects in to the shared session
 */
public enum SharedSessionKeys {
	/**
	 * Each constant maps to the string key used in the application-scoped portlet session; values
	 * must stay unique.
	 */
	FILTER_SETTING("sharedsession.filter.setting"),
	SELECTED_PHOTOS("sharedsession.selected.photos");
	
	private String key;
	
	private SharedSessionKeys (String key) {
		this.key = key;
	}

	/**
	 * @return the key
	 */
	public String getKey() {
		return key;
	}
	
	
	
}
