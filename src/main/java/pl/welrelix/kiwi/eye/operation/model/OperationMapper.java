/*
 * Root object of the operations JSON file: a device name plus the OperationHolder list that
 * OperationHelper searches by key.
 */
package pl.welrelix.kiwi.eye.operation.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "OperationMapper")
public class OperationMapper {

	private String deviceName;
	/**
	 * Null when the JSON omits it; the lookup treats that as no match.
	 */
	private List<OperationHolder> operations;

	public List<OperationHolder> getOperations() {
		return operations;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setOperations(List<OperationHolder> operations) {
		this.operations = operations;
	}
}
