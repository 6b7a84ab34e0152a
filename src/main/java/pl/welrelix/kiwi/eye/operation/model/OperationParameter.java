/*
 * Bean holding one allowed operation value as text, set and read through its single property.
 */
package pl.welrelix.kiwi.eye.operation.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * One allowed value of an operation.
 */
@XmlRootElement(name = "OperationParameter")
public class OperationParameter {

	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
