package pl.welrelix.kiwi.plgrid.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.cxf.endpoint.Server;
import org.apache.cxf.jaxrs.JAXRSServerFactoryBean;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import pl.welrelix.kiwi.plgrid.coldroom.model.Device;
import pl.welrelix.kiwi.plgrid.coldroom.model.Measurement;
import pl.welrelix.kiwi.plgrid.manager.sensors.SensorManager;
import pl.welrelix.kiwi.sensors.api.ISensorPublisher;
import pl.welrelix.kiwi.sensors.model.SensorDataWrapper;
import pl.welrelix.kiwi.sensors.model.SensorMeasureValue;
import pl.welrelix.kiwi.sensors.remote.SensorPublisherClientFactory;

/**
 * J10: readings published over HTTP through SensorPublisherClientFactory are stored.
 */
public class PublishFacadeImplTest {

	private static Server server;
	private static String address;

	@BeforeClass
	public static void startServer() throws Exception {
		System.setProperty("hibernate.connection.url", "jdbc:h2:mem:coldroom;DB_CLOSE_DELAY=-1");
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		address = "http://localhost:" + port + "/sensors";
		JAXRSServerFactoryBean factory = new JAXRSServerFactoryBean();
		factory.setAddress(address);
		factory.setServiceBean(new PublishFacadeImpl());
		server = factory.create();
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	private static SensorMeasureValue value(String name, String value) {
		SensorMeasureValue result = new SensorMeasureValue();
		result.setName(name);
		result.setValue(value);
		return result;
	}

	@Test
	public void publishStoresReadingsOfUnknownSensorAndReturnsSleepTime() throws Exception {
		ISensorPublisher publisher = SensorPublisherClientFactory.getInstance(address);
		long date = new Date().getTime();
		SensorDataWrapper data = new SensorDataWrapper(Arrays.asList(value("temp", "4.5"), value("hum", "80")));

		String sleepTime = publisher.publish("pub-sensor", "TH", date, data);

		assertEquals("00:12:00:00", sleepTime);
		Device device = SensorManager.getManager().getSensorByName("pub-sensor");
		assertNotNull(device);
		List<Measurement> stored = SensorManager.getManager().getMeasurements("pub-sensor");
		assertEquals(2, stored.size());
		assertEquals(date, stored.get(0).getDate().getTime());

		device.setDeviceSleepTime("00:00:05:00");
		SensorManager.getManager().updateSensor(device);
		assertEquals("00:00:05:00", publisher.publish("pub-sensor", "TH", date, data));
	}
}
