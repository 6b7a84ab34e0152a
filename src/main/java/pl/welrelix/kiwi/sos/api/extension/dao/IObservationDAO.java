/*
 * Remote contract for deleting observations and fetching time series; every endpoint here is a
 * POST that produces JSON under the observation path.
 */
package pl.welrelix.kiwi.sos.api.extension.dao;

import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.sos.model.extension.TimeSeries;
import pl.welrelix.kiwi.sos.model.extension.TimeSeriesHeader;
import pl.welrelix.kiwi.sos.model.extension.TimeSeriesSources;
import pl.welrelix.kiwi.sos.model.wrappers.Identifiers;

@Produces({ MediaType.APPLICATION_JSON })
public interface IObservationDAO {
	// Deletes the one observation named in the path, and the boolean carries the server's outcome.
	@Path("observation/delete/{id}")
	@POST
	public boolean deleteObservationById(@PathParam("id") String id);

	/**
	 * Method will delete observations specified by an parameter.
	 * 
	 * @param identifiers
	 *            Identifiers of observations to delete
	 * @return An list of deleted observations
	 */
	@Path("observation/delete")
	@POST
	public Identifiers deleteObservations(Identifiers identifiers);

	// Takes a JSON set of headers and returns a set of time series, so one request serves several
	// headers.
	@Path("observation/timeseries")
	@POST
	@Consumes({ MediaType.APPLICATION_JSON })
	public Set<TimeSeries> getTimeSeries(
			Set<TimeSeriesHeader> timeSeriesHeader);

	// Takes the same header set as getTimeSeries, but returns TimeSeriesSources objects rather
	// than the series themselves.
	@Path("observation/timeseriesSourceData")
	@POST
	@Consumes({ MediaType.APPLICATION_JSON })
	public Set<TimeSeriesSources> getTimeSeriesSourceData(
			Set<TimeSeriesHeader> timeSeriesHeaders);
}
