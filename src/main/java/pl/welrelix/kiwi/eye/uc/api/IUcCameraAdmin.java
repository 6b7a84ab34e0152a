package pl.welrelix.kiwi.eye.uc.api;

import javax.jws.WebService;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

/**
 * Camera Unit controller - administrative interface combining camera,
 * power and sensor operations.
 *
 */
@Path("/")
@Produces({ "application/json" })
@WebService
public interface IUcCameraAdmin extends IUcCamera, IUcPowerAdmin, ICameraSensors {

}
