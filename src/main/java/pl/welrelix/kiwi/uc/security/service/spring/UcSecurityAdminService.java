/*
 * Spring service that adds the admin write operations on top of the read operations inherited from
 * UcSecurityService. Each setter forwards its arguments unchanged to the bean qualified as
 * "KiwiDefaultSecurityBean" and lets any UcGenericException pass through. It adds no checks or
 * state of its own.
 */
package pl.welrelix.kiwi.uc.security.service.spring;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import pl.welrelix.kiwi.enums.State;
import pl.welrelix.kiwi.uc.exception.UcGenericException;
import pl.welrelix.kiwi.uc.security.admin.api.IUcSecurityAdminApi;

@Service
public class UcSecurityAdminService extends UcSecurityService implements
        IUcSecurityAdminApi {

    /**
     * This field and the inherited ucSecurity field use the same qualifier. The bean under that
     * name must therefore implement IUcSecurityAdminApi as well as IUcSecurityApi, or injection of
     * this field fails.
     */
    @Autowired
    @Qualifier("KiwiDefaultSecurityBean")
    private IUcSecurityAdminApi ucSecurityAdmin;

    @Override
    public void setValue(String propertyId, State state)
            throws UcGenericException {
        ucSecurityAdmin.setValue(propertyId, state);
    }

    @Override
    public void setSoundAlarm(int soundAlarmId, State state)
            throws UcGenericException {
        ucSecurityAdmin.setSoundAlarm(soundAlarmId, state);
    }

    @Override
    public void setSecurityAlarm(int securityAlarmId, State state)
            throws UcGenericException {
        ucSecurityAdmin.setSecurityAlarm(securityAlarmId, state);
    }

    @Override
    public void setLightAlarm(int ligthAlarmId, State state)
            throws UcGenericException {
        ucSecurityAdmin.setLightAlarm(ligthAlarmId, state);
    }

    @Override
    public void setServiceMode(State state) throws UcGenericException {
    	ucSecurityAdmin.setServiceMode(state);
    }
    
    /**
     * Both arguments go through as given; any range check on alarmLineNumber is left to the
     * delegate.
     */
    @Override
    public void setAlarmLine(int alarmLineNumber, State state) throws UcGenericException {
    	ucSecurityAdmin.setAlarmLine(alarmLineNumber, state);
    }
}
