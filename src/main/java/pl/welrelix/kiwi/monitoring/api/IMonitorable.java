package pl.welrelix.kiwi.monitoring.api;

import java.util.Collection;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import pl.welrelix.kiwi.monitoring.model.rule.IRule;

/**
 * Interface for classes to be able to be a part and maintain the monitoring
 * system of the case management component.
 * 
 */
@Produces("application/json")
public interface IMonitorable {

    /**
     * This component will execute the monitoring tasks.
     * 
     */
    @POST
    @Path("/init")
    void init();

    /**
     * @return name of the component.
     */
    @GET
    @Path("/componentName")
    String getComponentName();

    /**
     * @return collection of rules for this {@link IMonitorable}.
     */
    @GET
    @Path("/rules")
    Collection<IRule> getAvailableRules();

    /**
     * @return any components monitored by this IMonitorable
     */

    @GET
    @Path("/components")
    Collection<IMonitorable> getMonitoredElements();

}
