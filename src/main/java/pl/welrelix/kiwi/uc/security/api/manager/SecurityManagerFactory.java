package pl.welrelix.kiwi.uc.security.api.manager;

import pl.welrelix.kiwi.uc.client.api.ISerialDataInfo;
import pl.welrelix.kiwi.uc.manager.api.IUcManager;

/**
 * Stores instance of a IUcManager that has type ISerialDataInfo
 */
public class SecurityManagerFactory {

	/**
	 * Shared by all callers. It stays null until setUcManager is called, so getInstance can return
	 * null before start-up.
	 */
	private static IUcManager<ISerialDataInfo> ucManager;

	/**
	 * 
	 * @param deviceManagerInstance
	 *            manager instance to store
	 */
	public static synchronized void setUcManager(IUcManager<ISerialDataInfo> deviceManagerInstance) {
		// Synchronized together with getInstance so that readers see the instance last stored.
		ucManager = deviceManagerInstance;
	}

	/**
	 * 
	 * @return stored manager instance
	 */
	public static synchronized IUcManager<ISerialDataInfo> getInstance() {
		return ucManager;
	}

}
