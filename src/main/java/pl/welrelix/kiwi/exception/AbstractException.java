package pl.welrelix.kiwi.exception;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.welrelix.kiwi.exception.util.ErrorCodeHolder;
import pl.welrelix.kiwi.exception.util.IErrorCode;
import pl.welrelix.kiwi.exception.util.KiwiErrorCode;
import pl.welrelix.kiwi.util.FormTools;

/**
 * Generic implementation of an exception, being the superclass of all exceptions in Kiwi.
 * <p/>
 * <code>IErrorCode</code> information is passed in the <code>AbstractException</code>
 * constructor.
 */
public abstract class AbstractException extends Exception {
	
	static final long serialVersionUID = 1L;
	
	/**
	 * Instance field, not static, so every exception instance holds its own logger reference.
	 */
	Logger log = LoggerFactory.getLogger(AbstractException.class);

	/**
	 * Class of <code>AbstractException</code> or a subclass thrown in particular case.
	 */
	private Class<?> solidExceptionClass = this.getClass();

	/**
	 * Error code which brought about the exception.
	 */
	private IErrorCode errorCode;

	private Class<?> solidErrorCodeClass;

	/**
	 * This array holds all arguments for translated error codes.
	 */
	private String[] messageArguments;

	/**
	 * Class constructor (without message arguments).
	 * 
	 * @param errorCode
	 *            error code which brought about the exception
	 */
	public AbstractException(IErrorCode errorCode) {
		this(errorCode, (String[]) null);
	}

	/**
	 * Class constructor (allows message arguments).
	 * 
	 * @param errorCode
	 *            error code which brought about the exception
	 * @param messageArguments
	 *            If i18n error code is provided, this object holds all arguments for translated
	 *            error code.
	 */
	public AbstractException(IErrorCode errorCode, String... messageArguments) {
		this(errorCode, null, messageArguments);
	}

	/**
	 * Additional constructor, used when wishing to wrap the source exception object in another
	 * exception (see the
	 * {@link Throwable#Throwable(String, Throwable)
	 * fourth <code>Throwable</code> constructor}).
	 * 
	 * @param errorCode
	 *            error code which brought about the exception
	 * @param sourceExc
	 *            source exception
	 * @param messageArguments
	 *            arguments for the translated error code
	 */
	public AbstractException(IErrorCode errorCode, Exception sourceExc, String[] messageArguments) {
		// Message is resolved before fields are assigned because super must run first.
		super(getI18nValue(errorCode, messageArguments), sourceExc);
		this.messageArguments = messageArguments;
		this.errorCode = errorCode;
		this.solidErrorCodeClass = (errorCode != null) ? errorCode.getClass() : null;
	}

	/**
	 * Additional constructor, used when wishing to wrap the source exception object in another
	 * exception (see the
	 * {@link Throwable#Throwable(String, Throwable)
	 * fourth <code>Throwable</code> constructor}).
	 * 
	 * @param errorCode
	 *            error code which brought about the exception
	 * @param sourceExc
	 *            source exception
	 */
	public AbstractException(IErrorCode errorCode, Exception sourceExc) {
		// Leaves messageArguments null, so no arguments are used when the message is resolved
		// again.
		super(getI18nValue(errorCode, (String[]) null), sourceExc);
		this.errorCode = errorCode;
		this.solidErrorCodeClass = (errorCode != null) ? errorCode.getClass() : null;
	}

