/*
 * Checks that each eye and sensor facade client factory returns a proxy bound to exactly the URL
 * it is given, and that it reuses one proxy per URL. It also checks that a KiwiEyeFactory proxy
 * reaches a live CXF JAX-RS server and gets that server's errors back as UcCameraException. The
 * first test needs no server, because it reads only each proxy's base URI. The second test starts
 * a server on a free port, makes three calls through the proxy, and destroys the server in a
 * finally block.
 */
package pl.welrelix.kiwi.eye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.net.ServerSocket;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.apache.cxf.endpoint.Server;
import org.apache.cxf.jaxrs.JAXRSServerFactoryBean;
import org.apache.cxf.jaxrs.client.WebClient;
import org.codehaus.jackson.jaxrs.JacksonJsonProvider;
import org.junit.Test;

import pl.welrelix.kiwi.exception.remote.KiwiExceptionMapper;
import pl.welrelix.kiwi.eye.camera.CameraControlFactory;
import pl.welrelix.kiwi.eye.exception.EyeErrorCode;
import pl.welrelix.kiwi.eye.exception.components.UcCameraException;
import pl.welrelix.kiwi.eye.turnplate.TurnplateAdminFactory;
import pl.welrelix.kiwi.eye.turnplate.TurnplateFactory;
import pl.welrelix.kiwi.eye.uc.factory.UcCameraAdminFactory;
import pl.welrelix.kiwi.eye.uc.factory.UcCameraFactory;
import pl.welrelix.kiwi.sensors.facade.client.SensorAccessClientFactory;
import pl.welrelix.kiwi.sensors.facade.client.SensorAdminFacadeClientFactory;
import pl.welrelix.kiwi.sensors.facade.client.SubscriberFacadeClientFactory;

/**
 * The eye and sensor facade clients: each factory gives a proxy for the URL it is given.
 */
public class EyeFactoriesTest {

	/**
	 * The system property test.host can override this host. Both tests build their URLs from it,
	 * so the address the server binds and the address the proxy targets always agree.
	 */
	private static final String HOST = System.getProperty("test.host", "localhost");

	/** Answers two of IKiwiEye's paths, so one proxy call and one error go over the wire. */
	@Path("/")
	@Produces("application/json")
	public static class EyeResource {
		/**
		 * The test expects the proxy's getVersion to land here. The Jackson provider serialises
		 * the returned value.
		 */
		@GET
		@Path("/version")
		public String version() {
			return "1.0";
		}

		/**
		 * The thrown exception passes through the registered KiwiExceptionMapper. The test expects
		 * the client to rebuild it with the same error code and with the message "UC camera error:
		 * zoom unpowered", which is the text given here plus a prefix.
		 */
		@GET
		@Path("/zoom")
		public int zoom() throws UcCameraException {
			throw new UcCameraException(EyeErrorCode.UC_CAMERA_GENERIC_ERROR, "zoom unpowered");
		}

		/** An error built with a cause and no message arguments. */
		@GET
		@Path("/focus")
		public int focus() throws UcCameraException {
			// The outer exception's message is not checked. Only the nested cause's message is, so
			// the cause must survive the trip over the wire.
			throw new UcCameraException(EyeErrorCode.UC_CAMERA_GENERIC_ERROR, new UcCameraException(
					EyeErrorCode.UC_CAMERA_GENERIC_ERROR, "lens stuck"));
		}
	}

	@Test
	public void eachUrlGetsItsOwnProxy() {
		// The two URLs differ in port and path. Nothing listens at them, and none of the calls
		// below connects, so no server is needed.
		String a = "http://" + HOST + ":8081/a";
		String b = "http://" + HOST + ":8082/b";
		// Each row asks one factory for a, then b, then a again. The third call tests reuse.
		Object[][] proxies = {
				{ KiwiEyeFactory.getInstance(a), KiwiEyeFactory.getInstance(b), KiwiEyeFactory.getInstance(a) },
				{ KiwiEyeAdminFactory.getInstance(a), KiwiEyeAdminFactory.getInstance(b), KiwiEyeAdminFactory.getInstance(a) },
				{ CameraControlFactory.getInstance(a), CameraControlFactory.getInstance(b), CameraControlFactory.getInstance(a) },
				{ TurnplateFactory.getInstance(a), TurnplateFactory.getInstance(b), TurnplateFactory.getInstance(a) },
				{ TurnplateAdminFactory.getInstance(a), TurnplateAdminFactory.getInstance(b), TurnplateAdminFactory.getInstance(a) },
				{ UcCameraFactory.getInstance(a), UcCameraFactory.getInstance(b), UcCameraFactory.getInstance(a) },
				{ UcCameraAdminFactory.getInstance(a), UcCameraAdminFactory.getInstance(b), UcCameraAdminFactory.getInstance(a) },
				{ SensorAccessClientFactory.getInstance(a), SensorAccessClientFactory.getInstance(b), SensorAccessClientFactory.getInstance(a) },
				{ SensorAdminFacadeClientFactory.getInstance(a), SensorAdminFacadeClientFactory.getInstance(b), SensorAdminFacadeClientFactory.getInstance(a) },
				{ SubscriberFacadeClientFactory.getInstance(a), SubscriberFacadeClientFactory.getInstance(b), SubscriberFacadeClientFactory.getInstance(a) } };
		for (Object[] p : proxies) {
			// WebClient.client gives the client view of a proxy. Its base URI must equal the given
			// string exactly, so a trailing slash added by the factory would fail this check.
			assertEquals(a, WebClient.client(p[0]).getBaseURI().toString());
			assertEquals(b, WebClient.client(p[1]).getBaseURI().toString());
			// Different URLs must give different proxies. Asking again for the same URL must
			// return the same instance, not a new one.
			assertNotSame(p[0], p[1]);
			assertSame(p[0], p[2]);
		}
	}

	@Test
	public void proxyCallsTheServiceAndGetsItsErrors() throws Exception {
		int port;
		// Binding port 0 lets the operating system pick a free port. Closing the socket frees that
		// port for the CXF server.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		String url = "http://" + HOST + ":" + port + "/eye";
		JAXRSServerFactoryBean factory = new JAXRSServerFactoryBean();
		factory.setAddress(url);
		factory.setResourceClasses(EyeResource.class);
		// Jackson handles the JSON bodies. The exception mapper turns a thrown UcCameraException
		// into the response the client decodes, and both error checks below depend on it.
		factory.setProvider(new JacksonJsonProvider());
		factory.setProvider(new KiwiExceptionMapper<UcCameraException>());
		Server server = factory.create();
		try {
			IKiwiEye eye = KiwiEyeFactory.getInstance(url);
			assertEquals("1.0", eye.getVersion());
			try {
				eye.getZoomPosition();
				// This line is reached only if the call returned normally instead of throwing.
				fail();
			} catch (UcCameraException e) {
				assertEquals(EyeErrorCode.UC_CAMERA_GENERIC_ERROR, e.getErrorCode());
				assertEquals("UC camera error: zoom unpowered", e.getLocalizedMessage());
			}
			try {
				eye.getFocusPosition();
				fail();
			} catch (UcCameraException e) {
				assertEquals("UC camera error: lens stuck", e.getCause().getLocalizedMessage());
			}
		} finally {
			// The server is destroyed in finally so that its port is released even when an
			// assertion fails.
			server.destroy();
		}
	}
}
