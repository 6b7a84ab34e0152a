package pl.welrelix.kiwi.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.exception.util.ErrorCodeHolder;
import pl.welrelix.kiwi.exception.util.IErrorCode;
import pl.welrelix.kiwi.util.FormTools;

/**
 * AbstractException class is a base class for all exceptions in this model. The
 * main idea is to translate all exceptions to only one fatal one -
 * GenericKiwiException and this class allows to do that. All other exceptions
 * should only accept an error code and pass it to this class payload, and
 * additionally a given set of parameters for dynamically creating human
 * readable messages.
 * 
 */
public abstract class AbstractException extends Exception {

	Log log = LogFactory.getLog(AbstractException.class);

	static final long serialVersionUID = 1L;

	/** Returned error code after translation */
	private IErrorCode errorCode;
	/** All message parameters */
	private String[] messageArguments;

	public AbstractException(IErrorCode errorCode) {
		this(errorCode, (String[]) null);
	}

	public AbstractException(IErrorCode errorCode, String[] messageArguments) {
		this(errorCode, null, messageArguments);
	}

	public AbstractException(IErrorCode errorCode, Exception sourceExc, String[] messageArguments) {
		// The message is localized once at construction from the bundle and code, and stored as
		// the Throwable message.
		super(getI18nValue(errorCode, messageArguments), sourceExc);
		this.messageArguments = messageArguments;

		this.errorCode = errorCode;
	}

	public AbstractException(IErrorCode errorCode, Exception sourceExc) {
		super(getI18nValue(errorCode, (String[]) null), sourceExc);
		// No message arguments are kept, so getMessageArguments returns null for this constructor.
		this.errorCode = errorCode;
	}

	@Override
	public String getLocalizedMessage() {
		String result = getI18nValue(this.errorCode, this.messageArguments);
		// Falls back to the message built at construction when the lookup now yields nothing.
		if (FormTools.isNull(result))
			result = getMessage();
		return result;
	}

	@Override
	public void printStackTrace() {
		// When a cause exists, only the cause's trace is printed and this exception's own frames
		// are omitted; the same holds for the stream and writer overloads.
		Throwable t = getCause();
		if (t != null) {
			t.printStackTrace();
			return;
		}
		super.printStackTrace();
	}

	@Override
	public void printStackTrace(PrintStream printStream) {
		Throwable t = getCause();
		if (t != null) {
			t.printStackTrace(printStream);
			return;
		}
		super.printStackTrace(printStream);
	}

	@Override
	public void printStackTrace(PrintWriter printWriter) {
		Throwable t = getCause();
		if (t != null) {
			t.printStackTrace(printWriter);
			return;
		}
		super.printStackTrace(printWriter);
	}

	public IErrorCode getErrorCode() {
		return this.errorCode;
	}

	public String[] getMessageArguments() {
		return this.messageArguments;
	}

	private static String getI18nValue(IErrorCode errCode, String... argumentValues) {
		// A null error code yields a null message rather than failing during construction.
		if (errCode == null)
			return null;
		ErrorCodeHolder errorCodeHolder = new ErrorCodeHolder(errCode.getBundle(), errCode.getErrorCode());
		return errorCodeHolder.getLocalizedMessage(argumentValues);
	}
}
