package pl.welrelix.kiwi.uc.manager;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

import org.junit.After;
import org.junit.Test;

import pl.welrelix.kiwi.uc.security.SecurityFixture;

/**
 * The board stand-in stops and starts again on its link; the reconnect daemon reopens the
 * port and the queries answer again.
 */
public class SerialDaemonTest {

	private SecurityFixture kiwi = new SecurityFixture("/tmp/kiwi-uc-daemon");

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
		// The answer is assigned inside the loop condition, so it keeps the last reply for the
		// assertion below. The loop polls once a second for up to 60 s.
		for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end
				&& !"200 BOARD1".equals(answer = SecurityFixture.get(ping));) {
			Thread.sleep(1000);
		}
		assertEquals("200 BOARD1", answer);
	}

	@Test
	public void boardRequestsWhileTheDaemonPingsAreAnsweredWithoutAReconnect() throws Exception {
		// a link of its own, as the first program's daemon goes on reopening the other
		kiwi = new SecurityFixture("/tmp/kiwi-uc-daemon-get");
		kiwi.startBoard();
		kiwi.startProgram(true);
		assertEquals("204 ", SecurityFixture.get(kiwi.adminAddress + "/alarmLine/2/DISABLED"));
		// the daemon's first check comes 15 s after the start, then every second
		Thread.sleep(15000);
		// Ten requests 500 ms apart take over 5 s, so they overlap several one-second daemon
		// checks. Each answer must still arrive within awaitBoard's 10 s.
		for (int i = 0; i < 10; i++) {
			kiwi.board("ucget TRIGGER_LINE_2");
			kiwi.awaitBoard("RECV OP_RESPONSE;TRIGGER_LINE_2;DISABLED");
			Thread.sleep(500);
		}
	}

	@Test
	public void daemonThatFindsTheLockTakenKeepsNoFileOpen() throws Exception {
		kiwi = new SecurityFixture("/tmp/kiwi-uc-daemon-lock");
		kiwi.startBoard();
		kiwi.startProgram(true);
		// another daemon holds the reconnect lock over this daemon's first checks
		FileChannel other = new RandomAccessFile("/tmp/ucManager.lock", "rw").getChannel();
		FileLock lock;
		// tryLock returns null while another process holds the lock. The helper also returns null
		// while another channel in this JVM holds it. The loop therefore waits until this channel
		// holds the lock.
		while ((lock = tryLock(other)) == null) {
			Thread.sleep(10);
		}
		// 18 s covers the daemon's first check at 15 s and a few one-second checks after it.
		Thread.sleep(18000);
		int open = 0;
		// /proc/self/fd lists this JVM's open descriptors (Linux only). The channel opened above
		// is the one expected, so any further count is a file the daemon keeps open.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			open += "/tmp/ucManager.lock".equals(fd.getCanonicalPath()) ? 1 : 0;
		}
		lock.release();
		other.close();
		assertEquals(1, open);
	}

	private static FileLock tryLock(FileChannel channel) throws Exception {
		try {
			return channel.tryLock();
		} catch (OverlappingFileLockException e) {
			return null; // a daemon of an earlier test holds it now
		}
	}
}
