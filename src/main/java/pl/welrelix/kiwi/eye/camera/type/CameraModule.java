package pl.welrelix.kiwi.eye.camera.type;

/**
 * The component of camera module type, allowing to choose control instance
 * dynamically
 *
 *
 */
public enum CameraModule {
    /**
     * "Old" camera
     */
    CAMERA_CONTROL,
    /**
     * Camera for use with turnplate
     */
    TURNPLATE,
    /**
     * "Universal camera"
     */
    CAMERA_UC
}
