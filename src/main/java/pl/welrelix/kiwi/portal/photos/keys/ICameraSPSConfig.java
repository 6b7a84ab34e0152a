package pl.welrelix.kiwi.portal.photos.keys;

/**
 * This keys should be used as Procedure with fields for camera SPS sensor
 * 
 */
public interface ICameraSPSConfig {
	
	/** id of the procedure to be used - value type: <strong>long</strong>*/
	public static final String PROCEDURE_ID = "procedureId";
	
	/** url of SPS for photo system - of type <strong>string</strong>*/
	public static final String CAMERA_TURNPLATE_SERVICE_URL = "cameraTurnplateService";
	
	/** url of the kiwi eye SOS server - of type <strong>string</strong>*/
	public static final String CAMERA_KIWI_EYE_URL = "kiwiEyeService";
	
	/** url of the kiwi eye admin service - of type <strong>string</strong>*/
	public static final String CAMERA_KIWI_EYE_ADMIN_URL = "kiwiEyeAdminService";
	
	/**
	 * Key for the external repository URL.
	 */
	public static final String EXTERNAL_REPO_URL = "externalRepo";
	
	/** position x relative to camera - of type <strong>string</strong>*/
	public static final String POS_X = "position.x";
	
	/** position y relative to camera - of type <strong>string</strong>*/
	public static final String POS_Y = "position.y";
	
	/** focal distance - of type <strong>string</strong>*/
	public static final String FOCAL = "focal.point";
	
	/** foi id - of type <strong>string</strong>*/
	public static final String FOI_ID = "foi.id";
	
	/** foi name - of type <strong>string</strong>*/
	public static final String FOI_NAME = "foi.name";
	
	/** foi description - of type <strong>string</strong>*/
	public static final String FOI_DESC = "foi.desc";
	
	/** foi easting - of type <strong>string</strong>*/
	public static final String FOI_LOC_EASTING = "foi.loc.easting";
	
	/** foi northing - of type <strong>string</strong>*/
	public static final String FOI_LOC_NORTHING = "foi.loc.northing";
	
	/** foi altitude - of type <strong>string</strong>*/
	public static final String FOI_LOC_ALTITUDE = "foi.loc.altitude";
	
	/** phenomenon id - of type <strong>string</strong>*/
	public static final String PHENOMENON_ID = "phenomenon.id";
	
	/** phenomenon id that will be used */
	public static final String PHENOMENON_TYPE_WIDE = "wide";
	
	/**
	 * Phenomenon value for the zoomed view; it matches the abbreviation of PhotoPhenomenon.ZOOMED.
	 */
	public static final String PHENOMENON_TYPE_ZOOMED = "zoomed";
	
	/**
	 * Phenomenon value for a custom view; it matches the abbreviation of PhotoPhenomenon.CUSTOM.
	 */
	public static final String PHENOMENON_TYPE_CUSTOM = "custom";
	
	/** direction of the view - of type <strong>string</strong>*/
	public static final String DIRECTION = "direction";
	
	/** stream status - of type <strong>string</strong>*/
	public static final String STREAM_STATUS = "streamStatus";
	
	/** turn on stream - of type <strong>string</strong>*/
	public static final String STREAM_STATUS_ON = "on";
	
	/** turn off stream - of type <strong>string</strong>*/
	public static final String STREAM_STATUS_OFF = "off";
	
	/** reset autofocus - of type <strong>string</strong>*/
	public static final String STREAM_AF_RESET = "streamAfReset";
	
	/** trigger autofocus - of type <strong>string</strong>*/
	public static final String STREAM_TRIGGER_AF = "streamTriggerAf";
	
	/** send some command - of type <strong>string</strong>*/
	public static final String STREAM_EXEC_COMMAND = "exec";
	
	/** photo system 'photo.name' field - of type <strong>string</strong>*/
	public static final String PHOTO_NAME = "photo.name";
	
	/** photo system 'scene.name' field - of type <strong>string</strong>*/
	public static final String SCENE_NAME = "scene.name";
	
	/** focus type parameter - of type <strong>string</strong>*/
	public static final String FOCUS_TYPE = "focus.type";
	
	/** focus type auto parameter value - of type <strong>string</strong>*/
	public static final String FOCUS_TYPE_VALUE_AF = "AF";
	
	/** focus type manual parameter value - of type <strong>string</strong>*/
	public static final String FOCUS_TYPE_VALUE_MF = "MF";
	
	/** if set photo will be shoot with given manual focus value - of type <strong>string</strong>*/
	public static final String MF_VALUE = "mf.value";
}
