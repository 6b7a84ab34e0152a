package pl.welrelix.kiwi.eye.camera;

import javax.jws.WebService;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.eye.exception.KiwiEyeException;
import pl.welrelix.kiwi.eye.exception.components.CameraException;

/**
 * Interface for controlling kiwi camera
 *
 *
 */
@Path("/")
@Produces(MediaType.APPLICATION_JSON)
@WebService
public interface ICameraControl {
    /**
     * Take a photo and return it as a JPEG image.
     *
     * @return image as a byte array
     * @throws CameraException
     */
    @Produces("image/jpeg")
    @GET
    @Path("/image/{focus}/{zoom}")
    public byte[] getImage(@PathParam("focus") int focus,
            @PathParam("zoom") int zoom) throws CameraException;

    /**
     * Take a liveview photo and return it as a PNG image.
     *
     * @return image as a byte array
     * @throws CameraException
     */
    @Produces("image/png")
    @GET
    @Path("/live/image/{focus}/{zoom}")
    public byte[] getLiveViewImage(@PathParam("focus") int focus,
            @PathParam("zoom") int zoom) throws CameraException;

    /**
     * Returns current camera's zoom position
     *
     * @return current zoom value
     * @throws KiwiEyeException
     */
    @GET
    @Path("/zoom")
    public int getZoomPosition() throws KiwiEyeException;

    /**
     * Sets new zoom position
     *
     * @param zoomPosition
     *            new position
     * @return setted position
     * @throws KiwiEyeException
     */
    @GET
    @Path("/zoom/{zoomPosition}")
    public int setZoomPosition(@PathParam("zoomPosition") int zoomPosition)
            throws KiwiEyeException;

    /**
     * Get current focus position
     *
     * @return current position
     * @throws KiwiEyeException
     */
    @GET
    @Path("/focus")
    public int getFocusPosition() throws KiwiEyeException;

    /**
     * Set autofocus or manual focus.
     *
     * @param position
     *            manual focus position (positive value) or AUTOFOCUS (-1)
     * @return focus used in preview mode (autofocus or custom)
     * @throws KiwiEyeException
     */
    @GET
    @Path("/focus/{focusPosition}")
    public int setFocusPosition(@PathParam("focusPosition") int position)
            throws KiwiEyeException;

    /**
     * This is the sentinel for setFocusPosition: -1 means autofocus, and a positive value sets
     * manual focus. It is a constant on the interface, so implementations and clients see the same
     * value.
     */
    public static final int AUTOFOCUS = -1;
    
    /**
     * Prepare camera for use. When command is received, camera should prepare
     * for liveview or taking photo.
     * 
     * @return current camera status
     * @throws CameraException 
     */
    @GET
    @Path("/prepare")
    public CameraStatus prepareCamera() throws CameraException;
    
    /**
     * Release camera after liveview or taking photo.
     * 
     * @return camera status
     * @throws CameraException
     */
    @GET
    @Path("/release")
    public CameraStatus releaseCamera() throws CameraException;
}
