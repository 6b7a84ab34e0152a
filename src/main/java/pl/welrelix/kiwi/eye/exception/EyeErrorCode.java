/*
 * Numbers every KiwiEye error condition in blocks of a hundred per component: 1000s for the
 * service itself, 1100s for camera control, 1200s for the turnplate and 1300s for the UC camera.
 * Each constant gives the exception classes, through IErrorCode, both its number and the bundle
 * holding its message.
 */
package pl.welrelix.kiwi.eye.exception;

import pl.welrelix.kiwi.exception.util.IErrorCode;

public enum EyeErrorCode implements IErrorCode{


	/*KiwiEye service*/
	KIWIEYE_GENERIC_ERROR(1000),
	KIWIEYE_WRONG_OPERATIONKEY(1001),
	KIWIEYE_WRONG_OPERATIONNAME(1002),
	KIWIEYE_WRONG_PARAMETERVALUE(1003),
	
	/*Camera control*/
	CAMERACTRL_GENERIC_ERROR(1100),
	CAMERACTRL_CANNOT_TAKE_PICTURE(1104),
	CAMERACTRL_CANNOT_RESET_CAMERA(1105),
	CAMERACTRL_MEMORYCARD_ERROR(1106),
	CAMERACTRL_IO_PROGRESS_ERROR(1107),
	CAMERACTRL_CANNOT_RESET_AF(1108),
	CAMERACTRL_GPHOTO_ERROR(1109), 
    CAMERACTRL_LIVEVIEW_PROBLEM(1110),
    CAMERACTRL_LIVEVIEW_CONFIG_PROBLEM(1111),
	
	/*Turnplate*/
	TURNPLATE_GENERIC_ERROR(1200),
	TURNPLATE_PORT_IN_USE(1201),
	TURNPLATE_IO_ERROR(1202),
	TURNPLATE_TOO_MANY_LISTENERS(1203),
	TURNPLATE_NO_SUCH_PORT(1204),
	TURNPLATE_UNSUPPORTED_COMMAND(1205),
	TURNPLATE_EXECUTING_COMMAND_FAILED(1206),
	TURNPLATE_DEVICE_IS_BUSY(1207),
	TURNPLATE_HANDLE_ONLY_SERIAL_PORTS(1208),
	TURNPLATE_INTERNAL_ERROR(1209),
	TURNPLATE_MOVE_TIME_EXCEEDED(1210),
	TURNPLATE_SCENE_POSITION_EXCEEDED(1211),
	TURNPLATE_WIND_LOCKED(1212),
	
	/*UC camera*/
    UC_CAMERA_GENERIC_ERROR(1300);
    
    /**
     * Every constant passes an int literal that is boxed here, so the stored code is never null.
     */
    private EyeErrorCode(Integer errorCode){
		this.errorCode = errorCode;
	}
    
    /**
     * Messages for every code are looked up in this one bundle, keyed by the error code.
     */
    private static final String BUNDLE = "bundle/eye_errors";
    
    /**
     * Set once by the constructor and never reassigned, so each constant keeps its number for the
     * life of the program.
     */
    private Integer errorCode;
	/**
	 * @return the bundle with error messages
	 */
    @Override
	public String getBundle() {
		return BUNDLE;
	}

    /**
     * Returns the number given to the constant, e.g. 1207 for TURNPLATE_DEVICE_IS_BUSY.
     */
    @Override
	public Integer getErrorCode() {
		return errorCode;
	}

}
