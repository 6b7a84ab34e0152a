/*
 * Checks the date, resource-bundle, rounding and JSON helpers; each test builds its own helper and
 * asserts fixed input and output pairs.
 */
package pl.welrelix.kiwi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;

import pl.welrelix.kiwi.exception.resource.ResourceNotFoundException;
import pl.welrelix.kiwi.json.JsonJacksonHelper;
import pl.welrelix.kiwi.util.i18n.BundleHelper;
import pl.welrelix.kiwi.util.math.MathUtil;

public class UtilitiesTest {

	@Test
	public void dateToolsFormatsParsesAndCompares() {
		// Dates use yyyy-MM-dd and times HH:mm:ss, joined by a space for date-time text; text in
		// another shape yields null or false rather than an exception.
		DateTools tools = new DateTools(Locale.ENGLISH, "yyyy-MM-dd", "HH:mm:ss");
		Date date = tools.getDateTimeFromString("2024-01-31 17:05:09");
		assertEquals("2024-01-31 17:05:09", tools.getDateTimeAsString(date));
		assertNull(tools.getDateFromString("31.01.2024"));
		assertFalse(tools.isTimeValid("noon"));

		// One month after 31 January is 29 February, the last day of that leap-year month, not a
		// day in March.
		Date february = tools.addMonth(date, 1);
		assertEquals("2024-02-29", tools.getDateAsString(february));
		assertTrue(tools.isGreater(february, date));
		assertTrue(tools.isSmaller(tools.subtractDay(date), date));
		// The target pattern has no seconds, so 17:05:09 comes out as 17:05.
		assertEquals("31/01/2024 17:05", tools.convertToFormat("dd/MM/yyyy HH:mm", "2024-01-31",
				"17:05:09"));
		assertNull(tools.convertToFormat("dd/MM/yyyy", "31.01.2024", "17:05:09"));

		Calendar calendar = Calendar.getInstance();
		// setTime replaces the time of day, so the hour read back is 8, not 17.
		calendar.setTime(tools.setTime(date, tools.getTimeFromString("08:30:00")));
		assertEquals(8, calendar.get(Calendar.HOUR_OF_DAY));
	}

	@Test
	public void bundleHelperReadsAndFormatsValues() {
		BundleHelper helper = new BundleHelper("bundle/kiwi_errors");
		// Message 102 has a placeholder filled by the extra argument.
		assertEquals("Resource not found: conf.xml", helper.getI18nValue("102", "conf.xml"));
		assertNull(helper.getI18nValue("no.such.key"));
	}

	@Test
	public void mathUtilRounds() {
		assertEquals(2.5, MathUtil.roundToHalf(2.3), 0);
		assertEquals(3.0, MathUtil.roundToHalf(2.8), 0);
		assertEquals(2.0, MathUtil.roundToHalf(2.0), 0);
		assertEquals(1.24, MathUtil.round2(1.2351), 0);
	}

	@Test
	public void jsonHelperMapsBothWaysAndReportsBadInput() throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("line", 3);
		String json = JsonJacksonHelper.jsonToString(map);
		Map<?, ?> back = new JsonJacksonHelper<Map<?, ?>>().load(
				new ByteArrayInputStream(json.getBytes("UTF-8")), HashMap.class);
		// Jackson reads a small JSON number back as an Integer, so it equals the boxed 3.
		assertEquals(3, back.get("line"));
		// Returning from the catch ends the test, so the AssertionError below fires only if load
		// returns normally.
		try {
			new JsonJacksonHelper<Map<?, ?>>().load("/no/such/file.json", HashMap.class);
		} catch (ResourceNotFoundException e) {
			assertTrue(e.getLocalizedMessage().contains("file.json"));
			return;
		}
		throw new AssertionError("missing file accepted");
	}
}
