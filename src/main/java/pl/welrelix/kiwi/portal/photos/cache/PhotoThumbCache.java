package pl.welrelix.kiwi.portal.photos.cache;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Cache for thumbnails of photos Extends concrete photo properties by
 * thumbnails generated from photos
 * 
 * 
 * 
 */
public class PhotoThumbCache {

	/**
	 * Process-wide singleton that caches photo URL to thumbnail URL. The map is a plain HashMap,
	 * so the methods that read and write it are synchronized on the instance.
	 */
	private Log log = LogFactory.getLog(PhotoThumbCache.class);

	/**
	 * Map photo URL => thumbnail URL
	 */
	private Map<String, String> cacheMap = new HashMap<String, String>();

	/** Folder the thumbnails are written to; system property photo.root.url, else the portal's folder. */
	public static final String PHOTO_ROOT_URL = System.getProperty("photo.root.url", "/home/services/liferay/img/");

	public static final String PHOTOS_URL_BASE = "http://photos.example/img/";

	private static PhotoThumbCache instance = null;

	/**
	 * Gets instance via singleton Gets previously created instance or creates
	 * new one if doesn't exist
	 * 
	 * @return instance
	 */
	public static PhotoThumbCache getInstance() {
		synchronized (PhotoThumbCache.class) {
			if (instance == null) {
				instance = new PhotoThumbCache();
			}
			return instance;
		}
	}

	private PhotoThumbCache() {

	}

	public Map<String, String> getCacheMap() {
		return cacheMap;
	}

	public synchronized void setCacheMap(Map<String, String> cacheMap) {
		this.cacheMap = cacheMap;
	}

	/**
	 * Gets thumbnail URL for jpg file path. Works only with caching. Returns
	 * cached value or null when not cached or real file doesn't exist.
	 * 
	 * @param photoUrl
	 *            Photo kiwi file path.
	 * 
	 * @return path to cached file
	 */
	public synchronized String getExistingThumbnailUrl(String photoUrl) {
		String resultUrl = null;
		// Only thumbnails that exist on disk get cached. Misses are checked again on every call.
		if (cacheMap.containsKey(photoUrl)) {
			resultUrl = cacheMap.get(photoUrl);
		} else {
			resultUrl = PhotoUtil.getSavedThumbnailUrl(photoUrl);
			if (resultUrl != null) {
				cacheMap.put(photoUrl, resultUrl);
			}
		}
		return resultUrl;
	}

	/**
	 * Gets thumbnail URL for jpg file path. Checks if file exist, returns if
	 * so, creates and saves new one if not.
	 * 
	 * @param photoUrl
	 *            Photo file path.
	 * @return URL of thumbnail or null when it could not be created
	 */
	public synchronized String getOrCreateThumbnailUrl(String photoUrl) {
		// Looks in the cache first, then on disk, then generates a thumbnail 600 px wide. Failures
		// return null and are not cached, so a later call retries.
		String resultUrl = null;
		if (cacheMap.containsKey(photoUrl)) {
			resultUrl = cacheMap.get(photoUrl);
			log.debug("Url cached, returning thumb: " + resultUrl);
		} else {
			resultUrl = PhotoUtil.getSavedThumbnailUrl(photoUrl);
			//for not cached results and non-existing saved files
			if (resultUrl == null) {
				try {
					//create thumbnail and save it
					byte[] input = IOUtils.toByteArray(URI.create(photoUrl));
					byte[] thumbByte = JpgConverter.convert(input, 600);
					resultUrl = PhotoUtil.saveFile(photoUrl, thumbByte);
				} catch (IOException e) {
					log.error("Error occured when creating thumbnail", e);
				}
			}
			if (resultUrl != null) { // add to cache only if photo not null.
				cacheMap.put(photoUrl, resultUrl);
			} else {
				log.error("Skipped caching null or empty thumbnail");
			}
		}
		return resultUrl;
	}

}
