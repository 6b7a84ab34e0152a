/*
 * Class loader that maps each resource name to a file URL under one fixed base directory; the i18n
 * helper uses it when a bundle is given as a file on disk rather than a bundle path.
 */
package pl.welrelix.kiwi.util.i18n;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

/** Class loader that resolves resources relative to a base directory on disk. */
public class BundleFileLoader extends ClassLoader {

    private File baseDirectory;

    public BundleFileLoader(File baseDirectory) {
	this.baseDirectory = baseDirectory;
    }

    @Override
    public URL getResource(String resourceName) {
	try {
	    // The URL is built whether or not the file exists; a MalformedURLException is printed and
	    // the method returns null.
	    File resource = new File(baseDirectory.getAbsolutePath() + System.getProperty("file.separator")
		    + resourceName);
	    URI uri = resource.toURI();
	    return uri.toURL();
	} catch (MalformedURLException e) {
	    e.printStackTrace();
	}

	return null;
    }
}
