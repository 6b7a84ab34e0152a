/*
 * Starts the board script and the program, then checks each mail they send to a GreenMail SMTP
 * server, which the rule starts on localhost port 25 around each test. assertMail waits for the
 * count-th mail and checks its subject, its first recipient and a part of its body.
 */
package pl.welrelix.kiwi.uc.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Mail: the running program mails its start, the board's alarm
 * and error frames and the failed reconnects to the SMTP server (GreenMail on localhost:25, where
 * SmtpClientFacade sends).
 */
public class MailNotificationTest {

	@Rule
	public final GreenMailRule greenMail = new GreenMailRule(new ServerSetup(25, "localhost",
			"smtp"));

	private SecurityFixture kiwi = new SecurityFixture("/tmp/kiwi-uc-mail");

	@After
	public void stop() throws Exception {
		kiwi.stop();
	}

	private void assertMail(int count, long timeout, String subject, String bodyPart)
			throws Exception {
		// Mails are counted from the start of the test, so when they arrive in order, index count
		// - 1 is the mail just awaited.
		assertTrue("no mail: " + subject, greenMail.waitForIncomingEmail(timeout, count));
		MimeMessage mail = greenMail.getReceivedMessages()[count - 1];
		assertEquals(subject, mail.getSubject());
		assertEquals("admin@localhost", mail.getAllRecipients()[0].toString());
		String body = GreenMailUtil.getBody(mail);
		assertTrue(body, body.contains(bodyPart));
	}

	@Test
	public void startAlarmErrorAndFailedReconnectsAreMailed() throws Exception {
		// Only two reconnects are allowed, so the failure mail after stopBoard comes within the 60
		// s waited for.
		kiwi.overrides.setProperty("uc.max.number.of.reconnects", "2");
		kiwi.startBoard();
		kiwi.startProgram(true);
		assertMail(1, 5000, "[INFO]: security started", "The security service security started");

		kiwi.board("alarm TRIGGER_LINE_1 ON");
		assertMail(2, 10000, "[ALERT]: security: ALARM reported by the uC board",
				"Property: TRIGGER_LINE_1\r\nValue: ON");
		kiwi.board("error TRIGGER_LINE_2 BROKEN");
		assertMail(3, 10000, "[ERROR]: security: error reported by the uC board",
				"Property: TRIGGER_LINE_2\r\nValue: BROKEN");

		kiwi.stopBoard();
		assertMail(4, 60000, "[ERROR]: security: the uC board does not answer",
				"could not be reconnected");
	}
}
