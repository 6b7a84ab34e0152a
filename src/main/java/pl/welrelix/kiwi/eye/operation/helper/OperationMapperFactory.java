/*
 * Loads the operation definitions from a classpath JSON resource into an OperationMapper via
 * JsonJacksonHelper and keeps the result in a static field.
 */
package pl.welrelix.kiwi.eye.operation.helper;

import java.io.InputStream;

import pl.welrelix.kiwi.exception.resource.ResourceNotFoundException;
import pl.welrelix.kiwi.eye.operation.model.OperationMapper;
import pl.welrelix.kiwi.json.JsonJacksonHelper;
import pl.welrelix.kiwi.util.FileTools;

public class OperationMapperFactory {

	private static OperationMapper operationMapper;

	/**
	 * Get the serialized POJO
	 * 
	 * @param operationsPath
	 * @return
	 * @throws ResourceNotFoundException
	 */
	public static OperationMapper getOperationMapper(String operationsPath) throws ResourceNotFoundException {

		// Only the first call reads the resource; later calls return the cached mapper whatever
		// operationsPath they pass.
		if (operationMapper == null) {
			//Object deserialized from JSON file
			InputStream resourceAsStream = OperationMapperFactory.class.getClassLoader().getResourceAsStream(operationsPath);

			JsonJacksonHelper<OperationMapper> jsonHelper = new JsonJacksonHelper<OperationMapper>();
			operationMapper = jsonHelper.load(resourceAsStream, OperationMapper.class);

			FileTools.closeIgnoringException(resourceAsStream);
		}

		return operationMapper;
	}
}
