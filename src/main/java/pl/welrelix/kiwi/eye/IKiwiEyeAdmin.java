package pl.welrelix.kiwi.eye;

import javax.jws.WebService;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.eye.uc.api.IUcCameraAdmin;

/**
 * Would be extended by special components of the KiwiEyeAdmin component 
 *
 */
@Produces(MediaType.APPLICATION_JSON)
@WebService
public interface IKiwiEyeAdmin extends IKiwiEye, IUcCameraAdmin {

}
