package pl.welrelix.kiwi.util;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * File system constants and helpers.
 */
public final class FileTools {

	/** Home directory of the user who runs the program. */
	public static final String HOME_DIRECTORY = System.getProperty("user.home");

	/** Separator of the path elements. */
	public static final String FILE_SEPARATOR = System.getProperty("file.separator");

	private FileTools() {
	}

	/**
	 * @param path
	 *            file or directory path
	 * @return true if the path exists
	 */
	public static boolean fileExists(String path) {
		// The path is checked as given; a relative path resolves against the working directory.
		return new File(path).exists();
	}

	/**
	 * Closes the given resource; a null resource or a failure to close is ignored.
	 * 
	 * @param closeable
	 *            resource to close
	 */
	public static void closeIgnoringException(Closeable closeable) {
		if (closeable != null) {
			try {
				// Only IOException is swallowed; a runtime exception thrown by close still
				// propagates.
				closeable.close();
			} catch (IOException e) {
				// ignored on purpose
			}
		}
	}
}
