/*
 * Exercises the monitoring rules. DoubleRules are read from polymorphic JSON and combined in a
 * CompositeRule. A StatusRule passes only on OK, and a CompositeRule stops at its first failing
 * rule. A MailingPersistableRule mails through a GreenMail SMTP server only when its related rule
 * fails, and a PeriodicRule re-runs a failing mailing rule on a timer. GreenMail is started and
 * stopped around each test, so each test counts only its own mail.
 */
package pl.welrelix.kiwi.monitoring.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.mail.internet.MimeMessage;

import org.junit.Rule;
import org.junit.Test;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetup;

import pl.welrelix.kiwi.monitoring.model.rule.INumericRule.RelationalOperator;
import pl.welrelix.kiwi.monitoring.model.rule.IRule;
import pl.welrelix.kiwi.monitoring.model.rule.IStatusRule.Status;
import pl.welrelix.kiwi.monitoring.persistence.model.AbstractPersistableRule;
import pl.welrelix.kiwi.monitoring.persistence.model.DoubleRule;
import pl.welrelix.kiwi.monitoring.persistence.model.MailConfigInfoImpl;
import pl.welrelix.kiwi.monitoring.persistence.model.MailingPersistableRule;
import pl.welrelix.kiwi.monitoring.persistence.model.NumberRuleConfigDouble;
import pl.welrelix.kiwi.monitoring.persistence.model.NumericRuleImpl;

/**
 * Monitoring rules: numeric rules from the JSON rule model, status and composite rules,
 * mailing and periodic decorators.
 */
public class MonitoringRulesTest {

	/** SmtpClientFacade sets only mail.host, so mail goes to the default SMTP port. */
	@Rule
	public final GreenMailRule greenMail = new GreenMailRule(new ServerSetup(25, "localhost", "smtp"));

	private final ObjectMapper mapper = new ObjectMapper();

	/**
	 * Rule "max" is met when the value is at most 8.0 and fails with "above 8". Another test
	 * derives the min rule from this text, and the mailing JSON embeds it.
	 */
	private static final String MAX_RULE = "{\"@class\":\"" + DoubleRule.class.getName() + "\","
			+ "\"ruleIdentifier\":\"max\",\"failureMessage\":\"above 8\",\"config\":{\"@class\":\""
			+ NumberRuleConfigDouble.class.getName() + "\",\"operator\":\"LE\",\"conditionValue\":8.0}}";

	/**
	 * loadRuleConfig is called right after reading, so the config from the JSON is loaded before
	 * the rule is used.
	 */
	private AbstractPersistableRule read(String json) throws Exception {
		AbstractPersistableRule rule = mapper.readValue(json, AbstractPersistableRule.class);
		rule.loadRuleConfig();
		return rule;
	}

	@Test
	public void doubleRulesFromJsonTellWhetherValueIsWithinBounds() throws Exception {
		// The replacements act on the whole string, and each of "max", "LE" and "8.0" occurs only
		// where intended. The result is rule "min" with GE 2.0; its failure message stays "above
		// 8".
		DoubleRule min = (DoubleRule) read(MAX_RULE.replace("max", "min").replace("LE", "GE")
				.replace("8.0", "2.0"));
		DoubleRule max = (DoubleRule) read(MAX_RULE);
		// CompositeRule leaves its identifier and failure message to subclasses. Here only isMet
		// matters.
		IRule bounds = new CompositeRule<IRule>(Arrays.<IRule> asList(min, max)) {
			@Override
			public String getRuleIdentifier() {
				return "bounds";
			}

			@Override
			public String getFailureMessage() {
				return null;
			}
		};
		// With no value set on either rule yet, the composite must not be met.
		assertFalse("no controlled value yet", bounds.isMet());
		// 2.0 and 8.0 sit on the bounds and count as within, because GE and LE are inclusive.
		for (double value : new double[] { 2.0, 5.0, 8.0 }) {
			min.setControlledValue(value);
			max.setControlledValue(value);
			assertTrue(value + " within", bounds.isMet());
		}
		// 1.9 fails the min rule and 8.1 fails the max rule. Either failure makes the composite
		// fail.
		for (double value : new double[] { 1.9, 8.1 }) {
			min.setControlledValue(value);
			max.setControlledValue(value);
			assertFalse(value + " outside", bounds.isMet());
		}
		// The failure message given in the JSON reaches the internal rule built by loadRuleConfig.
		assertEquals("above 8", max.getInternalRule().getFailureMessage());
	}

