/*
 * Runs PublishFacadeImpl as an in-process CXF JAX-RS endpoint on a free local port and drives it
 * through the remote publisher client. It then checks, through the SensorManager singleton, what
 * the facade stored. The static server and address are built once in startServer, before any test
 * runs, and the H2 URL goes into the system properties there. The second test reuses the port
 * under a sibling path for a resource of its own, queried by the cold-room client.
 */
package pl.welrelix.kiwi.plgrid.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import org.apache.cxf.endpoint.Server;
import org.apache.cxf.jaxrs.JAXRSServerFactoryBean;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;

import pl.welrelix.kiwi.plgrid.coldroom.model.Device;
import pl.welrelix.kiwi.plgrid.coldroom.model.Measurement;
import pl.welrelix.kiwi.plgrid.coldroom.service.factory.ColdroomClientFactory;
import pl.welrelix.kiwi.plgrid.manager.sensors.SensorManager;
import pl.welrelix.kiwi.sensors.api.ISensorPublisher;
import pl.welrelix.kiwi.sensors.model.SensorDataWrapper;
import pl.welrelix.kiwi.sensors.model.SensorMeasureValue;
import pl.welrelix.kiwi.sensors.remote.SensorPublisherClientFactory;

/**
 * Readings published over HTTP through SensorPublisherClientFactory are stored; the cold-room
 * client (ColdroomClientFactory) asks for a device by its UUID.
 */
public class PublishFacadeImplTest {

	private static Server server;
	private static String address;

	@BeforeClass
	public static void startServer() throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive after its last connection
		// closes, so readings written while serving publish are still there when SensorManager
		// reads them back.
		System.setProperty("hibernate.connection.url", "jdbc:h2:mem:coldroom;DB_CLOSE_DELAY=-1");
		int port;
		// Port 0 lets the system choose a free port; closing the socket at the end of the try
		// block lets the CXF server bind that port next.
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

		// No device has this name yet, so the facade must create it before storing the two
		// readings and answering with its sleep time.
		String sleepTime = publisher.publish("pub-sensor", "TH", date, data);

		assertEquals("00:12:00:00", sleepTime);
		Device device = SensorManager.getManager().getSensorByName("pub-sensor");
		assertNotNull(device);
		List<Measurement> stored = SensorManager.getManager().getMeasurements("pub-sensor");
		// One measurement per value in the wrapper (two here), each stamped with the millisecond
		// date passed to publish.
		assertEquals(2, stored.size());
		assertEquals(date, stored.get(0).getDate().getTime());

		// The sleep time is changed on the stored device and publish is called again; the new
		// answer shows that publish reads the stored value on each call.
		device.setDeviceSleepTime("00:00:05:00");
		SensorManager.getManager().updateSensor(device);
		assertEquals("00:00:05:00", publisher.publish("pub-sensor", "TH", date, data));
	}

	/** Answers IDeviceService's lookup by UUID with a device named after the UUID it got. */
	@Path("/")
	public static class DeviceResource {
		/**
		 * Echoing the path value into the name lets the test compare what the client put into the
		 * URL with the UUID it was given.
		 */
		@GET
		@Path("device/getById/{uuid}")
		@Produces("application/json")
		public Device byId(@PathParam("uuid") String uuid) {
			Device device = new Device();
			device.setName(uuid);
			return device;
		}
	}

	@Test
	public void coldroomClientSendsTheUuidOfTheDeviceAskedFor() throws Exception {
		String url = address.replace("/sensors", "/coldroom");
		JAXRSServerFactoryBean factory = new JAXRSServerFactoryBean();
		factory.setAddress(url);
		factory.setResourceClasses(DeviceResource.class);
		factory.setProvider(new JacksonJsonProvider());
		Server coldroom = factory.create();
		try {
			UUID id = UUID.randomUUID();
			assertEquals(id.toString(), ColdroomClientFactory.getInstance(url).getDeviceById(id).getName());
		} finally {
			coldroom.destroy();
		}
	}
}
