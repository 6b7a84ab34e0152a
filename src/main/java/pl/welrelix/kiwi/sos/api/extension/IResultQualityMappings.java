package pl.welrelix.kiwi.sos.api.extension;

/**
 * Names of the sources from which a result-quality mapping was made.
 */
public interface IResultQualityMappings {

	/**
	 * Constant representing mapped entry (based on comment then applied to
	 * observation)
	 */
	public static final String COMMENT = "comment";

	/** Constant representing mapped entry from tag */
	public static final String TAG = "tag";

	/** Constant representing mapped entry created by manual entry */
	public static final String MANUAL_ENTRY = "manual";

}
