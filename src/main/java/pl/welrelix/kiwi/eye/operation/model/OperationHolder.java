package pl.welrelix.kiwi.eye.operation.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Definition of one operation, read from an operation definition file by
 * {@link OperationMapper}: its key, the class executing it, and the values it
 * takes (a list of allowed values or a range).
 */
@XmlRootElement(name = "OperationHolder")
public class OperationHolder {

	private String operationKey;
	private String className;
	/**
	 * Starts as an empty list, so getParameters returns null only after setParameters is given
	 * null.
	 */
	private List<OperationParameter> parameters = new ArrayList<OperationParameter>();
	/**
	 * Has no default and stays null unless set.
	 */
	private ParameterRange parameterRange;

	public String getOperationKey() {
		return operationKey;
	}

	public void setOperationKey(String operationKey) {
		this.operationKey = operationKey;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public List<OperationParameter> getParameters() {
		return parameters;
	}

	public void setParameters(List<OperationParameter> parameters) {
		this.parameters = parameters;
	}

	public ParameterRange getParameterRange() {
		return parameterRange;
	}

	public void setParameterRange(ParameterRange parameterRange) {
		this.parameterRange = parameterRange;
	}
}
