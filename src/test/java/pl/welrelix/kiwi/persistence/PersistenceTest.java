/*
 * Stores events, states and controls through three Hibernate-backed entry points and reads the
 * latest entries back from in-memory H2. The entry points are the PersistenceFacade from
 * PersistenceSystemFactory, its client, and the util PersistenceFacade. One test gives the util
 * facade its own edited configuration and checks that it uses that database and those mappings
 * alone. Another posts a failed rule's event through a JAX-RS RemotePersistenceService and reads
 * it back through the client. Each test writes under its own module name, so tests sharing the
 * default database do not see each other's rows.
 */
package pl.welrelix.kiwi.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.Date;

import org.apache.cxf.endpoint.Server;
import org.apache.cxf.jaxrs.JAXRSServerFactoryBean;
import org.codehaus.jackson.jaxrs.JacksonJsonProvider;
import org.junit.Test;

import pl.welrelix.kiwi.exception.remote.KiwiExceptionMapper;
import pl.welrelix.kiwi.monitoring.model.rule.IRule;
import pl.welrelix.kiwi.monitoring.rules.PersistentRule;
import pl.welrelix.kiwi.persistence.api.IPersistenceApi;
import pl.welrelix.kiwi.persistence.api.IPersistenceFacade;
import pl.welrelix.kiwi.persistence.config.IPersistenceInfo;
import pl.welrelix.kiwi.persistence.impl.PersistenceSystemFactory;
import pl.welrelix.kiwi.persistence.impl.RemotePersistenceService;
import pl.welrelix.kiwi.persistence.model.Control;
import pl.welrelix.kiwi.persistence.model.Event;
import pl.welrelix.kiwi.persistence.model.Severity;
import pl.welrelix.kiwi.persistence.util.PersistenceFacade;

/**
 * Events, states and controls stored and read back through each Hibernate facade (PersistenceFacade,
 * PersistenceClient, the util PersistenceFacade) and through the remote persistence server (as
 * PersistentRule posts to it), in H2 in memory.
 */
public class PersistenceTest {

	/** The impl PersistenceFacade from a configuration URL, as PersistenceHelper opens it. */
	@Test
	public void facadeOfConfigStoresAndReadsLatest() {
		// hibernate.cfg.xml comes from the test classpath.
		URL config = getClass().getResource("/hibernate.cfg.xml");
		IPersistenceFacade facade = PersistenceSystemFactory.getSystem(config);
		// The two controls for LINE1 are stamped 1000 ms and 2000 ms. The latest is the later
		// stamp, so DISABLED is expected, and both rows count toward getControls.
		facade.addControl("m011", "security", new Date(1000), "LINE1", "ENABLED");
		facade.addControl("m011", "security", new Date(2000), "LINE1", "DISABLED");
		// A null unit is accepted for a state.
		facade.addState("m011", "security", new Date(), "PING", "BOARD1", null);
		facade.addEvent("m011", "security", "LINE2", new Date(), "alarm", Severity.WARNING);

		assertEquals("DISABLED", facade.getControlLatest("m011", "security", "LINE1").getState());
		assertEquals("BOARD1", facade.getStateLatest("m011", "security", "PING").getValue());
		Event event = facade.getEventLatest("m011", "security", "LINE2");
		assertEquals(Severity.WARNING, event.getSeverity());
		assertEquals("alarm", event.getDescription());
		assertEquals(2, facade.getControls("m011").size());
	}

	/** PersistenceClient on the default configuration. */
	@Test
	public void clientStoresAndReadsLatest() throws Exception {
		IPersistenceApi client = PersistenceSystemFactory.getClient();
		client.addState("m013", "c", new Date(), "T1", "21.5", "C");
		client.addEvent("m013", "c", "T1", new Date(), "too hot", Severity.ERROR);

		assertEquals("C", client.getStateLatest("m013", "c", "T1").getUnit());
		// m013 has only this one event, so index 0 is it.
		assertEquals(Severity.ERROR, client.getEvents("m013").get(0).getSeverity());
	}

