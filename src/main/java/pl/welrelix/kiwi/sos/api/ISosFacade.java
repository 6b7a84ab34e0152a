package pl.welrelix.kiwi.sos.api;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.exception.remote.KiwiRemoteException;
import pl.welrelix.kiwi.sos.model.DuringTemporalFilter;
import pl.welrelix.kiwi.sos.model.FeatureOfInterest;
import pl.welrelix.kiwi.sos.model.Observation;
import pl.welrelix.kiwi.sos.model.Procedure;
import pl.welrelix.kiwi.sos.model.wrappers.FeatureOfInterestCollection;
import pl.welrelix.kiwi.sos.model.wrappers.GetMassiveObservationCollectionRequest;
import pl.welrelix.kiwi.sos.model.wrappers.GetObservationCollectionRequest;
import pl.welrelix.kiwi.sos.model.wrappers.Identifiers;
import pl.welrelix.kiwi.sos.model.wrappers.MassiveObservationCollection;
import pl.welrelix.kiwi.sos.model.wrappers.ObservationCollection;

/**
 * This interface is responsible for SOS system. Observations (reports) of
 * detected objects are managed here. Besides this, observed property of an
 * object is described with respect to a sub-part of that object.
 * 
 */
@Produces({ MediaType.APPLICATION_JSON })
public interface ISosFacade {

	/**
	 * This method should be invoked in order to check if server is up and
	 * running properly.
	 * 
	 * @return service status
	 */
	@Path("isServiceAlive")
	@GET
	public abstract String isServiceAlive();

	/**
	 * This method should be invoked to get a list of the IDs of registered
	 * procedures.
	 * 
	 * @return IDs of registered procedures
	 * @throws KiwiRemoteException
	 */
	@Path("procedure/registered")
	@GET
	public abstract Identifiers getRegisteredProcedures()
			throws KiwiRemoteException;

	/**
	 * This method should be invoked to get information about the SOS's
	 * procedures such as type and appropriate technical parameters.
	 * 
	 * @param sensorId
	 *            procedure ID
	 * @return procedure information
	 * @throws KiwiRemoteException
	 */
	@Path("procedure/id/{sensorId}")
	@GET
	public abstract Procedure describeSensor(
			@PathParam(value = "sensorId") String sensorId)
			throws KiwiRemoteException;

	/**
	 * GetObservation dedicated to big sets of observation data packed in server
	 * responses.
	 * 
	 * @param request
	 *            GetObservation request matching OGC specification.
	 * @return The observation matching given criteria.
	 * @throws KiwiRemoteException
	 */
	@Path("observation/get/fast")
	@POST
	public abstract MassiveObservationCollection getMassiveObservation(
			GetMassiveObservationCollectionRequest request)
			throws KiwiRemoteException;

	/**
	 * GetObservation wrapper which provides answer with more data than
	 * getMassiveObservation.
	 * 
	 * @param request
	 *            GetObservation request matching OGC specification.
	 * @return The observation matching given criteria.
	 * @throws KiwiRemoteException
	 */
	@Path("observation/get/full")
	@POST
	public abstract ObservationCollection getObservations(
			GetObservationCollectionRequest request) throws KiwiRemoteException;

	/**
	 * It retrieves an observation matching provided ID.
	 * 
	 * @param id
	 *            String ID of an observation
	 * @return The observation matching given criteria.
	 * @throws KiwiRemoteException
	 */
	@Path("observation/get/{id}")
	@GET
	public abstract Observation getObservationById(
			@PathParam("id") String id) throws KiwiRemoteException;

	/**
	 * Get few observations specified by an parameter with set observation IDs.
	 * 
	 * @param ids
	 *            String IDs of observations
	 * @return Observations matching given criteria.
	 * @throws KiwiRemoteException
	 */
	@Path("observation/get/id")
	@POST
	public abstract ObservationCollection getObservationsById(
			Identifiers ids) throws KiwiRemoteException;

	/**
	 * This method retrieves FoI by provided ID.
	 * 
	 * @param id
	 *            FOI ID
	 * @return Feature of Interest matching given criteria.
	 * @throws KiwiRemoteException
	 */
	@Path("foi/{id}")
	@GET
	public abstract FeatureOfInterest getFeatureOfInterest(
			@PathParam("id") String id) throws KiwiRemoteException;

	/**
	 * Get a few features of interests specified by an parameter with set FOI
	 * IDs.
	 * 
	 * @param ids
	 *            String IDs of features of interest
	 * @return Features of Interest matching given criteria.
	 * @throws KiwiRemoteException
	 */
	@Path("foi")
	@POST
	public abstract FeatureOfInterestCollection getFeaturesOfInterest(
			Identifiers ids) throws KiwiRemoteException;

	/**
	 * This method retrieves time descriptive information about FoI (between
	 * first and last observation of FOI).
	 * 
	 * @param id
	 *            FOI ID
	 * @return Time period of the FOI's observations.
	 * @throws KiwiRemoteException
	 */
	@Path("foi/time/{id}")
	@GET
	public abstract DuringTemporalFilter getFeatureOfInterestTime(
			@PathParam("id") String id) throws KiwiRemoteException;

	/**
	 * Inserts a new observation in SOS repository.
	 * 
	 * @param observation
	 *            New observation
	 * @return ID of a new observation.
	 * @throws KiwiRemoteException
	 */
	@Path("observation/insert")
	@POST
	@Consumes({ MediaType.APPLICATION_JSON })
	public abstract String insertObservation(Observation observation)
			throws KiwiRemoteException;

}
