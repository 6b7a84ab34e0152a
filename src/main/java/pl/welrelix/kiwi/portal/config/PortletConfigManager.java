/*
 * Keeps one in-memory settings object per config class, backed by a JSON file whose path the
 * settings object supplies. getManager builds a manager on first request, writing the defaults to
 * the file when it is absent, or else replacing them with the file's contents. saveSettings writes
 * a new object and only then swaps it in.
 */
package pl.welrelix.kiwi.portal.config;

import com.sdicons.json.mapper.MapperException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.exception.resource.ResourceNotFoundException;
import pl.welrelix.kiwi.json.JsonJacksonHelper;

public class PortletConfigManager<T extends AbstractPortletConfig> {
	
	/**
	 * Cache of managers keyed by config class, guarded by the class-level lock in getManager.
	 */
	private static HashMap<Class<?>, PortletConfigManager> manager = new HashMap<Class<?>, PortletConfigManager>();
	
	private Log log = LogFactory.getLog(PortletConfigManager.class);
	
	private AbstractPortletConfig config;
	
	/**
	 * Starts from a default instance made by the no-argument constructor; if that fails the error
	 * is logged and config stays null.
	 */
	private PortletConfigManager(Class<T> configclass) {
		try {
			this.config = configclass.newInstance();
		} catch (InstantiationException e) {
			log.error("Error instantiating ConfigManager");
		} catch (IllegalAccessException e) {
			log.error("Error instantiating ConfigManager");
		}
	}
	
	public static <T extends AbstractPortletConfig> PortletConfigManager<T> getManager(Class<T> clazz) {
		
		synchronized (PortletConfigManager.class) {
			if (manager.get(clazz)==null) {
				manager.put(clazz, new PortletConfigManager<T>(clazz));
				// Loading runs inside the lock, so a second caller for the same class waits until
				// the config has been read or created.
				manager.get(clazz).loadConfigs(clazz);
			}
			return manager.get(clazz);
		}
	}
	
	private void loadConfigs(Class<?> clazz) {
		try {
			log.debug("Initiating config for " + clazz.getName() + ": " + config.getConfigFilePath());
			
			// The path comes from the default instance, while saveSettings later asks whichever
			// config is current.
			File confFile = new File(config.getConfigFilePath());
			if (!confFile.exists()) {
				log.info("Config does not exist, creating...");
				if (!confFile.getParentFile().exists()) {
					confFile.getParentFile().mkdirs();
				}
				saveConfigFile(confFile, getConfig());
			} else {
				JsonJacksonHelper<T> reader = new JsonJacksonHelper<T>();
				setConfig(reader.load(confFile, (Class<T>) clazz));
				log.debug("Config file loaded");
			}
		} catch (ResourceNotFoundException e) {
			log.error("Error occured when loading setting from file: " + e.getLocalizedMessage(), e);
		} catch (MapperException e) {
			log.error("Error occured when loading setting from file: " + e.getLocalizedMessage(), e);
		} catch (IOException e) {
			log.error("Error occured when loading setting from file: " + e.getLocalizedMessage(), e);
		}
	}
	
	public void saveSettings(T configuration){
		File file = new File(config.getConfigFilePath());
		try {
			saveConfigFile(file, configuration);
			// Memory is updated only after the write succeeds; on failure the error is logged and
			// the previous config stays.
			setConfig(configuration);
		} catch (MapperException e) {
			log.error("Error when saving to config: " + e.getLocalizedMessage(), e);
		} catch (IOException e) {
			log.error("Error when saving to config: " + e.getLocalizedMessage(), e);
		}
	}
	
	private void saveConfigFile(File confFile, T conf) throws MapperException, IOException{
		String jsonString = JsonJacksonHelper.jsonToString(conf);
		
		FileWriter writer = null;
		
		try {
			 writer = new FileWriter(confFile);
			 writer.write(jsonString);
		} finally {
			if (writer != null) {
				writer.flush();
				writer.close();
			}
		}
		
	}

	@SuppressWarnings("unchecked")
	public T getConfig() {
		return (T) config;
	}

	public void setConfig(T configuration) {
		this.config = configuration;
	}
	
	
}
