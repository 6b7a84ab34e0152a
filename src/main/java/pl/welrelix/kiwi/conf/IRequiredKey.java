package pl.welrelix.kiwi.conf;

import java.util.List;

/**
 * To easy configuration files validation it is possible to manually create
 * required key list.
 * 
 * @see pl.welrelix.kiwi.conf.impl.ConfigurationImpl
 */
public interface IRequiredKey {

	/**
	 * To discover a list of required keys.
	 * 
	 * @return key list
	 */
	List<String> getRequiredKeys();
}
