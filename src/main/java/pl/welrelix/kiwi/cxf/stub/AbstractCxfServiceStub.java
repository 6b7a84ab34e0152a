/*
 * Builds JAX-RS client proxies through CXF for a service interface and caches them by service id,
 * so getService and repeated registrations return the proxy created first. Subclasses supply the
 * provider list and accepted media types through the IServiceDescriptor methods, and the register
 * methods read these whenever a new proxy is built. The secure path creates the proxy, then takes
 * its HTTP conduit and installs TLS parameters built from a key store and trust store, each read
 * from the file system or else the classpath. Failures while loading the stores or building key
 * and trust managers are wrapped as KiwiRemoteException with KIWI_INIT_ERROR.
 */
package pl.welrelix.kiwi.cxf.stub;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.ws.rs.core.MediaType;

import org.apache.cxf.configuration.jsse.TLSClientParameters;
import org.apache.cxf.jaxrs.client.Client;
import org.apache.cxf.jaxrs.client.ClientConfiguration;
import org.apache.cxf.jaxrs.client.JAXRSClientFactory;
import org.apache.cxf.jaxrs.client.WebClient;
import org.apache.cxf.transport.http.HTTPConduit;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.welrelix.kiwi.cxf.IServiceDescriptor;
import pl.welrelix.kiwi.cxf.IServiceInfo;
import pl.welrelix.kiwi.cxf.IServiceProvider;
import pl.welrelix.kiwi.exception.remote.KiwiRemoteException;
import pl.welrelix.kiwi.exception.util.KiwiErrorCode;
import pl.welrelix.kiwi.util.FileTools;
import pl.welrelix.kiwi.util.FormTools;

/**
 * The Class AbstractCxfServiceStub.
 *
 * @param <T> the generic type
 */
public abstract class AbstractCxfServiceStub<T> implements IServiceDescriptor, IServiceProvider<T> {

