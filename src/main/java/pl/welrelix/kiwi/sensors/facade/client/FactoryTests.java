/*
 * Load-test client that sends 1000 rounds to a facade on localhost: each round sends one frame for
 * each of two sensor ids of type "Beczka", prints both replies, then waits half a second, so a
 * full run lasts at least about 500 seconds.
 */
package pl.welrelix.kiwi.sensors.facade.client;

import java.util.Random;

import pl.welrelix.kiwi.exception.remote.KiwiRemoteException;
import pl.welrelix.kiwi.sensors.facade.api.ISensorAccess;

/**
 * Test class for sending multiple sensor data messages.
 */
public class FactoryTests {

	
	public static final String SENSOR_ID = "AA-AA-AA-AA-AA-AA";
	public static final String SENSOR_ID_NW_01 = "AA-AA-AA-AA-NW-01";
	
	public static void main(String[] args) {
		// Subscriber and admin clients are created against their own endpoints; only the access
		// client is called below.
		SubscriberFacadeClientFactory.getInstance("http://localhost:8080/sensorFacade/subscribe");
		SensorAdminFacadeClientFactory.getInstance("http://localhost:8080/sensorFacade/admin");
		ISensorAccess facade = SensorAccessClientFactory.getInstance("http://localhost:8080/sensorFacade/facade");
		// Any KiwiRemoteException from either send ends all remaining rounds.
		try {
			int counter = 0;
			while (counter < 1000) {
				counter++;
				// Each reading is drawn from 0 to 99.
				Random r = new Random();
				int c1 = r.nextInt(100);
				int c2 = r.nextInt(100);
				int c3 = r.nextInt(100);

				int c4 = r.nextInt(100);
				int c5 = r.nextInt(100);
				int c6 = r.nextInt(100);

				// Frame is wrapped in brackets with "|" between name=value pairs.
				String message = facade.sendMeasure(SENSOR_ID, "Beczka",
						"[CO2:1=" + c1 + "|CO2:2=" + c2 + "|CO2.3=" + c3 + "]");
				System.out.println(message);
				
				message = facade.sendMeasure(SENSOR_ID_NW_01, "Beczka",
						"[CO2:1=" + c4 + "|CO2:2=" + c5 + "|CO2.3=" + c6 + "]");
				System.out.println(message);
				
				// An interrupted sleep is printed and the loop carries on.
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (KiwiRemoteException e) {
			e.printStackTrace();
		}
	}
}
