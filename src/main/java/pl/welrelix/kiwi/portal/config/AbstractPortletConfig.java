package pl.welrelix.kiwi.portal.config;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Subclasses override getConfigFilePath; the base returns null, which makes loading fail with a
 * NullPointerException in File.
 */
public class AbstractPortletConfig {
	
	/**
	 * Please return an absolute path to a file for reading this config:
	 * f.e: ${liferay.home}/kiwi/cloudbroker/settings.json
	 * @return
	 */
	@JsonIgnore
	public String getConfigFilePath() {
		// Ignored by the JSON mapper so the path is never written into the settings file.
		return null;
	}
}
