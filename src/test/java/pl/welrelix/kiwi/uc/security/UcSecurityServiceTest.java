/*
 * Starts one board script and one program for the whole class and runs the test methods in name
 * order, so they share the board's values and the manager's listeners. test2 changes the board
 * that test1 read, and the alarm listener added in test4 still hears test5's frames. Most paths
 * are checked as plain HTTP through the fixture's get. test6 instead builds client proxies with
 * KiwiExceptionMapper to see the exception type come back.
 */
package pl.welrelix.kiwi.uc.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.codehaus.jackson.jaxrs.JacksonJsonProvider;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import pl.welrelix.kiwi.cxf.stub.DefaultKiwiServiceStub;
import pl.welrelix.kiwi.enums.State;
import pl.welrelix.kiwi.exception.remote.KiwiExceptionMapper;
import pl.welrelix.kiwi.exception.util.KiwiErrorCode;
import pl.welrelix.kiwi.uc.client.api.ISerialDataInfo;
import pl.welrelix.kiwi.uc.client.api.IUcAlarmUpdate;
import pl.welrelix.kiwi.uc.client.api.IUcErrorUpdate;
import pl.welrelix.kiwi.uc.exception.UcGenericException;
import pl.welrelix.kiwi.uc.manager.api.IUcListener;
import pl.welrelix.kiwi.uc.security.admin.api.IUcSecurityAdminApi;
import pl.welrelix.kiwi.uc.security.api.IUcSecurityApi;
import pl.welrelix.kiwi.uc.security.api.manager.SecurityManagerFactory;

