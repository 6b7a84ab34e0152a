/*
 * Spring service exposing alarm-line and service-mode queries as JAX-RS GET resources. Each method
 * delegates to the bean qualified as "KiwiDefaultSecurityBean" and passes return values and
 * UcGenericException through unchanged.
 */
package pl.welrelix.kiwi.uc.security.service.spring;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import pl.welrelix.kiwi.uc.client.api.IUcUpdate;
import pl.welrelix.kiwi.uc.exception.UcGenericException;
import pl.welrelix.kiwi.uc.security.api.IUcSecurityApi;

@Service
public class UcSecurityService implements IUcSecurityApi {

    @Autowired
    @Qualifier("KiwiDefaultSecurityBean")
    private IUcSecurityApi ucSecurity;

    /**
     * The two alarm-line paths differ only by the trailing callbackLocation segment. A request
     * with one segment after the line id matches the String-returning overload, and one with two
     * segments matches this void one.
     */
    @GET
    @Path("/alarmLineState/{lineId}/{callbackLocation}")
    @Override
    public void getAlarmLineState(@PathParam("lineId") int alarmLineId, @PathParam("callbackLocation") String callbackLocation)
            throws UcGenericException {
        ucSecurity.getAlarmLineState(alarmLineId, callbackLocation);
    }

    /**
     * lineId is bound to an int, so a segment that does not parse as an integer is rejected by the
     * JAX-RS runtime before this method runs.
     */
    @GET
    @Path("/alarmLineState/{lineId}")
    @Override
    public String getAlarmLineState(@PathParam("lineId") int alarmLineId)
            throws UcGenericException {
        return ucSecurity.getAlarmLineState(alarmLineId);
    }

    @Override
    public String ping() throws UcGenericException {
        return ucSecurity.ping();
    }
    
    @GET
    @Path("/serviceMode")
    @Override
    public String getServiceModeStatus() throws UcGenericException {
    	return ucSecurity.getServiceModeStatus();
    }

    /**
     * Overload taking an IUcUpdate callback object instead of a callback location string,
     * forwarded as is.
     */
    @Override
    public void getAlarmLineState(int lineId, IUcUpdate update)
            throws UcGenericException {
        ucSecurity.getAlarmLineState(lineId, update);
    }
}
