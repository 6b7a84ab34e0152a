/*
 * Wraps a list of OperationParameter under a named root element, as the values endpoint of
 * IOperationModelApi returns it.
 */
package pl.welrelix.kiwi.eye.operation.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "OperationParameters")
public class OperationParameters {

	private List<OperationParameter> opParamList;

	public OperationParameters() {
		opParamList = new ArrayList<OperationParameter>();
	}

	public OperationParameters(List<OperationParameter> operationParameters) {
		// Keeps the caller's list itself, not a copy, so later changes to that list show here.
		opParamList = operationParameters;
	}

	public List<OperationParameter> getOpParamList() {
		return opParamList;
	}

	public void setOpParamList(List<OperationParameter> opParamList) {
		this.opParamList = opParamList;
	}

}