	/** The util PersistenceFacade. */
	@Test
	public void utilFacadeStoresAndReadsLatest() {
		PersistenceFacade facade = new PersistenceFacade();
		facade.addControl(new Control("m014", "c", new Date(), "P1", "ON"));

		assertEquals("ON", facade.getControlLatest("m014", "c", "P1").getState());
	}

	/** The util PersistenceFacade of a configuration file uses that file alone: its database and its mappings. */
	@Test
	public void utilFacadeOfConfigUsesThatConfigOnly() throws Exception {
		// The temporary configuration file is deleted when the JVM exits.
		File config = File.createTempFile("hibernate014", ".cfg.xml");
		config.deleteOnExit();
		// the program's configuration on another database, without the cold-room classes
		String xml = new String(Files.readAllBytes(new File(getClass().getResource("/hibernate.cfg.xml").toURI()).toPath()), "UTF-8");
		// A connection URL property is put first inside session-factory, pointing at a separate
		// in-memory database. DB_CLOSE_DELAY=-1 keeps that database alive after its last
		// connection closes. The regex drops every mapping element whose class contains
		// "coldroom".
		Files.write(config.toPath(), xml.replace("<session-factory>", "<session-factory><property name=\"hibernate.connection.url\">"
				+ "jdbc:h2:mem:custom014;DB_CLOSE_DELAY=-1</property>").replaceAll("<mapping class=\"[^\"]*coldroom[^>]*>", "")
				.getBytes("UTF-8"));
		PersistenceFacade facade = new PersistenceFacade(config.toURI().toURL());
		facade.addControl(new Control("m014c", "c", new Date(), "P1", "ON"));

		assertEquals("ON", facade.getControlLatest("m014c", "c", "P1").getState());
		// A facade on the default configuration uses another database, so it must not find this
		// row.
		assertNull(new PersistenceFacade().getControlLatest("m014c", "c", "P1"));
		// This reopens the same in-memory database by name. H2 stores unquoted table names in
		// upper case, so the absence of DEVICE shows that the cold-room mappings were left out.
		try (Connection db = DriverManager.getConnection("jdbc:h2:mem:custom014", "sa", "")) {
			assertFalse(db.getMetaData().getTables(null, null, "DEVICE", null).next());
		}
	}

	/** A failed PersistentRule posts a WARNING event to the remote persistence server, which stores it. */
	@Test
	public void remoteServiceStoresEventOfPersistentRule() throws Exception {
		// Binding port 0 and then closing the socket yields a free port for the server.
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		final URL address = new URL("http://localhost:" + port + "/persistence");
		JAXRSServerFactoryBean factory = new JAXRSServerFactoryBean();
		factory.setAddress(address.toString());
		// One RemotePersistenceService instance serves every request.
		factory.setServiceBean(new RemotePersistenceService());
		factory.setProviders(Arrays.asList(new JacksonJsonProvider(), new KiwiExceptionMapper()));
		Server server = factory.create();
		try {
			// The wrapped rule always fails, so evaluating the PersistentRule should post an
			// event.
			IRule failing = new IRule() {
				public boolean isMet() { return false; }
				public String getRuleIdentifier() { return "rule1"; }
				public String getFailureMessage() { return "above 8"; }
			};
			// The module name, persistence identifier and rule identifier become the three keys
			// under which the event is read back below.
			PersistentRule rule = new PersistentRule(failing, new IPersistenceInfo() {
				public boolean isPersistenceModuleEnabled() { return true; }
				public URL getPersistencePath() { return address; }
				public String getModuleName() { return "monitoring"; }
				public String getPersistenceIdentifier() { return "deployment1"; }
			});
			// isMet passes on the wrapped rule's false, and evaluating it posts the event to the
			// server.
			assertFalse(rule.isMet());

			// The event arrived over HTTP. It is read through the client on the default
			// configuration, which finds it in the same database.
			Event stored = PersistenceSystemFactory.getClient().getEventLatest("monitoring", "deployment1", "rule1");
			assertEquals(Severity.WARNING, stored.getSeverity());
			// Only the end of the description is fixed. It must end with the rule's failure
			// message.
			assertTrue(stored.getDescription().endsWith("above 8"));
		} finally {
			server.destroy();
		}
	}
}
