package pl.welrelix.kiwi.uc.protocol;

/**
 * The interface for communication protocol (sent & reply frame format) parameters
 *
 */
public interface IDataFrameFormat {
	
	/**
	 * Gets the start marker of a reply frame.
	 *
	 * @return the start marker
	 */
	String getStartMarker();
	
	/**
	 * Gets the end marker of a reply frame.
	 *
	 * @return the end marker
	 */
	String getEndMarker();
	
	/**
	 * Gets the field separator.
	 *
	 * @return the field separator
	 */
	String getFieldSeparator();
	
	/**
	 * Gets the number of parts in response encoded in the reply frame.
	 *
	 * @return the number of parts in response
	 */
	int getNumberOfPartsInResponse();

}
