package pl.welrelix.kiwi.portal.photos;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pl.welrelix.kiwi.sos.model.extension.Tag;

/** Class responsible for tokenizing photo tags.
 * 
 */
public class PhotoTagTokenizer {

	/** A character tag tokens are spaced with. */
	public static final String TOKEN_SPACER = ",";
	
	/** Make a tag list out of a string. The tag list is made with values separated with {@link PhotoTagTokenizer#TOKEN_SPACER}. White spaces are trimmed.
	 * @param tagsString
	 * @param observationId
	 * @return
	 */
	public static List<Tag> createTagListFromString(String tagsString, String observationId) {
		List<Tag> tagList = new ArrayList<Tag>();
		// Null or blank input yields an empty list, never null.
		if (tagsString != null && tagsString.trim().length() > 0) {
			// String.split treats the spacer as a regex and drops trailing empty pieces; "a, ,b,"
			// gives "a", " ", "b", and the blank piece is skipped below.
			String[] splitted = tagsString.split(TOKEN_SPACER);
			Tag tagTmp;
			for (String tagVal : splitted) {
				if (tagVal.trim().length() > 0) {
					tagTmp = Tag.buildTag(tagVal.trim(), observationId);
					tagList.add(tagTmp);
				}
			}
		}
		return tagList;
	}
	
	/** Make tags string by concatenating tags values with {@link PhotoTagTokenizer#TOKEN_SPACER}.
	 * @param tagList
	 * @return
	 */
	public static String getTagsStringFromList(List<Tag> tagList) {
		StringBuilder tagsString = new StringBuilder();
		if (tagList != null) {
			Iterator<Tag> iterator = tagList.iterator();
			while (iterator.hasNext()) {
				// A null tag value would throw here; values are trimmed again so spaces never
				// reach the joined string.
				tagsString.append(iterator.next().getValue().trim());
				// The spacer goes only between values, so [a,b] yields "a,b" with no trailing
				// comma.
				if (iterator.hasNext()) {
					tagsString.append(TOKEN_SPACER);
				}
			}
		}
		return tagsString.toString();
	}
	
	
}
