package pl.welrelix.kiwi.exception.util;

/**
 * Error code of a Kiwi exception. Implemented by enums; the message of a code is the value stored
 * under the code's number in the code's resource bundle.
 */
public interface IErrorCode {

	/**
	 * @return the number of the error, used as the key in the bundle
	 */
	Integer getErrorCode();

	/**
	 * @return the resource bundle which holds the messages of this code
	 */
	String getBundle();
}
