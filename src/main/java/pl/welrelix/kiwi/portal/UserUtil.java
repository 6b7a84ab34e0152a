package pl.welrelix.kiwi.portal;

import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.exception.SystemException;
import com.liferay.portal.model.User;
import com.liferay.portal.service.UserLocalServiceUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserUtil {

	private static Log log = LogFactory.getLog(UserUtil.class);

	/**
	 * Takes an userid and returns the name of the user
	 * 
	 * @param userId
	 * @return
	 */
	public static String getUsernameFromId(String userId) {
		// Falls back to the input itself, so a non-numeric id or a failed lookup returns the
		// string unchanged.
		String userName = userId;
		try {
			// Throws NumberFormatException for null or non-numeric input, which is caught below
			// and leaves the fallback.
			long longValue = Long.valueOf(userId);
			User user = UserLocalServiceUtil.getUser(longValue);
			userName = user.getFullName();
		} catch (NumberFormatException e) {
			// Do nothing, the username is perhaps set
		} catch (PortalException e) {
			log.warn(e.getMessage());
		} catch (SystemException e) {
			log.warn(e.getMessage());
		}
		return userName;
	}

}