	/**
	 * Maps service id to its proxy; an entry is added only after the proxy has been fully
	 * configured, and entries are never removed here.
	 */
	private final Map<String, T> repository = new HashMap<String, T>();
	private Logger log = LoggerFactory.getLogger(AbstractCxfServiceStub.class);

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * pl.welrelix.kiwi.cxf.IServiceProvider#getService(java.lang.String)
	 */
	public T getService(String serviceId) {
		// Returns null for an id that was never registered.
		return repository.get(serviceId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see pl.welrelix.kiwi.cxf.IServiceProvider#registerInsecureService(java.lang
	 * .String, java.lang.String, java.lang.Class)
	 */
	@SuppressWarnings("unchecked")
	public T registerInsecureService(String serviceId, String endpoint,
			Class<T> serviceClass) {
		// A null id or endpoint returns null without logging or creating anything.
		if (serviceId != null && endpoint != null) {
			T result = repository.get(serviceId);
			// A cached proxy is returned whatever class or endpoint is passed now; registering "a"
			// with one URL and then again with another URL returns the first proxy.
			if (result == null) {
				log.info(String.format("Registering service: [%s, %s]",
						serviceId, serviceClass.getSimpleName()));
				List<Object> providers = getProviders();

				// The providers are applied only when the proxy is created, so providers added
				// later do not reach proxies already cached.
				result = JAXRSClientFactory.create(endpoint, serviceClass,
						providers);
				setMediaTypes(WebClient.client(result),
						this.getAcceptedMediaTypes());
				repository.put(serviceId, result);
			}
			return result;
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see pl.welrelix.kiwi.cxf.IServiceProvider#registerInsecureService(java.lang
	 * .String, java.lang.String, java.lang.Class, java.lang.String,
	 * java.lang.String)
	 */
	@SuppressWarnings("unchecked")
	public T registerInsecureService(String serviceId, String endpoint,
			Class<T> serviceClass, String username, String password) {
		// Same caching rules as the overload above: a null id or endpoint gives null, and an
		// existing id returns the cached proxy.
		if (serviceId != null && endpoint != null) {
			T result = repository.get(serviceId);
			if (result == null) {
				log.info(String.format("Registering service: [%s, %s]",
						serviceId, serviceClass.getSimpleName()));
				// Unlike the other overloads, this proxy is built from the endpoint, class and
				// credentials, and the provider list is not passed.
				result = JAXRSClientFactory.create(endpoint, serviceClass,
						username, password);

				setMediaTypes(WebClient.client(result),
						this.getAcceptedMediaTypes());
				repository.put(serviceId, result);
			}
			return result;
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * pl.welrelix.kiwi.cxf.IServiceProvider#registerService(java.lang.String,
	 * pl.welrelix.kiwi.cxf.IServiceInfo, java.lang.Class)
	 */
	@SuppressWarnings("unchecked")
	public T registerService(String serviceId, IServiceInfo serviceInfo,
			Class<T> serviceClass) throws KiwiRemoteException {
		// Unlike the insecure overloads, a null argument here is also logged as an error before
		// null is returned.
		if (serviceId != null && serviceInfo != null) {

			T result = repository.get(serviceId);
			if (result == null) {
				log.info(String.format("Registering service: [%s, %s]",
						serviceId, serviceClass.getSimpleName()));
				List<Object> providers = getProviders();
				result = JAXRSClientFactory.create(
						serviceInfo.getServiceLocation(), serviceClass,
						providers);
				// The conduit comes from the new proxy's own configuration, so TLS settings are
				// applied to this proxy only.
				ClientConfiguration config = WebClient.getConfig(result);
				HTTPConduit conduit = (HTTPConduit) config.getConduit();
				// initSSL may throw; in that case nothing is cached, so a later call with the same
				// id tries again from the start.
				initSSL(conduit, serviceInfo);
				setMediaTypes(WebClient.client(result),
						this.getAcceptedMediaTypes());
				repository.put(serviceId, result);
			}
			return result;
		} else {
			log.error("Error while service init: serviceId or seriviceInfo is NULL");
			return null;
		}
	}

	/**
	 * Sets the media types which are declared by service.
	 *
	 * @param client the client
	 * @param mediaTypes the media types
	 */
	private void setMediaTypes(Client client, List<MediaType> mediaTypes) {
		// A null client or list does nothing; null entries in the list are skipped, and the rest
		// are passed to accept in list order.
		if (client != null && mediaTypes != null) {
			for (MediaType mediaType : mediaTypes) {
				if (mediaType != null) {
					client.accept(mediaType);
				}
			}
		}
	}

	/**
	 * Inits the SSL.
	 *
	 * @param conduit the conduit
	 * @param serviceInfo the service info
	 * @throws KiwiRemoteException 
	 */
	private void initSSL(HTTPConduit conduit, IServiceInfo serviceInfo) throws KiwiRemoteException {
		String keyStore = serviceInfo.getKeyStore();
		String trustStore = serviceInfo.getTrustStore();
		// TLS is configured only when both store locations pass the FormTools check; otherwise the
		// conduit is left as it is and only a log line records this.
		if (!FormTools.isNull(keyStore) && !FormTools.isNull(trustStore)) {
			String keyStorePswd = serviceInfo.getKeyStorePassword();
			String trustStorePswd = serviceInfo.getTrustStorePassword();
			TLSClientParameters tlsParameters = provideSSLtokens(keyStore,
					keyStorePswd, trustStore, trustStorePswd);
			conduit.setTlsClientParameters(tlsParameters);
			log.info("SSL HAS BEEN ENABLED");
		} else {
			log.info("SSL IS NOT ENABLED: keystore or truststore missing.");
		}
	}

	/**
	 * Provides the SSL tokens.
	 *
	 * @param keyStore the key store
	 * @param keyStorePass the key store pass
	 * @param trustStore the trust store
	 * @param trustStorePass the trust store pass
	 * @return the TLS client parameters
	 * @throws KiwiRemoteException 
	 */
	private TLSClientParameters provideSSLtokens(String keyStore,
			String keyStorePass, String trustStore, String trustStorePass) throws KiwiRemoteException {
		InputStream keystoreIn = null;
		InputStream truststoreIn = null;
		try {
			TLSClientParameters tlsClient = new TLSClientParameters();
			// One KeyStore object is used for both files: key managers are built from it right
			// after the key store is loaded, before the same object is reloaded with the trust
			// store contents.
			KeyStore certKeystore = KeyStore.getInstance("JKS");
			keystoreIn = getStream(keyStore);
			certKeystore.load(keystoreIn, keyStorePass.toCharArray());
			KeyManager[] keyMgrs = initKeystore(certKeystore, keyStorePass);
			truststoreIn = getStream(trustStore);
			certKeystore.load(truststoreIn, trustStorePass.toCharArray());
			TrustManager[] trustMgrs = initTruststore(certKeystore);
			tlsClient.setKeyManagers(keyMgrs);
			tlsClient.setTrustManagers(trustMgrs);
			// The protocol name "SSL" is passed to CXF as the secure socket protocol of the TLS
			// parameters.
			tlsClient.setSecureSocketProtocol("SSL");
			return tlsClient;
		} catch (GeneralSecurityException e) {
			throw new KiwiRemoteException(KiwiErrorCode.KIWI_INIT_ERROR, new String[] { e.getMessage() });
		} catch (IOException e) {
			throw new KiwiRemoteException(KiwiErrorCode.KIWI_INIT_ERROR, new String[] { e.getMessage() });
		} finally {
			// Both streams are closed whether the build succeeds or fails.
			FileTools.closeIgnoringException(keystoreIn);
			FileTools.closeIgnoringException(truststoreIn);
		}
	}

	/**
	 * Inits the keystore.
	 *
	 * @param certKeystore the cert keystore
	 * @param pass the pass
	 * @return the key manager[]
	 * @throws KiwiRemoteException 
	 */
	private KeyManager[] initKeystore(KeyStore certKeystore, String pass) throws KiwiRemoteException {
		try {
			// Uses the platform's default key manager algorithm and the key store password to
			// unlock the private keys.
			KeyManagerFactory keyFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyFactory.init(certKeystore, pass.toCharArray());
			return keyFactory.getKeyManagers();
		} catch (Exception e) {
			throw new KiwiRemoteException(KiwiErrorCode.KIWI_INIT_ERROR,
					new String[] { "Error initializing keystore. Details:" + e.getMessage() });
		}
	}

	/**
	 * Inits the truststore.
	 *
	 * @param certKeystore the cert keystore
	 * @return the trust manager[]
	 * @throws KiwiRemoteException 
	 */
	private TrustManager[] initTruststore(KeyStore certKeystore) throws KiwiRemoteException {
		try {
			// Uses the platform's default trust manager algorithm, with the loaded trust store as
			// its only source of trusted certificates.
			TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory
					.getDefaultAlgorithm());
			trustFactory.init(certKeystore);
			return trustFactory.getTrustManagers();
		} catch (Exception e) {
			throw new KiwiRemoteException(KiwiErrorCode.KIWI_INIT_ERROR,
					new String[] { "Error initializing truststore. Details:" + e.getMessage() });
		}
	}

	/**
	 * Gets the stream, from the file system or else from the classpath.
	 *
	 * @param path the path
	 * @return the stream
	 * @throws KiwiRemoteException 
	 */
	private InputStream getStream(String path) throws KiwiRemoteException {
		// A null path returns null rather than throwing.
		InputStream result = null;
		if (path == null) {
			return null;
		}
		try {
			// A file system path is tried first; if no such file exists, the same string is looked
			// up as a resource on this class's class loader.
			result = new FileInputStream(path);
			log.debug("Load from file: " + path);
		} catch (FileNotFoundException e) {
			log.debug("File not found: " + path);
			log.debug("Load from stream");
			result = AbstractCxfServiceStub.class.getClassLoader()
					.getResourceAsStream(path);
		}
		// Reached with null only when neither the file nor the classpath resource exists, and that
		// case becomes KIWI_INIT_ERROR naming the path.
		if (result == null) {
			String msg = String.format(
					"The specified path: %s cannot be found.", path);
			throw new KiwiRemoteException(KiwiErrorCode.KIWI_INIT_ERROR, new String[] { msg });
		}
		return result;
	}
}
