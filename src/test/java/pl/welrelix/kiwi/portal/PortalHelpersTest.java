/*
 * Exercises the size cap of MemoryEventManager and the per-class settings file of
 * PortletConfigManager, both of which run outside a portal container.
 */
package pl.welrelix.kiwi.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Deque;

import org.junit.Test;

import pl.welrelix.kiwi.portal.config.AbstractPortletConfig;
import pl.welrelix.kiwi.portal.config.PortletConfigManager;
import pl.welrelix.kiwi.portal.events.EventSeverity;
import pl.welrelix.kiwi.portal.events.MemoryEventManager;
import pl.welrelix.kiwi.portal.events.PortletEvent;

/**
 * The portal helpers that work without a running Liferay (event memory, portlet settings).
 */
public class PortalHelpersTest {

	/**
	 * PortletConfigManager is given only this class, so the file path is handed over through the
	 * static field, which must be set before the first getManager call.
	 */
	public static class CameraSettings extends AbstractPortletConfig {
		static String path;
		private String host = "localhost";

		@Override
		public String getConfigFilePath() {
			return path;
		}

		public String getHost() {
			return host;
		}

		public void setHost(String host) {
			this.host = host;
		}
	}

	@Test
	public void eventMemoryKeepsTheLatest200() throws Exception {
		MemoryEventManager events = new MemoryEventManager();
		// Because of <= the loop runs DEFAULT_MAX_EVENT_SIZE + 1 times, one event past the cap, so
		// the oldest event must be dropped.
		for (int i = 0; i <= MemoryEventManager.DEFAULT_MAX_EVENT_SIZE; i++) {
			events.addEvent("camera", "event " + i, EventSeverity.INFO);
		}
		assertEquals(MemoryEventManager.DEFAULT_MAX_EVENT_SIZE, events.getEvents().size());
		// getEvents is cast to a Deque; its last element is the newest event, and the latest
		// timestamp must equal that event's time.
		assertEquals(events.getLatestEventTimestamp(), ((Deque<PortletEvent>) events.getEvents()).getLast().getDate().getTime());
	}

	@Test
	public void portletSettingsAreCreatedWithDefaultsAndSaved() throws Exception {
		File file = new File(Files.createTempDirectory("portlet").toFile(), "kiwi/camera/settings.json");
		CameraSettings.path = file.getAbsolutePath();
		PortletConfigManager<CameraSettings> manager = PortletConfigManager.getManager(CameraSettings.class);
		// The first getManager call writes a new file holding the defaults of a freshly built
		// CameraSettings.
		assertEquals("{\"host\":\"localhost\"}", new String(Files.readAllBytes(file.toPath()), "UTF-8"));

		CameraSettings changed = new CameraSettings();
		changed.setHost("camera.local");
		manager.saveSettings(changed);
		assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("camera.local"));
		// A new getManager call for the same class returns the very object that was saved, not a
		// copy read back from the file.
		assertSame(changed, PortletConfigManager.getManager(CameraSettings.class).getConfig());

		// settings that cannot be written are not taken either
		assertTrue(file.delete() && file.mkdir());
		manager.saveSettings(new CameraSettings());
		assertSame(changed, manager.getConfig());
	}
}