	/**
	 * Used for deserialization with Jackson. Use Jackson annotations to customize if necessary.
	 * 
	 * @param props
	 *            the map containing properties of the error
	 */
	@SuppressWarnings("unchecked")
	@JsonCreator
	public AbstractException(Map<String, Object> props) {
		super();
		try {
			// The map must carry the error code class name and enum constant name; the class is
			// loaded without initialising it.
			Class<? extends IErrorCode> errorCodeClass = Class.forName(
					(String) props.get("errorCodeClass"), false,
					AbstractException.class.getClassLoader()).asSubclass(IErrorCode.class);
			this.errorCode = (IErrorCode) Enum.valueOf((Class) errorCodeClass,
					(String) props.get("errorCode"));
			this.solidErrorCodeClass = errorCode.getClass();
			// Null when the exception was built without message arguments.
			List<String> arguments = (List<String>) props.get("messageArguments");
			this.messageArguments = (arguments != null) ? arguments.toArray(new String[0]) : null;

			List<Map<String, Object>> stackTraceList = (List<Map<String, Object>>) props
					.get("stackTrace");
			StackTraceElement[] stackTrace = new StackTraceElement[stackTraceList.size()];
			for (int i = 0; i < stackTrace.length; i++) {
				Map<String, Object> stackTraceMap = stackTraceList.get(i);
				// "lineNumber" must be an Integer, since it is unboxed into the constructor.
				stackTrace[i] = new StackTraceElement((String) stackTraceMap.get("className"),
						(String) stackTraceMap.get("methodName"), (String) stackTraceMap
								.get("fileName"), (Integer) stackTraceMap.get("lineNumber"));
			}
			this.setStackTrace(stackTrace);
			if (props.get("cause") != null) {
				Map<String, Object> innerExceptionMap = (Map<String, Object>) props.get("cause");
				// The cause map is rebuilt through the subclass's Map constructor, so each cause
				// class must define one.
				Class<? extends AbstractException> innerExceptionClass = Class.forName(
						(String) innerExceptionMap.get("solidClass"), false,
						AbstractException.class.getClassLoader()).asSubclass(
						AbstractException.class);
				Constructor<?> innerExceptionConstructor = innerExceptionClass
						.getConstructor(Map.class);
				Object innerExceptionObject = innerExceptionConstructor
						.newInstance(innerExceptionMap);
				initCause((Throwable) innerExceptionObject);
			}
		} catch (ClassNotFoundException | ClassCastException | NoSuchMethodException
				| SecurityException | InstantiationException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {
			// On failure the exception stays usable: generic error code with the failure message
			// as argument.
			log.error(e.getMessage());
			e.printStackTrace();
			this.setStackTrace(e.getStackTrace());
			this.errorCode = KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS;
			this.solidErrorCodeClass = errorCode.getClass();
			this.messageArguments = new String[] { e.getMessage() };
		}
	}

	/**
	 * Gets the I18n value.
	 * 
	 * @param errorCode
	 *            the error code
	 * @param argumentValues
	 *            the argument values
	 * @return the I18n value
	 */
	private static String getI18nValue(IErrorCode errorCode, String... argumentValues) {
		if (errorCode == null) {
			return null;
		}
		// Retrieve the message from the error code's resource bundle.
		ErrorCodeHolder errorCodeHolder = new ErrorCodeHolder(errorCode.getBundle(),
				errorCode.getErrorCode());
		return errorCodeHolder.getLocalizedMessage(argumentValues);
	}

	@Override
	public String getLocalizedMessage() {
		// Rebuilt from the error code on every call; falls back to the constructor message when
		// the lookup gives nothing.
		String result = getI18nValue(errorCode, messageArguments);
		if (FormTools.isNull(result)) {
			result = getMessage();
		}
		// Only Kiwi causes are appended, recursively, so nested messages read as a chain.
		if (getCause() instanceof AbstractException) {
			result += " Inner cause: " + getCause().getLocalizedMessage();
		}
		return result;
	}

	@Override
	public void printStackTrace() {
		// Prints only the cause's trace, not this exception's, whenever a cause exists.
		Throwable t = getCause();
		if (t != null) {
			t.printStackTrace();
		} else {
			super.printStackTrace();
		}
	}

	@Override
	public void printStackTrace(PrintStream printStream) {
		Throwable t = getCause();
		if (t != null) {
			t.printStackTrace(printStream);
		} else {
			super.printStackTrace(printStream);
		}
	}

	@Override
	public void printStackTrace(PrintWriter printWriter) {
		Throwable t = getCause();
		if (t != null) {
			t.printStackTrace(printWriter);
		} else {
			super.printStackTrace(printWriter);
		}
	}

	/**
	 * @return error code which brought about the exception
	 */
	public IErrorCode getErrorCode() {
		return errorCode;
	}

	/**
	 * @return class of <code>AbstractException</code> or a subclass thrown in particular case
	 */
	public Class<?> getSolidClass() {
		return solidExceptionClass;
	}

	/**
	 * @return the class of the error code
	 */
	public Class<?> getErrorCodeClass() {
		return solidErrorCodeClass;
	}

	/**
	 * Returns all arguments for translated error codes.
	 * 
	 * @return all arguments for translated error codes.
	 */
	public String[] getMessageArguments() {
		return messageArguments;
	}

	@Override
	public String toString() {
		return getClass() + " [solidExceptionClass=" + solidExceptionClass + ", errorCode="
				+ errorCode + ", solidErrorCodeClass=" + solidErrorCodeClass + ", messageArguments="
				+ Arrays.toString(messageArguments) + ", cause: " + getCause() + " ]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((errorCode == null) ? 0 : errorCode.hashCode());
		result = prime * result + Arrays.hashCode(messageArguments);
		result = prime * result
				+ ((solidErrorCodeClass == null) ? 0 : solidErrorCodeClass.hashCode());
		result = prime * result
				+ ((solidExceptionClass == null) ? 0 : solidExceptionClass.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AbstractException other = (AbstractException) obj;
		if (errorCode == null) {
			if (other.errorCode != null)
				return false;
		} else if (!errorCode.equals(other.errorCode)) {
			return false;
		}
		if (!Arrays.equals(messageArguments, other.messageArguments)) {
			return false;
		}
		if (solidErrorCodeClass == null) {
			if (other.solidErrorCodeClass != null)
				return false;
		} else if (!solidErrorCodeClass.equals(other.solidErrorCodeClass)) {
			return false;
		}
		if (solidExceptionClass == null) {
			if (other.solidExceptionClass != null)
				return false;
		} else if (!solidExceptionClass.equals(other.solidExceptionClass)) {
			return false;
		}
		// Causes are compared with equals, which for nested AbstractExceptions recurses through
		// this method.
		if (getCause() == null) {
			if (other.getCause() != null)
				return false;
		} else if (!getCause().equals(other.getCause())) {
			return false;
		}

		return true;
	}

}
