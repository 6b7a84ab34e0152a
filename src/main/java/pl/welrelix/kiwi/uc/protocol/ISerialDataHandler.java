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
	 * @param operationType the operation type, e.g. OP_GET.
	 * @param propertyId the property id - a string identifying exact value of the uC.
	 * @return the response string - the encoded request string sent to the microcontroller.
	 * @throws UcGenericException the uc generic exception
	 */
	String encodeGetRequest(String operationType, String propertyId) throws UcGenericException;

	/**
	 * Encode UC SET request.
	 *
	 * @param operationType the operation type, e.g. OP_SET.
	 * @param propertyId the property id - a string identifying exact value of the uC.
	 * @param value the value - a string representing a value desired to be set on the state variable of a given key.
	 * @return the response string - the encoded request string sent to the microcontroller.
	 * @throws UcGenericException the uc generic exception
	 */
	String encodeSetRequest(String operationType, String propertyId, String value) throws UcGenericException;

    /**
     * Encode Microcontroller response.
     *
     * @param operationType the operation type, e.g. OP_RESPONSE.
     * @param propertyId the property id - a string identifying exact value of the uC.
     * @param value the value - a string representing a value desired to be set on the state variable of a given key.
     * @return the response string - the encoded request string sent to the microcontroller.
     * @throws UcGenericException the uc generic exception
     */
	String encodeUcResponse(String operationType, String propertyId, String value) throws UcGenericException;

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
