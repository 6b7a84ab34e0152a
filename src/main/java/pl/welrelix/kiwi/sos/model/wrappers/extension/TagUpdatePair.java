package pl.welrelix.kiwi.sos.model.wrappers.extension;

import javax.xml.bind.annotation.XmlRootElement;

import pl.welrelix.kiwi.sos.model.extension.Tag;

/**
 * The Class TagUpdatePair.
 */
@XmlRootElement(name = "TagUpdatePair")
public class TagUpdatePair {

	/** The old tag. */
	private Tag oldTag = new Tag();

	/** The new tag. */
	private Tag newTag = new Tag();

	/**
	 * Instantiates a new tag update pair.
	 */
	public TagUpdatePair() {

	}

	/**
	 * Instantiates a new tag update pair.
	 *
	 * @param oldTag the old tag
	 * @param newTag the new tag
	 */
	public TagUpdatePair(Tag oldTag, Tag newTag) {
		// Routed through the setters, so a null argument replaces the default empty Tag with null.
		setOldTag(oldTag);
		setNewTag(newTag);
	}

	/**
	 * Gets the old tag.
	 *
	 * @return the oldTag
	 */
	public Tag getOldTag() {
		return oldTag;
	}

	/**
	 * Sets the old tag.
	 *
	 * @param oldTag the oldTag to set
	 */
	public void setOldTag(Tag oldTag) {
		this.oldTag = oldTag;
	}

	/**
	 * Gets the new tag.
	 *
	 * @return the newTag
	 */
	public Tag getNewTag() {
		return newTag;
	}

	/**
	 * Sets the new tag.
	 *
	 * @param newTag the newTag to set
	 */
	public void setNewTag(Tag newTag) {
		this.newTag = newTag;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("TagUpdatePair [oldTag=");
		builder.append(oldTag);
		builder.append(", newTag=");
		builder.append(newTag);
		builder.append("]");
		return builder.toString();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// newTag is mixed in first and oldTag second, so swapping the two tags usually changes the
		// hash; equals also compares them by role.
		result = prime * result + ((newTag == null) ? 0 : newTag.hashCode());
		result = prime * result + ((oldTag == null) ? 0 : oldTag.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TagUpdatePair other = (TagUpdatePair) obj;
		if (newTag == null) {
			if (other.newTag != null)
				return false;
		} else if (!newTag.equals(other.newTag))
			return false;
		if (oldTag == null) {
			if (other.oldTag != null)
				return false;
		} else if (!oldTag.equals(other.oldTag))
			return false;
		return true;
	}

}
