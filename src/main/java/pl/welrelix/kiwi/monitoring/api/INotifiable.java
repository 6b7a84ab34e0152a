package pl.welrelix.kiwi.monitoring.api;

import java.util.List;

import javax.jws.WebService;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import pl.welrelix.kiwi.exception.GenericKiwiException;
import pl.welrelix.kiwi.monitoring.model.violations.ViolationsReport;

/**
 * Interface to be implemented by components that should be notified about
 * violated rules
 * 
 */
@Path("/notifiable")
@Produces("application/json")
@WebService
public interface INotifiable {

	/**
	 * Exposed as a JSON POST at /notifiable/notify and also as a SOAP operation. The daemon passes
	 * its whole pending report list in each call.
	 */
	@POST
	@Consumes("application/json")
	@Path("/notify")
	boolean notify(List<ViolationsReport> content) throws GenericKiwiException;
}
