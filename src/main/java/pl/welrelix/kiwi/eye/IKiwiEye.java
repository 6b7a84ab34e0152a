package pl.welrelix.kiwi.eye;

import javax.jws.WebService;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.eye.camera.ICameraControl;
import pl.welrelix.kiwi.eye.exception.KiwiEyeException;
import pl.welrelix.kiwi.eye.uc.api.IUcCamera;

/**
 * Interface for controlling kiwi turnplate, camera and obtaining
 * information about kiwi eye
 * 
 */
@Produces(MediaType.APPLICATION_JSON)
@WebService
public interface IKiwiEye extends ICameraControl, IUcCamera {

    /**
     * Method for getting KiwiEye version
     * 
     * @return KiwiEye version
     * @throws KiwiEyeException
     */
    @GET
    @Path("/version")
    public String getVersion() throws KiwiEyeException;
}
