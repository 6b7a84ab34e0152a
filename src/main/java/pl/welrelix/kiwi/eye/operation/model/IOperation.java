package pl.welrelix.kiwi.eye.operation.model;

import java.io.IOException;
import java.util.List;

import pl.welrelix.kiwi.exception.GenericKiwiException;

public interface IOperation {

	/**
	 * Operation value
	 * 
	 * @return
	 */
	String getValue() throws GenericKiwiException, IOException, InterruptedException;

	/**
	 * Operation value
	 * 
	 * @param value
	 *            operation value
	 * @throws InterruptedException
	 * @throws IOException
	 * @throws GenericKiwiException
	 */
	void setValue(String value) throws GenericKiwiException, IOException, InterruptedException;

	/**
	 * Operation key.
	 * 
	 * @return a string representation of the operation
	 */
	String getOperationKey();

	List<OperationParameter> getOperationParameters();

	boolean isValueValid(String value);
}
