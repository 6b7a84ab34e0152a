package pl.welrelix.kiwi.portal.pushservice;

/**
 * T is the type of value stored in the shared session before clients are notified.
 */
public interface IKiwiPushService<T> {

	/**
	 * Sets an object to the user shared session and pushes a notification to the user
	 * @param userId
	 * @param value 
	 */
	public void setAndPushToUser(String userId, T value);

	/**
	 * Sets an object to a push key and notifies the user 
	 * For example jobUUID
	 * @param pushKey
	 * @param value 
	 */
	public void setAndPushToPushKey(String pushKey, T value);

}
