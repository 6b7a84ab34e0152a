package pl.welrelix.kiwi.cxf.mapper;

import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The Class ResponseMapWrapper.
 *
 * @param <T> the key type
 * @param <K> the value type
 */
@XmlRootElement(name="ResponseMapWrapper")
public class ResponseMapWrapper<T,K> {

	/**
	 * Serialized under the root element name ResponseMapWrapper; may be null until set.
	 */
	private Map<T,K> response;

	/**
	 * Gets the response.
	 *
	 * @return the response
	 */
	public Map<T, K> getResponse() {
		return response;
	}

	/**
	 * Sets the response.
	 *
	 * @param response the response
	 */
	public void setResponse(Map<T, K> response) {
		this.response = response;
	}

}
