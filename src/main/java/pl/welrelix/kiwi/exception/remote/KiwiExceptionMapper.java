/*
 * Converts Kiwi exceptions to and from HTTP responses. On the server side toResponse sends the
 * exception as a JSON entity with status 500 after emptying the stack traces along its cause
 * chain. On the client side fromResponse reads the body bytes into a string, and prepareException
 * rebuilds the exception with Jackson, choosing the concrete class from the "solidClass" field.
 * Read or parse failures give a KiwiRemoteException in place of the sent exception.
 */
package pl.welrelix.kiwi.exception.remote;

import java.io.IOException;
import java.io.InputStream;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.cxf.jaxrs.client.ResponseExceptionMapper;
import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.welrelix.kiwi.exception.AbstractException;
import pl.welrelix.kiwi.exception.util.KiwiErrorCode;

/**
 * The Class KiwiExceptionMapper.
 *
 * @param <T> the generic type
 */
@Provider
public class KiwiExceptionMapper<T extends AbstractException> implements
		ExceptionMapper<T>, ResponseExceptionMapper<T> {

	/** The log. */
	private Logger log = LoggerFactory.getLogger(KiwiExceptionMapper.class);
	
	/* (non-Javadoc)
	 * @see org.apache.cxf.jaxrs.client.ResponseExceptionMapper#fromResponse(javax.ws.rs.core.Response)
	 */
	@Override
	public T fromResponse(Response response) {
		T result = null;
		StringBuilder builder = new StringBuilder(1024);
		// The entity is expected to be the raw body stream; when it is null, prepareException is
		// still called, with an empty string.
		InputStream is = (InputStream) response.getEntity();
		if (is == null) {
			return prepareException(builder.toString());
		}
		byte[] buf = new byte[1024];
		try {
			int read;
			// Reading stops at end of stream or at a read that returns zero bytes.
			while ((read = is.read(buf)) > 0) {
				for (int i = 0; i < read; i++) {
					// Zero bytes are dropped and each other byte becomes one char, so byte 0x41
					// gives 'A', while a multi-byte UTF-8 character gives several chars.
					if (buf[i] != 0) {
						builder.append((char) buf[i]);
					}
				}
			}
			result = prepareException(builder.toString());
		} catch (Exception e) {
			e.printStackTrace();
			String message = "Error while reading response message: " + e.getMessage();
			log.error(message);
			result = (T) new KiwiRemoteException(KiwiErrorCode.WEBSERVICE_INTERNAL, new String[] { message });
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see javax.ws.rs.ext.ExceptionMapper#toResponse(java.lang.Throwable)
	 */
	@Override
	public Response toResponse(T exception) {
		Response.ResponseBuilder builder = Response.status(Response.Status.INTERNAL_SERVER_ERROR);
		builder.type(MediaType.APPLICATION_JSON_TYPE);
		// Stack traces are cleared on the passed exception itself, before serialization, so the
		// JSON body carries no trace frames.
		clearStackTrace(exception);
		builder.entity(exception);
		return builder.build();
	}

	/**
	 * Deserializes the exception, using the class named in its "solidClass" field.
	 *
	 * @param serializedException the serialized exception
	 * @return the exception
	 */
	private T prepareException(String serializedException) {
		ObjectMapper mapper = new ObjectMapper();
		try {
			// The body is parsed twice: first as a tree to read the class name, then in full as
			// that class.
			String className = mapper.readTree(serializedException).get("solidClass").asText();
			// Passing false loads the class without running its static initializer before the type
			// check below.
			Class<?> exceptionClass = Class.forName(className, false, KiwiExceptionMapper.class.getClassLoader());
			// A class outside the AbstractException hierarchy is handled like an unknown class and
			// becomes WEBSERVICE_GENERAL_WITH_MESSAGE with the class name.
			if (!AbstractException.class.isAssignableFrom(exceptionClass)) {
				throw new ClassNotFoundException(className);
			}
			return (T) mapper.readValue(serializedException, exceptionClass);
		} catch (ClassNotFoundException e) {
			log.error(e.getMessage());
			e.printStackTrace();
			return (T) new KiwiRemoteException(KiwiErrorCode.WEBSERVICE_GENERAL_WITH_MESSAGE, new String[] { e.getMessage() });
		} catch (IOException e) {
			log.error(e.getMessage());
			e.printStackTrace();
			return (T) new KiwiRemoteException(KiwiErrorCode.WEBSERVICE_GENERAL_WITH_MESSAGE, new String[] { e.getMessage() });
		}
	}
	
	/**
	 * Clears the stack traces of the throwable and all its causes.
	 *
	 * @param throwable the throwable
	 */
	private void clearStackTrace(Throwable throwable) {
		// Recurses to the deepest cause first, then empties this level, so every throwable in the
		// chain ends with an empty trace.
		if(throwable.getCause() != null) {
			clearStackTrace(throwable.getCause());
		}
		throwable.setStackTrace(new StackTraceElement[0]);
	}
}
