package pl.welrelix.kiwi.sos.api.extension.dao;

import java.util.List;
import java.util.Set;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.sos.exception.SosRemoteException;
import pl.welrelix.kiwi.sos.model.extension.Tag;
import pl.welrelix.kiwi.sos.model.extension.TagCount;
import pl.welrelix.kiwi.sos.model.wrappers.Identifiers;
import pl.welrelix.kiwi.sos.model.wrappers.extension.TagUpdatePair;

/**
 * Tag management and tag-based observation search for result quality.
 */
@Produces({ MediaType.APPLICATION_JSON })
public interface IResultQualityDAO {

	/**
	 * This method will register a new tag.
	 * 
	 * @param toRegister
	 *            Original tag to register
	 * @return true if the tag was registered successfully
	 */
	@POST
	@Path("tag/add")
	public boolean addTag(Tag toRegister);

	/**
	 * This method will update "tag" and or "value" (or the set of them) for
	 * already registered tag
	 * 
	 * @param toUpdate
	 *            Pair of <old_tag> and <new_tag>
	 * @return true if operation succeeded
	 */
	@POST
	@Path("tag/update")
	public boolean updateTag(TagUpdatePair toUpdate);

	/**
	 * This method will remove tag
	 * 
	 * @param toRemove
	 *            Tag to remove
	 * @return true if the tag is removed successfully
	 */
	@POST
	@Path("tag/remove")
	public boolean removeTag(Tag toRemove);

	// Lists all registered tags. The overload below is selected by its own path with an
	// observation ID.
	@GET
	@Path("tag/list")
	public Identifiers availableTags();

	// Returns the tags assigned to one observation.
	@Path("tag/list/{observationID}")
	@GET
	public Set<Tag> availableTags(
			@PathParam("observationID") String observationID)
			throws SosRemoteException;

	/**
	 * This method will give list of tags which are assign to given name. This
	 * method is intended to allow automatic completions.
	 * 
	 * @param tagName
	 *            Name of a tag to check
	 * @return a list of assigned values with count of manual and automatic
	 *         mappings for given tag
	 */
	@Path("tag/count/{name}")
	@GET
	public List<TagCount> availableTagsCount(@PathParam("name") String tagName)
			throws SosRemoteException;

	/**
	 * This method will give list of tags which are assign to given name. This
	 * method is intended to allow automatic completions.
	 * 
	 * @param tagName
	 *            Name of a tag to check
	 * @param values
	 *            List of values representing "old scenario" (will be used as
	 *            SoftTag for next similar scenario)
	 * @return a list of hard and soft assigned values for given tag
	 */
	@Path("tag/consistentCount/{name}")
	@GET
	public List<TagCount> consistentTagsCount(
			@PathParam("name") String tagName,
			@QueryParam("values") List<String> values)
			throws SosRemoteException;

	/**
	 * This method will give list of values which are assigned to given name.
	 * This method is intended to allow automatic completions.
	 * 
	 * @param name
	 *            Name of a tag to check
	 * @return a set of assigned values for given tag
	 */
	@Path("tag/values/{name}")
	@GET
	public Identifiers availableTagValues(@PathParam("name") String name)
			throws SosRemoteException;

	/**
	 * This method will search registered tags for those softly matching given
	 * set of tag names. Matching is based on soft matching of tag names using
	 * chosen similarity measures.
	 * 
	 * @param tagNames
	 *            Set of tag names
	 * @return Set of tag names that were matched in repository
	 */
	@Path("tag/related/names")
	@POST
	public Identifiers getTaggedObservations(Identifiers tagNames)
			throws SosRemoteException;

	/**
	 * This method will search registered tags for those softly matching given
	 * set of "hard" tags. Matching is based on soft matching of tags name to
	 * values using chosen similarity measures.
	 * 
	 * @param hardTags
	 *            Set of complete tags
	 * @return Set of observation IDs that were matched in repository
	 * @throws SosRemoteException
	 */
	@Path("tag/related/full")
	@POST
	public Identifiers getTaggedObservations(Set<Tag> hardTags)
			throws SosRemoteException;

}
