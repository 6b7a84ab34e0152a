/*
 * Reports whether persistence is enabled, where its configuration is, and the module and component
 * names.
 */
package pl.welrelix.kiwi.persistence.api;

import java.net.URL;

import pl.welrelix.kiwi.exception.resource.ResourceNotFoundException;

public interface IPersistenceInfo {

	public boolean isPersistenceModuleEnabled();
	
	public URL getPersistanceConfigPath() throws ResourceNotFoundException;
	
	public String getModuleName();
	
	public String getComponentName();
}
