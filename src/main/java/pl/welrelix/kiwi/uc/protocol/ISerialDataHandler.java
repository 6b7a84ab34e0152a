package pl.welrelix.kiwi.uc.protocol;

import pl.welrelix.kiwi.uc.exception.UcGenericException;
import pl.welrelix.kiwi.uc.protocol.value.DataFrameValue;

/**
 * Defines communication protocol used to establish connectivity with a microcontroller.
 *
 */
public interface ISerialDataHandler {

	/**
	 * Encodes UC GET request.
	 *
	 * @param moduleName the module id - a string identifying a uC module ('/' separated).
	 * @param key the key - a string identifying exact value of this module.
	 * @return the response string - the encoded request string sent to the microcontroller.
	 * @throws UcGenericException the uc generic exception
	 */
	String encodeGetRequest(String moduleName, String key) throws UcGenericException;

	/**
	 * Encode UC SET request.
	 *
	 * @param moduleName the module id - a string identifying a uC module ('/' separated).
	 * @param key the key - a string identifying exact value of this module.
	 * @param value the value - a string representing a value desired to be set on the state variable of a given key.
	 * @return the response string - the encoded request string sent to the microcontroller.
	 * @throws UcGenericException the uc generic exception
	 */
	String encodeSetRequest(String moduleName, String key, String value) throws UcGenericException;

    /**
     * Encode Microcontroller response.
     *
     * @param moduleName the module id - a string identifying a uC module ('/' separated).
     * @param key the key - a string identifying exact value of this module.
     * @param value the value - a string representing a value desired to be set on the state variable of a given key.
     * @return the response string - the encoded request string sent to the microcontroller.
     * @throws UcGenericException the uc generic exception
     */
	String encodeUcResponse(String moduleName, String key, String value) throws UcGenericException;

	/**
	 * Decodes the microcontroller's response.
	 *
	 * @param response the response string from the UC device.
	 * @return the data frame value
	 * @throws UcGenericException the UC genaric exception
	 */
	DataFrameValue decodeResponse(String response)
				throws UcGenericException;

}
