package pl.welrelix.kiwi.uc.manager;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import pl.welrelix.kiwi.uc.security.SecurityFixture;

/**
 * J5: the board stand-in stops and starts again on its link; the reconnect daemon reopens the
 * port and the queries answer again.
 */
public class SerialDaemonTest {

	private SecurityFixture kiwi = new SecurityFixture("/tmp/kiwi-uc-j5");

	@After
	public void stop() throws Exception {
		kiwi.stop();
	}

	@Test
	public void daemonReopensThePortWhenTheBoardComesBack() throws Exception {
		kiwi.startBoard();
		kiwi.startProgram(true);
		String ping = kiwi.securityAddress + "/ping";
		assertEquals("200 BOARD1", SecurityFixture.get(ping));

		kiwi.stopBoard();
		kiwi.startBoard();
		// the daemon's first check comes 15 s after the start, then every second
		String answer = null;
		for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end
				&& !"200 BOARD1".equals(answer = SecurityFixture.get(ping));) {
			Thread.sleep(1000);
		}
		assertEquals("200 BOARD1", answer);
	}

	@Test
	public void boardRequestsWhileTheDaemonPingsAreAnsweredWithoutAReconnect() throws Exception {
		// a link of its own, as the first program's daemon goes on reopening the other
		kiwi = new SecurityFixture("/tmp/kiwi-uc-j5-get");
		kiwi.startBoard();
		kiwi.startProgram(true);
		assertEquals("204 ", SecurityFixture.get(kiwi.adminAddress + "/alarmLine/2/DISABLED"));
		// the daemon's first check comes 15 s after the start, then every second
		Thread.sleep(15000);
		for (int i = 0; i < 10; i++) {
			kiwi.board("ucget TRIGGER_LINE_2");
			kiwi.awaitBoard("RECV OP_RESPONSE;TRIGGER_LINE_2;DISABLED");
			Thread.sleep(500);
		}
	}
}
