/*
 * Error codes for the coldroom module, in the 1300 range, each able to produce a localized
 * message. A constant builds an ErrorCodeHolder from the shared bundle name and its own code the
 * first time a message is asked for, and reuses it afterwards. getErrorCode(Integer) maps a number
 * back to its constant.
 */
package pl.welrelix.kiwi.plgrid.coldroom.exceptions;

import java.util.ArrayList;
import java.util.List;

import pl.welrelix.kiwi.exception.util.ErrorCodeHolder;
import pl.welrelix.kiwi.exception.util.IErrorCode;

public enum ColdroomKiwiError implements IErrorCode {
	
	// 13xx -> coldroom errors
	GENERIC_COLDROOM_ERROR(1300),
	ALREADY_EXISTS(1310)
	;
	
	private static final String BUNDLE = "bundle/coldroom_errors";
	
	private Integer errorCode;
	
	private ErrorCodeHolder errorCodeHolder;
	
	private ColdroomKiwiError(Integer errorCode) {
		this.errorCode = errorCode;
	}
	
	public Integer getErrorCode() {
		return errorCode;
	}

	public String getLocalizedMessage(String... argValues) {
		// The holder is created on first use and then kept in the constant, so each constant has
		// at most one holder once created.
		if (errorCodeHolder == null) {
			errorCodeHolder = new ErrorCodeHolder(getBundle(), getErrorCode());
		}
		return errorCodeHolder.getLocalizedMessage(argValues);		
	}

	public String getLocalizedMessage() {
		// The cast makes the varargs overload receive a null array rather than an array holding
		// one null element.
		return getLocalizedMessage((String[])null);		
	}

	public String getBundle() {
		return BUNDLE;
	}
	
	/**
	 * Linear scan over all constants: 1310 returns ALREADY_EXISTS, an unknown code such as 1999
	 * returns null, and a null argument throws NullPointerException when it is unboxed.
	 */
	public static ColdroomKiwiError getErrorCode(Integer errorCode) {
		ColdroomKiwiError result = null;
		for (ColdroomKiwiError value : ColdroomKiwiError.values()) {
			if (value.getErrorCode().intValue() == errorCode.intValue()) {
				result = value;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Copies the strings, in order, into a new array; a null argument returns null.
	 */
	public static String[] encodeParam(String... paramList) {
		if (paramList == null) return null;
		
		List<String> result = new ArrayList<String>();
		for (String param : paramList) {
			result.add(param);
		}
		return result.toArray(new String[0]);
	}

}
