package pl.welrelix.kiwi.cxf;

/**
 * The Interface IServiceInfo.
 */
public interface IServiceInfo {

	/**
	 * Gets the service location.
	 *
	 * @return the service location
	 */
	String getServiceLocation();

	/**
	 * Gets the key store.
	 *
	 * @return the key store
	 */
	String getKeyStore();

	/**
	 * Gets the key store password.
	 *
	 * @return the key store password
	 */
	String getKeyStorePassword();

	/**
	 * Gets the trust store.
	 *
	 * @return the trust store
	 */
	String getTrustStore();

	/**
	 * Gets the trust store password.
	 *
	 * @return the trust store password
	 */
	String getTrustStorePassword();
}
