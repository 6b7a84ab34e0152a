/*
 * Base for push services that hand a value to a user's browser. The value goes into the
 * application-scoped shared session under the configured key, then a notification is published on
 * the user's channel, "/" plus the user id.
 */
package pl.welrelix.kiwi.portal.pushservice;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.primefaces.push.EventBus;
import org.primefaces.push.EventBusFactory;
import org.primefaces.push.PushContext;
import org.primefaces.push.PushContextFactory;

public abstract class AbstractKiwiPushService<T> implements IKiwiPushService<T> {
	
	private SharedSessionKeys sharedSessionKey;
	private Log log = LogFactory.getLog(AbstractKiwiPushService.class);
	
	/* (non-Javadoc)
	 * @see pl.welrelix.kiwi.portal.pushservice.IKiwiPushService#setAndPushToUser(java.lang.String, T)
	 */
	@Override
	public void setAndPushToUser(String userId, T value) {
		EventBus eventBus = EventBusFactory.getDefault().eventBus();
		// setSharedSessionKey must have been called first, since getKey is called on its result,
		// and this must run inside a JSF portlet request or SharedPortletUtil throws
		// IllegalStateException.
		SharedPortletUtil.setSharedSessionAttribute(getSharedSessionKey().getKey(), value);
		log.debug("Rendering for user: " + userId);
		eventBus.publish("/" + userId, "Primefaces");
	}
	
	/* (non-Javadoc)
	 * @see pl.welrelix.kiwi.portal.pushservice.IKiwiPushService#setAndPushToPushKey(java.lang.String, T)
	 */
	@Override
	public void setAndPushToPushKey(String pushKey, T value) {
		log.info("NYI");
	}
	
	public void pingUser(String userId, String msg) {
		PushContext pushContext = PushContextFactory.getDefault().getPushContext();
		// Without a push context the ping is only logged at info level and nothing is sent.
		if (pushContext != null) {
			pushContext.push("/" + userId, msg);
			log.debug("Pinging user: " + userId + " with message: " + msg);
		} else {
			log.info("Could not find push context for user: " + userId);
		}
	}

	public SharedSessionKeys getSharedSessionKey() {
		return sharedSessionKey;
	}

	public void setSharedSessionKey(SharedSessionKeys sharedSessionKey) {
		this.sharedSessionKey = sharedSessionKey;
	}
}
