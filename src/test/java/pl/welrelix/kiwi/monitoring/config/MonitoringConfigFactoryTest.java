/*
 * Writes a monitoring properties file into a temporary folder and loads it by file URL through
 * both MonitoringConfigFactory and MonitorableConfigurationFactory. The test then runs a
 * MonitoringDaemon built on the loaded configuration for one second and counts its runs. The
 * TemporaryFolder rule removes all files after the test.
 */
package pl.welrelix.kiwi.monitoring.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pl.welrelix.kiwi.monitoring.daemon.MonitoringDaemon;
import pl.welrelix.kiwi.monitoring.config.monitorable.IMonitorableConfiguration;
import pl.welrelix.kiwi.monitoring.config.monitorable.MonitorableConfigurationFactory;

/**
 * Both monitoring config factories load a configuration given as a file URL, and the monitoring
 * daemon runs at its interval, given in seconds.
 */
public class MonitoringConfigFactoryTest {

	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void factoriesLoadConfigFromFileUrlForTheDaemon() throws Exception {
		File userDir = folder.newFolder("user");
		Properties props = new Properties();
		props.setProperty("module.name", "monitoring");
		props.setProperty("module.version", "1.0");
		// With user config allowed and the config directory set, the test expects loading to leave
		// a copy of the file in userDir, which is checked below.
		props.setProperty("module.allow.user.config", "true");
		props.setProperty("module.config.dir", userDir.getPath());
		// The intervals are in seconds: 60 for the normal interval and 10 for the frequent one.
		props.setProperty(IMonitoringConfig.DAEMON_INTERVAL, "60");
		props.setProperty(IMonitoringConfig.DAEMON_INTERVAL_FREQUENT, "10");
		props.setProperty(IMonitoringConfig.NOTIFICATION_SERVICE, "http://localhost:9090/notifiable");
		props.setProperty("persistence.enabled", "true");
		props.setProperty("persistence.identifier", "kiwi");
		props.setProperty("persistence.path", "http://localhost:9091/persistence");
		File file = folder.newFile("monitoring.properties");
		try (OutputStream out = new FileOutputStream(file)) {
			props.store(out, null);
		}
		// A file URL, not a classpath resource, is what both factories receive.
		URL url = file.toURI().toURL();

		IMonitoringConfig config = MonitoringConfigFactory.getInstance(url);
		assertEquals(60, config.getDaemonInterval());
		assertEquals(10, config.getDaemonFrequentInterval());
		assertEquals("http://localhost:9091/persistence", config.getPersistencePath().toString());
		assertEquals("kiwi", config.getPersistenceIdentifier());
		assertTrue("user copy made (EDITABLE)", new File(userDir, "monitoring.properties").isFile());

		IMonitorableConfiguration monitorable = MonitorableConfigurationFactory.getInstance(url);
		assertEquals("http://localhost:9090/notifiable", monitorable.getNotificationService());
		assertTrue(monitorable.isPersistenceModuleEnabled());

		final AtomicInteger runs = new AtomicInteger();
		// The anonymous subclass counts each call to run and then delegates, so the daemon's own
		// work still happens.
		MonitoringDaemon daemon = new MonitoringDaemon(config) {
			@Override
			public void run() {
				runs.incrementAndGet();
				super.run();
			}
		};
		daemon.startDaemon();
		// One second is far shorter than both the 60 s and the 10 s interval. Only the run at
		// start can happen before stopDaemon, so the expected count is exactly 1.
		Thread.sleep(1000);
		daemon.stopDaemon();
		assertEquals("one run at start, the next after 60 s", 1, runs.get());
	}
}
