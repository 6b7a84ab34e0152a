/*
 * Error codes for the SOS module, 11xx for core service operations and 12xx for the phenology
 * extension, all resolved against one message bundle.
 */
package pl.welrelix.kiwi.sos.exception;

import pl.welrelix.kiwi.exception.util.IErrorCode;

public enum SosErrorCode implements IErrorCode {
	SOS_GENERAL_ERROR(1100),
	SOS_DESCRIBE_SENSOR_ERROR(1101), 
	SOS_GET_OBSERVATION_BY_ID_ERROR(1102), 
	SOS_GET_FEATURE_OF_INTEREST_ERROR(1103),
	SOS_GET_FULL_OBSERVATION_ERROR(1104),
	SOS_GET_FAST_OBSERVATION_ERROR(1105),
	SOS_GET_REGISTERED_PROCEDURES_ERROR(1106),
	SOS_INSERT_OBSERVATION_ERROR(1107),
	SOS_INSERT_OBSERVATION_WITH_FOI_ERROR(1108),
	SOS_GET_FEATURE_OF_INTEREST_TIME_ERROR(1109), 
	SOS_GET_QUALITY_NAME_ERROR(1110), 
	SOS_GET_QUALITY_ERROR(1111),
	
	
	SOS_PHENOLOGY_EXTENSION_GENERAL_ERROR(1200),
	SOS_PHENOLOGY_EXTENSION_NO_DATA_FOUND_ERROR(1201),
	SOS_PHENOLOGY_EXTENSION_DATA_PERSIST_ERROR(1202)
	;
	
	/**
	 * Codes are unique across constants and keep the thousands range as a group marker.
	 */
	private Integer errorCode ;	

    SosErrorCode( Integer errorCode) {
    	this.errorCode = errorCode;
    }

	@Override
	public Integer getErrorCode() {
		return this.errorCode ;
	}

	@Override
	public String getBundle() {
		// Every constant shares this bundle path, so messages are looked up by code within it.
		return "bundle/sos_errors";
	}

}