	@Test
	public void statusRuleMetOnlyWhenOkAndCompositeStopsAtFirstFailure() {
		// A one-element array lets the anonymous class increment a counter that it captures as a
		// final variable.
		final int[] evaluated = new int[1];
		IRule counting = new NumericRuleImpl<Integer>(null, 0, null, "counting") {
			@Override
			public boolean isMet() {
				evaluated[0]++;
				return true;
			}
		};
		// The status rule comes first in the list, so when it fails the counting rule should never
		// be evaluated.
		TestStatusRule status = new TestStatusRule();
		IRule composite = new CompositeRule<IRule>(Arrays.<IRule> asList(status, counting)) {
			@Override
			public String getRuleIdentifier() {
				return "all";
			}

			@Override
			public String getFailureMessage() {
				return null;
			}
		};
		// Both DOWN and AVAILABLE_NOT_RUNNING must fail; only OK passes.
		for (Status s : new Status[] { Status.DOWN, Status.AVAILABLE_NOT_RUNNING }) {
			status.status = s;
			assertFalse(s.name(), composite.isMet());
		}
		// The counter stays 0 across both failing runs, which shows that the composite stops at
		// its first failure.
		assertEquals("rules after a failing one are not evaluated", 0, evaluated[0]);
		status.status = Status.OK;
		assertTrue(composite.isMet());
		assertEquals(1, evaluated[0]);
	}

	@Test
	public void mailingRuleFromJsonMailsOnlyWhenItsRuleFails() throws Exception {
		String json = "{\"@class\":\"" + MailingPersistableRule.class.getName() + "\",\"ruleIdentifier\":\"mail\","
				+ "\"config\":{\"@class\":\"" + MailConfigInfoImpl.class.getName() + "\",\"mailHost\":\"localhost\","
				+ "\"mailSender\":\"kiwi@localhost\",\"mailRecipients\":[\"admin@localhost\"],"
				+ "\"moduleName\":\"monitoring\",\"enabled\":true},\"relatedRules\":[" + MAX_RULE + "]}";
		MailingPersistableRule mailing = (MailingPersistableRule) mapper.readValue(json, AbstractPersistableRule.class);
		// the model is stored as JSON, so it reads back what it writes
		mailing = (MailingPersistableRule) mapper.readValue(mapper.writeValueAsString(mailing),
				AbstractPersistableRule.class);
		// The related rule is the embedded MAX_RULE, so the mailing rule watches "max" with bound
		// 8.0.
		DoubleRule related = (DoubleRule) mailing.getRelatedRules().get(0);

		// 7.0 is at most 8, so the rule is met and no mail is sent. The config is reloaded after
		// each new value before evaluating.
		related.setControlledValue(7.0);
		mailing.loadRuleConfig();
		assertTrue(mailing.isMet());

		// 9.5 breaks the bound, so this evaluation should send exactly one mail.
		related.setControlledValue(9.5);
		mailing.loadRuleConfig();
		assertFalse(mailing.isMet());

		// The test waits up to 5000 ms for one message before reading the inbox.
		assertTrue(greenMail.waitForIncomingEmail(5000, 1));
		MimeMessage[] received = greenMail.getReceivedMessages();
		assertEquals(1, received.length);
		// The subject carries the related rule's identifier "max", and the body carries its
		// failure message.
		assertEquals("[ALERT]: Rule with ID:max failed evaluation", received[0].getSubject());
		assertEquals("admin@localhost", received[0].getAllRecipients()[0].toString());
		assertEquals("above 8", received[0].getContent().toString().trim());
	}

	@Test
	public void periodicRuleRunsItsRuleEveryInterval() throws Exception {
		// LT 8.0 with a controlled value of 9.0 never holds, so every periodic run fails and sends
		// mail.
		NumberRuleConfigDouble config = new NumberRuleConfigDouble();
		config.setOperator(RelationalOperator.LT);
		config.setConditionValue(8.0);
		MailConfigInfoImpl mail = new MailConfigInfoImpl();
		mail.setMailHost("localhost");
		mail.setMailSender("kiwi@localhost");
		mail.getMailRecipients().add("admin@localhost");
		mail.setEnabled(true);
		// The test expects two mails within 3000 ms, so the first run comes soon after
		// construction and the next about one interval later.
		PeriodicRule periodic = new PeriodicRule(new MailingRule(
				new NumericRuleImpl<Double>(config, 9.0, "too warm", "cold-room"), mail), 1, true);
		try {
			assertTrue("two runs within about one interval", greenMail.waitForIncomingEmail(3000, 2));
		} finally {
			// Stopping in finally keeps the periodic runs from outliving the test and mailing into
			// later tests.
			periodic.stop();
		}
	}

	/** A status rule whose status the test sets. */
	private static class TestStatusRule extends StatusRule {
		/**
		 * The field is package-private so the test can set the status directly between
		 * evaluations.
		 */
		Status status;

		@Override
		public Status getStatus() {
			return status;
		}

		@Override
		public String getRuleIdentifier() {
			return "status";
		}

		@Override
		public String getFailureMessage() {
			return "down";
		}
	}
}
