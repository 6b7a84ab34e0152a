package pl.welrelix.kiwi.portal.photos;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.sos.api.IPhenologySosFacade;
import pl.welrelix.kiwi.sos.api.client.PhenologySosFacadeClientFactory;
import pl.welrelix.kiwi.sos.api.phenology.IPhenologySosExtension;
import pl.welrelix.kiwi.sos.api.phenology.PhenologySosExtensionClientFactory;
import pl.welrelix.kiwi.sos.exception.SosRemoteException;
import pl.welrelix.kiwi.sos.model.extension.Tag;
import pl.welrelix.kiwi.sos.model.phenology.ObservationStatusHistoryEntry;

/**
 * Static helpers that push an observation's tags, comments and status history to the phenology SOS
 * server. Every public updater catches and logs all exceptions, so callers get no signal when a
 * remote step fails.
 */
public class PhotoStatusUtil {
	
	
	private static Log log = LogFactory.getLog(PhotoStatusUtil.class);
	
	/**
	 * Updates observation - metainfo: comment, and observation's status with history.
	 * any added comment / status change will have given author
	 * 
	 * @param sosPhenologyUrl - the url of the SOS server
	 * @param observation - observation to be updated
	 * @param date - the date of adding new status
	 * @param tags - the list of the observation's tags
	 * @param comments - comment to be added to the observation. Only one is allowed
	 * @param userId - the id of the author changing status / adding info
	 */
	public static void updateObservationMetainfo(String sosPhenologyUrl, PhotoObject observation, Date date, List<Tag> tags, String comments, long userId){
		
		// A facade client is looked up from the factory on each call; nothing is cached in this
		// class.
		IPhenologySosFacade instance = PhenologySosFacadeClientFactory.getInstance(sosPhenologyUrl);
		
		ObservationStatusHistoryEntry historyEntry = new ObservationStatusHistoryEntry();
		historyEntry.setObservationId(observation.getObservationId());
		historyEntry.setDate(date);
		historyEntry.setComments(comments);
		// The status comes from the observation as it is now, so the caller must set the new
		// status before calling.
		historyEntry.setStatus(observation.getObsStatus());
		// The remote entry keeps the user id as a string, so the long is turned into its decimal
		// text.
		historyEntry.setUserId("" + userId);
		
		// The steps run in this order: old tags and comments are cleared before new ones go in,
		// and the history entry is only added to the local observation after the server gives back
		// its id.
		try{
			//1st - remove all old tags and comments
			clearTagsAndCommentsFromObservation(instance, observation.getObservationId(), true, true);
			
			//2nd - add comments
			if(comments != null && !comments.isEmpty()){
				// A null or empty comment leaves the observation with no comment at all, because
				// step one already removed the old ones.
				Tag comment = Tag.buildComment(comments, observation.getObservationId());
				log.debug("  -  adding com: " + comment.getValue());
				
				instance.addTag(comment);
			}
			
			//3rd - add tags
			for (Tag tagInst : tags) {
				log.debug("  -  adding tag: " + tagInst.getValue());
				
				// Every tag is bound to this observation before sending, so the caller's Tag
				// objects are changed in place.
				tagInst.setRelatedObservationId(observation.getObservationId());
				instance.addTag(tagInst);
			}
			log.debug("Tags and comments finished. Now inserting observation history");
			
			//4th - add history entry
			int historyEntryId = instance.insertHistoryEntry(historyEntry);
			// The id from the server is kept on the entry, so the local copy in the history list
			// matches the stored row.
			historyEntry.setId(historyEntryId);
			observation.getHistory().add(historyEntry);
			observation.setLastHistoryEntry(historyEntry);
			
			log.debug("Inserting history entry ended success: " + historyEntryId);
			
		} catch (Exception e){
			// Any failure in any step ends up here, so the server may be left part-updated while
			// the local history stays unchanged.
			log.error("Got error in inserting history entry: " + e.getLocalizedMessage(), e);
		}
		
	}
	
	
	/**
	 * This method deletes tags and/or comments that are related to given observation.
	 * This method should be used when we want to set new observation's tags and comments.
	 * 
	 * @param instance - PhenologySosFacade instance
	 * @param observationId - observation's id to delete tags
	 * @param removeTags - should we removed tags for this observation
	 * @param removeComments - should we removed comments for this observation
	 */
	private static void clearTagsAndCommentsFromObservation(IPhenologySosFacade instance, String observationId, boolean removeTags, boolean removeComments){

		// Null input only logs the error and returns. The callers then go on to add new tags and
		// comments anyway.
		if(instance == null || observationId == null){
			log.error("Could not clear tags/comments from observation for null value " +
					((instance == null )? "instance" : "obsId"));
			return;
		}
		
		try {
			//removing old tags
			Set<Tag> metadata = instance.availableTags(observationId);
			// Only tags named "comment" or "tag" are removed; tags with any other name are always
			// kept.
			for (Tag tag : metadata) {
				if(tag.getName().equals("comment") && removeComments){
					log.debug("Removing old comment: "
							+" name: " + tag.getName()
							+" val: " + tag.getValue()
							+" obsId: " + tag.getRelatedObservationId());
					instance.removeTag(tag);
				}
				
				if(tag.getName().equals("tag") && removeTags){
					log.debug("Removing old tag: " 
							+" name: " + tag.getName()
							+" val: " + tag.getValue()
							+" obsId: " + tag.getRelatedObservationId());
					instance.removeTag(tag);
				}
			}
			
		} catch (SosRemoteException e) {
			// A failure partway through the loop leaves the remaining old tags in place.
			log.error("Error occured when loading tags for observation: " + observationId + 
					" Error: " + e.getLocalizedMessage(), e);
		} catch (Exception e){
			log.error("Other error occured: " + e.getLocalizedMessage(), e);	
		}
	}
	
	
	/**
	 * This method is used to update observation tags
	 * It removes all old tag means for this object and adds new ones.
	 * This method preserves comments for given object
	 * 
	 * @param sosPhenologyUrl - url of the sos server
	 * @param observation - observation to be updated
	 * @param tags - tags to be added
	 */
	public static void updateObservationTags(String sosPhenologyUrl, PhotoObject observation, List<Tag> tags){
		
		IPhenologySosFacade instance = PhenologySosFacadeClientFactory.getInstance(sosPhenologyUrl);
		// Comments are kept while tags are replaced; a null tags list fails and is only logged,
		// after the old tags are gone.
		try{
			//1st - remove all old tags, but save comments
			clearTagsAndCommentsFromObservation(instance, observation.getObservationId(), true, false);
			
			//2nd - add tags
			for (Tag tagInst : tags) {
				log.debug("  -  adding tag: " + tagInst.getValue());
				
				tagInst.setRelatedObservationId(observation.getObservationId());
				instance.addTag(tagInst);
			}
		} catch(Exception e){
			log.error("Got error in adding observation tag: " + e.getLocalizedMessage(), e);
		}
	}

	
	/**
	 * This method is used to update observation comments.
	 * It removes all old comments means for this object and adds new one.
	 * This method preserves tags for given object
	 * 
	 * @param sosPhenologyUrl - url of the SOS server
	 * @param observation - observation to be updated
	 * @param comments - new comment to add
	 */
	public static void updateObservationComments(String sosPhenologyUrl, PhotoObject observation, String comments){
		
		IPhenologySosFacade instance = PhenologySosFacadeClientFactory.getInstance(sosPhenologyUrl);
		
		// Tags are kept while the comment is replaced. Unlike the full metainfo update, a null or
		// empty comment is still sent as a new comment tag.
		try{
			// remove all old comments
			clearTagsAndCommentsFromObservation(instance, observation.getObservationId(), false, true);
			
			// add new comment
			Tag tag = Tag.buildComment(comments, observation.getObservationId());
			
			log.debug(" Adding com... " 
					+" name: " + tag.getName()
					+" val: " + tag.getValue()
					+" obsId: " + tag.getRelatedObservationId());
			
			instance.addTag(tag);
			
			log.debug(" Com added!");
		} catch(Exception e){
			log.error("Got error in adding observation comments: " + e.getLocalizedMessage(), e);
		}
	}

	/**
	 * Gets all history for the given observation
	 * 
	 * @param sosPhenologyUrl - the url of the SOS server
	 * @param observationId - the id of the observation
	 * @return list of the past history entries for observation
	 * @throws SosRemoteException
	 */
	public static List<ObservationStatusHistoryEntry> getHistory(String sosPhenologyUrl, String observationId) throws SosRemoteException{
		// This uses the extension client, not the facade, and unlike the other methods it lets
		// SosRemoteException reach the caller.
		IPhenologySosExtension instance = PhenologySosExtensionClientFactory.getInstance(sosPhenologyUrl);
		return instance.getHistoryForObservation(observationId);
	}
}
