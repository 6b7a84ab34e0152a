/*
 * Declares an empty entry point, so running this class does nothing.
 */
package pl.welrelix.kiwi.monitoring.persistence.model.util;

public class MonitoringPersistenceManager {



	public static void main(String[] args) {

	}

}
