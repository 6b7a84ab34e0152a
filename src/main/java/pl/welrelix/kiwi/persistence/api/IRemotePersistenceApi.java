package pl.welrelix.kiwi.persistence.api;

import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Interface defining remote API method signatures
 */
@Produces(MediaType.APPLICATION_JSON)
public interface IRemotePersistenceApi extends IPersistenceServiceApi,
		IPersistenceRemoteOperationsApi {

}