/**
 * The security REST API of the started program against the board stand-in, and
 * the board's own alarm and error frames.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UcSecurityServiceTest {

	private static SecurityFixture kiwi = new SecurityFixture("/tmp/kiwi-uc-test");

	@BeforeClass
	public static void start() throws Exception {
		kiwi.startBoard("SERVICE_MODE=OFF", "TRIGGER_LINE_1=ENABLED");
		kiwi.startProgram(false);
	}

	@AfterClass
	public static void stop() throws Exception {
		kiwi.stop();
	}

	@Test
	public void test1QueriesReturnTheBoardsAnswers() throws Exception {
		assertEquals("200 BOARD1", SecurityFixture.get(kiwi.securityAddress + "/ping"));
		assertEquals("200 OFF", SecurityFixture.get(kiwi.securityAddress + "/serviceMode"));
		assertEquals("200 ENABLED", SecurityFixture.get(kiwi.securityAddress + "/alarmLineState/1"));
	}

	@Test
	public void test2AdminPathsSetTheBoard() throws Exception {
		// Each admin path answers 204, and the board names they set are checked below; for example
		// /soundAlarm/1/ON sets ALARM_SOUND_1 and /alarmLine/3/DISABLED sets TRIGGER_LINE_3.
		String[] paths = { "/serviceMode/ON", "/setValue/ALARM_LIGHT_2/ON", "/soundAlarm/1/ON",
				"/securityAlarm/1/ON", "/lightAlarm/1/ON", "/alarmLine/3/DISABLED" };
		for (String path : paths) {
			assertEquals(path, "204 ", SecurityFixture.get(kiwi.adminAddress + path));
		}
		kiwi.board("show");
		// The script answers show with one VALUES line listing all its values.
		String values = kiwi.awaitBoard("VALUES");
		for (String value : new String[] { "SERVICE_MODE=ON", "ALARM_LIGHT_2=ON", "ALARM_SOUND_1=ON",
				"SECURITY_ALARM_1=ON", "ALARM_LIGHT_1=ON", "TRIGGER_LINE_3=DISABLED" }) {
			assertTrue(values, values.contains(value));
		}
		// MAYBE names no State constant, so the path parameter cannot be converted and JAX-RS
		// answers 404.
		assertTrue(SecurityFixture.get(kiwi.adminAddress + "/alarmLine/1/MAYBE").startsWith("404"));
		// ON is a State but not a state an alarm line can take, so the call reaches the program
		// and fails with a 500 that names UcGenericException.
		String rejected = SecurityFixture.get(kiwi.adminAddress + "/alarmLine/1/ON");
		assertTrue(rejected, rejected.startsWith("500") && rejected.contains("UcGenericException"));
	}

	@Test
	public void test3LineStateIsPushedToTheCallback() throws Exception {
		// Collects the request paths the program calls back on.
		final BlockingQueue<String> pushed = new LinkedBlockingQueue<String>();
		HttpServer receiver = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		receiver.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) {
				pushed.add(exchange.getRequestURI().getPath());
				try {
					// A length of -1 sends the 204 without a body.
					exchange.sendResponseHeaders(204, -1);
				} catch (Exception e) {
				}
				exchange.close();
			}
		});
		receiver.start();
		try {
			String location = "http://localhost:" + receiver.getAddress().getPort() + "/receiver";
			// The callback URL is encoded into one path segment after the line number.
			assertEquals("204 ", SecurityFixture.get(kiwi.securityAddress + "/alarmLineState/1/"
					+ URLEncoder.encode(location, "UTF-8")));
			String path = pushed.poll(10, TimeUnit.SECONDS);
			// The program pushes to the location's /update/ path, with the property and value
			// inside that path.
			assertTrue(path, path.startsWith("/receiver/update/") && path.contains("propId=TRIGGER_LINE_1 value=ENABLED"));
		} finally {
			receiver.stop(0);
		}
	}

	@Test
	public void test4BoardAlarmAndErrorReachTheirOwnListeners() throws Exception {
		final BlockingQueue<String> alarms = new LinkedBlockingQueue<String>();
		final BlockingQueue<String> errors = new LinkedBlockingQueue<String>();
		// The manager behind SecurityManagerFactory also accepts listeners through IUcListener.
		IUcListener manager = (IUcListener) SecurityManagerFactory.getInstance();
		manager.addAlaramListener(new IUcAlarmUpdate() {
			public void ucAlarmUpdate(ISerialDataInfo resultData) {
				alarms.add(resultData.getOperationTypeAsString());
			}
		});
		manager.addErrorListener(new IUcErrorUpdate() {
			public void ucErrorUpdate(ISerialDataInfo resultData) {
				errors.add(resultData.getOperationTypeAsString());
			}
		});
		// back to back, so one read of the port may hold both lines
		kiwi.board("alarm TRIGGER_LINE_1 OPEN\nerror TRIGGER_LINE_2 BROKEN");
		assertEquals("OP_ALARM", alarms.poll(10, TimeUnit.SECONDS));
		assertEquals("OP_ERROR", errors.poll(10, TimeUnit.SECONDS));
		// Each frame reached only its own listener, and only once.
		assertTrue(alarms.isEmpty() && errors.isEmpty());
	}

	@Test
	public void test5BoardLineOverTheMaximumIsDroppedAndTheNextIsRead() throws Exception {
		final BlockingQueue<String> alarms = new LinkedBlockingQueue<String>();
		((IUcListener) SecurityManagerFactory.getInstance()).addAlaramListener(new IUcAlarmUpdate() {
			public void ucAlarmUpdate(ISerialDataInfo resultData) {
				alarms.add(resultData.getUcPropertyId());
			}
		});
		// serial.data.line.max.size is 256
		kiwi.board("alarm TRIGGER_LINE_1 " + new String(new char[300]).replace('\0', 'X'));
		// Waiting for the script to report the oversized frame as sent, then one more second, lets
		// the program read it before the next frame arrives.
		kiwi.awaitBoard("SENT <OP_ALARM;TRIGGER_LINE_1;XXX");
		Thread.sleep(1000);
		kiwi.board("alarm TRIGGER_LINE_3 OPEN");
		assertEquals("TRIGGER_LINE_3", alarms.poll(10, TimeUnit.SECONDS));
	}

	@Test
	public void test6StubBuiltClientsGetAnswersAndKiwiExceptions() throws Exception {
		DefaultKiwiServiceStub<IUcSecurityApi> stub = new DefaultKiwiServiceStub<IUcSecurityApi>();
		// The codehaus Jackson provider reads the JSON answers, and KiwiExceptionMapper turns an
		// error response back into the thrown Kiwi exception.
		stub.addProvider(new JacksonJsonProvider());
		stub.addProvider(new KiwiExceptionMapper());
		IUcSecurityApi security = stub.registerInsecureService("security", kiwi.securityAddress, IUcSecurityApi.class);
		assertEquals("BOARD1", security.ping());

		DefaultKiwiServiceStub<IUcSecurityAdminApi> adminStub = new DefaultKiwiServiceStub<IUcSecurityAdminApi>();
		adminStub.addProvider(new JacksonJsonProvider());
		adminStub.addProvider(new KiwiExceptionMapper());
		IUcSecurityAdminApi admin = adminStub.registerInsecureService("admin", kiwi.adminAddress, IUcSecurityAdminApi.class);
		try {
			// The same call that test2 saw rejected, now made through the proxy.
			admin.setAlarmLine(1, State.ON);
			fail("ON is no alarm line state");
		} catch (UcGenericException e) {
			// The error code survives the trip over HTTP.
			assertEquals(KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS, e.getErrorCode());
		}
	}
}
