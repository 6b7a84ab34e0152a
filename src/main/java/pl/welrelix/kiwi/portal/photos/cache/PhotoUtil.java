package pl.welrelix.kiwi.portal.photos.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PhotoUtil {

	private final static Log log = LogFactory.getLog(PhotoUtil.class);

	/**
	 * Creates date object from photo url based on timestamp in URL
	 * 
	 * @param photoUrl
	 * @return date of the photo
	 */
	private static Date generateDateFromURL(String photoUrl) {
		String path = URI.create(photoUrl).getPath().toUpperCase();
		// The URI path drops the query string, so a URL ending in "?pfdrid_c=true" still parses.
		String cut = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".JPG"));
		return new Date(Long.valueOf(cut));
	}

	/**
	 * Returns File object of expected thumb file.
	 * 
	 * @param mainPhotoUrl
	 *            Photo url.
	 * @return file of thumbnail.
	 */
	private static File getThumbFile(String mainPhotoUrl) {
		StringBuilder sb = new StringBuilder();
		sb.append(PhotoThumbCache.PHOTO_ROOT_URL);
		sb.append(getDateFilenameString(mainPhotoUrl));
		sb.append("_tmb");
		sb.append(".JPG");
		return new File(sb.toString());
	}

	/**
	 * Gets date+filename part of imgUrl
	 * 
	 * @param mainPhotoUrl
	 *            Photo url.
	 * @return date/filename
	 */
	private static String getDateFilenameString(String mainPhotoUrl) {
		StringBuilder sb = new StringBuilder();
		Date photoDate = generateDateFromURL(mainPhotoUrl);
		Calendar cal = Calendar.getInstance();
		cal.setTime(photoDate);
		sb.append(cal.get(Calendar.YEAR));
		sb.append("/");
		if (cal.get(Calendar.MONTH) < 9) {
			sb.append("0");
		}
		sb.append(cal.get(Calendar.MONTH) + 1);
		sb.append("/");
		if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
			sb.append("0");
		}
		sb.append(cal.get(Calendar.DAY_OF_MONTH));
		sb.append("/");

		String upperUrl = mainPhotoUrl.toUpperCase();
		// This works on the raw URL, so a query containing "/" or ".JPG" would shift the cut. The
		// file name comes out in upper case.
		String filename = upperUrl.substring(upperUrl.lastIndexOf("/") + 1, upperUrl.lastIndexOf(".JPG"));
		sb.append(filename);
		return sb.toString();
	}

	/**
	 * Gets url of thumbnail (if saved) for given main photo URL
	 * 
	 * @param mainPhotoUrl
	 *            Photo url.
	 * @return URL of thumbnail or null.
	 */
	public static String getSavedThumbnailUrl(String mainPhotoUrl) {
		File thumbFile = getThumbFile(mainPhotoUrl);
		if (thumbFile.exists()) {
			StringBuilder sb = new StringBuilder();
			sb.append(PhotoThumbCache.PHOTOS_URL_BASE);
			sb.append(getDateFilenameString(mainPhotoUrl));
			sb.append("_tmb");
			sb.append(".JPG");

			return sb.toString();
		} else {
			return null;
		}
	}

	/**
	 * Saves byte array to file
	 * 
	 * @param mainPhotoUrl
	 *            Photo url
	 * @param thumbByte
	 *            Byte array to save
	 * @return URL of created thumbnail
	 */
	public static String saveFile(String mainPhotoUrl, byte[] thumbByte) {
		File thumbFile = getThumbFile(mainPhotoUrl);
		if (thumbByte != null && !thumbFile.exists()) {
			log.debug("Creating file " + thumbFile.getAbsolutePath());
			FileOutputStream writer = null;
			try {
				if (!thumbFile.getParentFile().exists()) {
					thumbFile.getParentFile().mkdirs();
				}
				thumbFile.createNewFile();
				writer = new FileOutputStream(thumbFile);
				writer.write(thumbByte);
			} catch (IOException e) {
				log.error(e);
				// No partial thumbnail stays behind, so the next call creates it again.
				thumbFile.delete();
			} finally {
				if (writer != null) {
					try {
						writer.close();
					} catch (IOException e) {
						log.warn(e);
					}
				}
			}

		}
		return getSavedThumbnailUrl(mainPhotoUrl);
	}

	public static void main(String[] args) {
		Date date = generateDateFromURL("http://repo.example/externalRepo/2015/06/01/1433156880000.JPG?pfdrid_c=true");
		System.out.println(date);
	}

}
