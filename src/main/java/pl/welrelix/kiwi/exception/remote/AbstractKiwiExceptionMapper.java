/*
 * Converts remote exceptions to HTTP replies and back. toResponse sends any KiwiRemoteException as
 * a 400 reply whose HTML body is its message. prepareResponse maps a reply's status to an error
 * code through the subclass's getErrorCode, and passes the body text to getChildException as the
 * sole message argument.
 */
package pl.welrelix.kiwi.exception.remote;

import java.io.InputStream;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.exception.util.IErrorCode;

@Provider
public abstract class AbstractKiwiExceptionMapper<T extends KiwiRemoteException, K extends IErrorCode>
		implements ExceptionMapper<KiwiRemoteException> {

	private Log log = LogFactory.getLog(AbstractKiwiExceptionMapper.class);

	public abstract K getErrorCode(Integer codeNumber);

	@Override
	public Response toResponse(KiwiRemoteException exc) {

		Response.ResponseBuilder builder = Response.status(Response.Status.BAD_REQUEST);
		builder.type(MediaType.TEXT_HTML_TYPE);
		builder.entity(exc.getMessage());

		return builder.build();
	}

	protected T prepareResponse(Response response) {
		log.error("Status=" + response.getStatus());
		K errorCode = getErrorCode(response.getStatus());
		T result = null;
		StringBuilder builder = new StringBuilder(1024);
		InputStream is = (InputStream) response.getEntity();
		// Without an entity, the exception gets the error code but null message arguments.
		if (is == null) {
			return getChildException(errorCode, null);
		}

		byte[] buf = new byte[1024];

		try {
			int read;
			while ((read = is.read(buf)) > 0) {
				for (int i = 0; i < read; i++) {
					// Zero bytes are skipped and each other byte becomes one char, so the bytes
					// 72,0,105 yield "Hi".
					if (buf[i] != 0) {
						builder.append((char) buf[i]);
					}
				}
			}

			result = getChildException(errorCode,
					new String[] { new String(builder) });

		} catch (Exception e) {
			e.printStackTrace();
			log.error("Error while reading response message: " + e.getMessage());
			// A read failure falls back to the same argument-free exception.
			result = getChildException(errorCode, null);
		}
		return result;
	}

	public abstract T fromResponse(Response response);

	protected abstract T getChildException(IErrorCode errorCode,
			String[] messageArguments);
}
