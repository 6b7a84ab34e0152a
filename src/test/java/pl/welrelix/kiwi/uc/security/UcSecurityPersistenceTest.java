package pl.welrelix.kiwi.uc.security;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

import pl.welrelix.kiwi.persistence.api.IPersistenceFacade;
import pl.welrelix.kiwi.persistence.impl.PersistenceSystemFactory;
import pl.welrelix.kiwi.persistence.model.Control;
import pl.welrelix.kiwi.persistence.model.Event;

/**
 * The board's frames and the admin sets stored, with module.enabled.persistence=true (H2 in memory): admin sets are stored as
 * controls, a line stored as DISABLED is reported without asking the board, the board's OP_UC_GET
 * is answered from the stored control, its OP_ALARM and OP_ERROR are stored as events.
 */
public class UcSecurityPersistenceTest {

	private SecurityFixture kiwi = new SecurityFixture("/tmp/kiwi-uc-persist-test");

	@After
	public void stop() throws Exception {
		kiwi.stop();
	}

	@Test
	public void setsAndBoardFramesAreStoredAndAnsweredFromTheStore() throws Exception {
		kiwi.startBoard("TRIGGER_LINE_2=ENABLED");
		kiwi.startProgram(false);
		// The program runs in this JVM, so this facade built from the same configuration reaches
		// the same in-memory H2 database.
		IPersistenceFacade store = PersistenceSystemFactory.getSystem(
				new File("src/main/resources/hibernate.cfg.xml").toURI().toURL());

		assertEquals("204 ", SecurityFixture.get(kiwi.adminAddress + "/alarmLine/2/DISABLED"));
		assertEquals("DISABLED", ((Control) await(store, "TRIGGER_LINE_2", false)).getState());

		kiwi.board("set TRIGGER_LINE_2 ENABLED");
		kiwi.awaitBoard("SET TRIGGER_LINE_2=ENABLED");
		// The board was just set to ENABLED, yet the answer is DISABLED, which shows the query was
		// answered from the stored control.
		assertEquals("200 DISABLED", SecurityFixture.get(kiwi.securityAddress + "/alarmLineState/2"));

		kiwi.board("ucget TRIGGER_LINE_2");
		kiwi.awaitBoard("RECV OP_RESPONSE;TRIGGER_LINE_2;DISABLED");

		kiwi.board("alarm TRIGGER_LINE_4 OPEN");
		// An alarm frame is stored with severity WARNING, an error frame with ERROR.
		assertEquals("WARNING", ((Event) await(store, "TRIGGER_LINE_4", true)).getSeverity().name());
		kiwi.board("error TRIGGER_LINE_5 BROKEN");
		assertEquals("ERROR", ((Event) await(store, "TRIGGER_LINE_5", true)).getSeverity().name());

		// the threads that stored them end with their writes, none waits idle for more
		for (int i = 0; i < 50 && idleCachedPoolThreads() > 0; i++) {
			Thread.sleep(100);
		}
		assertEquals(0, idleCachedPoolThreads());
	}

	private int idleCachedPoolThreads() {
		int count = 0;
		// A cached pool thread waiting for its next task sits in SynchronousQueue.poll, called
		// from ThreadPoolExecutor.getTask.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			String frames = Arrays.toString(stack);
			count += frames.contains("SynchronousQueue.poll") && frames.contains("ThreadPoolExecutor.getTask") ? 1 : 0;
		}
		return count;
	}

	/** The program stores in the background: waits up to 10 s for the latest event or control. */
	private Object await(IPersistenceFacade store, String parameter, boolean event) throws Exception {
		// Polls 100 times at 100 ms, giving 10 s in all.
		for (int i = 0; i < 100; i++) {
			Object found = event ? store.getEventLatest("security", "security", parameter)
					: store.getControlLatest("security", "security", parameter);
			if (found != null) {
				return found;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("nothing stored for " + parameter);
	}
}
