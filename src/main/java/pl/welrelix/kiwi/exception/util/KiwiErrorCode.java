/*
 * Catalogue of numeric error codes, each tied to messages in one resource bundle. A constant
 * builds its localized text on first request through a lazily created ErrorCodeHolder and reuses
 * that holder afterwards. The static lookup maps a raw number back to its constant, and
 * encodeParam copies varargs into an array for exception constructors.
 */
package pl.welrelix.kiwi.exception.util;

import java.util.ArrayList;
import java.util.List;

public enum KiwiErrorCode implements IErrorCode {
	// *** GENERAL ***
	TEST_ERROR(-666),
	TEST_ERROR1(-667),
	KIWI_GENERIC_ERROR(1),
	KIWI_GENERIC_ERROR_WITH_DETAILS(2),
	KIWI_NOT_IMPLEMENTED_ERROR(3),
	KIWI_INIT_ERROR(4),

	// *** RESOURCES ***
	RESOURCE_GENERIC_ERROR(100),
	RESOURCE_NOT_FOUND(101),
	RESOURCE_BY_NAME_NOT_FOUND(102),
	RESOURCE_KEY_NOT_FOUND(103),
	RESOURCE_I_O_ERROR(104),
	RESOURCE_NOT_A_FILE(105),
	RESOURCE_NOT_ENOUGH_RIGHTS(106),
	RESOURCE_TYPE_NOT_FOUND(107),
	RESOURCE_CANNOT_CREATE(110),
	RESOURCE_CANNOT_RENAME_FILE(111),

    // *** INTERNAL MODULE ERROR ***
    // ***** PERSISTENCE *****
    PERSISTENCE_ERROR(300),
    PERSISTENCE_NOSCENARIO(301),
    PERSISTENCE_NOSCENARIOACTIONS(302),
    PERSISTENCE_NOSEQUENCE(303),
    PERSISTENCE_NOLOOP(304),
    PERSISTENCE_NOLOOPS_FOR_WORKFLOW(305),
    PERSISTENCE_NOLOOPS_FOR_SEQUENCE(306),
    PERSISTENCE_NOLOOPS_WITH_SPECIFICSTATUS(307),
    PERSISTENCE_NOLOOPS_WITH_SPECIFICTIMESTAMP(308),
    
    // *** WEB SERVICE ***
    WEBSERVICE_GENERAL(400),
    /**
     * The code 499 sits between 400 and 401 in declaration order, so values() does not list codes
     * in ascending order.
     */
    WEBSERVICE_GENERAL_WITH_MESSAGE(499),
    WEBSERVICE_UNAUTHORIZED_ACCESS(401),
    WEBSERVICE_PAYMENT_REQUIRED(402),
    WEBSERVICE_FORBIDDEN(403),
    WEBSERVICE_NOT_FOUND(404),
    WEBSERVICE_NOT_ALLOWED(405),
    WEBSERVICE_INTERNAL(500),
    WEBSERVICE_NOT_IMPLEMENTED(501),
    WEBSERVICE_UNAVAILABLE(503),
    WEBSERVICE_PARAMETER_MALFORMED(550);
	
	/**
	 * Bundle base name shared by every constant, passed to ErrorCodeHolder together with the
	 * numeric code.
	 */
	private static final String BUNDLE = "bundle/kiwi_errors";

	private Integer errorCode = null;
	/**
	 * Built on the first getLocalizedMessage call and kept, so later calls reuse the same holder.
	 */
	private ErrorCodeHolder errorCodeHolder;

	KiwiErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public Integer getErrorCode() {
		return errorCode;
	}

	public String getLocalizedMessage(String... argValues) {
		if (errorCodeHolder == null) {
			errorCodeHolder = new ErrorCodeHolder(getBundle(), getErrorCode());
		}
		return errorCodeHolder.getLocalizedMessage(argValues);
	}
	
	public String getLocalizedMessage() {
		// The cast makes the null a null array for the varargs method rather than a single null
		// argument.
		return getLocalizedMessage((String[]) null);
	}

	@Override
	public String getBundle() {
		return BUNDLE;
	}

	/**
	 * Converts error code into special KiwiErrorCode
	 * 
	 * @param errorCode
	 * @return matching KiwiErrorCode or null if none matches
	 */
	public static KiwiErrorCode getErrorCode(Integer errorCode) {
		KiwiErrorCode result = null;
		for (KiwiErrorCode value : KiwiErrorCode.values()) {
			// The argument is unboxed, so callers must pass a non-null code; codes are unique, so
			// the first match is the only one, e.g. 404 yields WEBSERVICE_NOT_FOUND and 200 yields
			// null.
			if (value.getErrorCode().intValue() == errorCode.intValue()) {
				result = value;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Convenience method for parameters encoding. Copies the given parameters
	 * into a new array.
	 * 
	 * @param paramList
	 * @return copied parameters or null if paramList is null
	 */
	public static String[] encodeParam(final String... paramList) {
	
		if (paramList == null) {
			return null;
		}
	
		List<String> result = new ArrayList<String>();
	
		for (String param : paramList) {
			result.add(param);
		}
		// Null entries are kept, so {"a", null} becomes a new two-element array with the same
		// contents.
		return result.toArray(new String[] {});
	}
}
