package pl.welrelix.kiwi.eye.camera;

import pl.welrelix.kiwi.util.i18n.BundleHelper;

/**
 * List of all camera's states. There can be only one of them at certain time.
 * 
 *
 */
public enum CameraStatus {
    /**
     * Statuses of possible camera states.
     */
    CAMERA_NOT_INITIALIZED("camera.status.not_initialized"),
    CAMERA_NOT_AVAILABLE("camera.status.not_available"),
    CAMERA_READY("camera.status.ready"),
    CAMERA_IN_LIVEVIEW("camera.status.in_liveview");

    private String statusKey;

    private static BundleHelper bundleHelper;

    /** Messages name */
    private static final String BUNDLE = "liveview_messages";
    
    private CameraStatus(String statusKey) {
        this.statusKey = statusKey; 
    }
    /**
     * Get i18n message assigned to the status.
     * With arguments the enum name is used as the message key,
     * otherwise the status key.
     * 
     * @return Status the message assigned to the status.
     */
    public String getI18nMessage(String... argValues) {
        //prepare i18n bundle adapter
        if (bundleHelper == null) {
            // The helper is created lazily and shared by all constants. The check is
            // unsynchronized, so racing callers may each build one.
            bundleHelper = new BundleHelper(BUNDLE);
        }
        // A null array counts as no arguments, so the no-arg overload below falls through to the
        // statusKey lookup.
        int count = argValues != null? argValues.length : 0; 
        if (count > 0) {
            // When arguments are given, the enum constant name is the bundle key, not statusKey.
            // The bundle therefore needs entries under both kinds of key.
            return bundleHelper.getI18nValue(this.toString(), argValues);
        } else {
            return bundleHelper.getI18nValue(getStatusKey());
        }
    }
    
    public String getI18nMessage() {
        // The cast selects the varargs overload with a null array instead of recursing into this
        // method.
        return getI18nMessage((String[]) null);
    }
    
    /**
     * Get status value connected with the key.
     * 
     * @param status key for searched status
     * @return searched status or not initialized status. 
     */
    public static CameraStatus getStatus(String status) {
        // An unknown or null key yields CAMERA_NOT_INITIALIZED rather than an error. Calling
        // equals on the stored key keeps a null argument from throwing.
        CameraStatus result = CAMERA_NOT_INITIALIZED;
        for (CameraStatus type : CameraStatus.values()) {
            if (type.getStatusKey().equals(status)) {
                result = type;
                break;
            }
        }
        return result;
    }

    /**
     * Get current status key of a camera.
     *              
     * @return Name of the current camera status (a key for a property
     *         file).
     */
    public String getStatusKey() {
        return statusKey;
    }
}
