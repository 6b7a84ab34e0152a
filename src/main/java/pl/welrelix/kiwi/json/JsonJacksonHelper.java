package pl.welrelix.kiwi.json;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

import pl.welrelix.kiwi.exception.resource.ResourceNotFoundException;
import pl.welrelix.kiwi.exception.util.KiwiErrorCode;

public class JsonJacksonHelper<T> {

	/**
	 * Loads a json file and maps it to an object
	 * 
	 * @param fileName
	 *                Resource (configuration) file
	 * @param resourceMapper 
	 * @return Generic mapped object
	 * @throws ResourceNotFoundException
	 */
	public T load(final File fileName, Class<?> resourceMapper) throws ResourceNotFoundException {
		try {
			// The stream is handed to the InputStream overload and is not closed here.
			InputStream inStream = new FileInputStream(fileName);
			return load(inStream, resourceMapper);
		} catch (FileNotFoundException err) {
			// A missing file is reported with its name only; a null name is passed on as a null
			// argument.
			throw new ResourceNotFoundException(
					KiwiErrorCode.RESOURCE_BY_NAME_NOT_FOUND, new String[] { fileName != null ? fileName.getName() : null });
		}
	}

	public T load(final String fileName, Class<?> resourceMapper) throws ResourceNotFoundException {
		return load(new File(fileName), resourceMapper);
	}
	
	@SuppressWarnings("unchecked")
	public T load(InputStream input, Class<?> resourceMapper) throws ResourceNotFoundException {
        try {
            ObjectMapper mapper = new ObjectMapper();
            // The cast is unchecked: if resourceMapper is not T, the error shows up at the
            // caller's assignment.
            return (T) mapper.readValue(input, resourceMapper);
        } catch (Exception err) {
			// Any mapping or read error becomes RESOURCE_I_O_ERROR, and the cause is not kept.
			throw new ResourceNotFoundException(
					KiwiErrorCode.RESOURCE_I_O_ERROR, new String[] { "InputStream" });
        }
	}
	
	/**
	 * Json object to json format implementation
	 * @param javaObject Java object
	 * @return String with json message
	 * @throws JsonGenerationException
	 * @throws JsonMappingException
	 * @throws IOException
	 */
	public static String jsonToString(Object javaObject) throws JsonGenerationException, JsonMappingException,
			IOException {
		ObjectMapper mapper = new ObjectMapper();
		return mapper.writeValueAsString(javaObject);
	}

}
