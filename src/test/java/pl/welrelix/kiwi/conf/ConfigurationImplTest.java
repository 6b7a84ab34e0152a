/*
 * Tests ConfigurationImpl through a subclass that requires test.key. The tests cover loading a
 * classpath resource through ConfigHolder, and rejecting a blank required key or a missing file
 * with different error codes. They also check that an EDITABLE load writes a user copy that later
 * loads prefer over the base file, and that a READ_ONLY configuration refuses setProperty.
 */
package pl.welrelix.kiwi.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pl.welrelix.kiwi.conf.impl.ConfigurationImpl;
import pl.welrelix.kiwi.exception.resource.ResourceNotFoundException;
import pl.welrelix.kiwi.exception.util.KiwiErrorCode;

public class ConfigurationImplTest {

	/**
	 * JUnit creates this folder anew before each test and deletes it afterwards, so files made by
	 * write never carry over between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** A module configuration which requires test.key. */
	static class TestConfiguration extends ConfigurationImpl {
		/**
		 * Read-only is the default mode here; readOnlyConfigurationRefusesChanges depends on it.
		 */
		TestConfiguration(String resource) throws ResourceNotFoundException {
			this(resource, IConfigMode.READ_ONLY);
		}

		TestConfiguration(String resource, IConfigMode mode) throws ResourceNotFoundException {
			super(resource, IConfigFormat.TEXT_BASED, mode);
		}

		TestConfiguration(File file, IConfigMode mode) throws ResourceNotFoundException {
			super(file, IConfigFormat.TEXT_BASED, mode);
		}

		/**
		 * This makes test.key required, and the blank-key test shows that a whitespace-only value
		 * counts as missing.
		 */
		@Override
		public List<String> getRequiredKeys() {
			return Arrays.asList("test.key");
		}
	}

	/**
	 * Creates or overwrites the named file in the temporary folder; writing the same name again
	 * replaces its content.
	 */
	private File write(String name, String content) throws IOException {
		File file = new File(folder.getRoot(), name);
		try (FileWriter writer = new FileWriter(file)) {
			writer.write(content);
		}
		return file;
	}

	/**
	 * test-module.properties must be on the test classpath, with test.key set to from-classpath.
	 */
	@Test
	public void loadsClasspathResourceAndHoldsIt() throws Exception {
		ConfigHolder<IConfiguration> holder = new ConfigHolder<IConfiguration>(
				"test-module.properties", new TestConfiguration("test-module.properties"));
		assertEquals("from-classpath", holder.getConfiguration().getProperty("test.key"));
		assertEquals("test-module", holder.getConfiguration().getModuleName());
	}

	@Test
	public void missingRequiredKeyOrFileIsResourceNotFound() throws Exception {
		// test.key holds only two spaces, so the key is present but blank; the expected failure is
		// RESOURCE_KEY_NOT_FOUND, and the message must name the key.
		File file = write("c.properties", "module.name=m\nmodule.version=1\n"
				+ "module.allow.user.config=false\ntest.key=  \n");
		try {
			new TestConfiguration(file, IConfigMode.READ_ONLY);
			fail("blank required key accepted");
		} catch (ResourceNotFoundException e) {
			assertEquals(KiwiErrorCode.RESOURCE_KEY_NOT_FOUND, e.getErrorCode());
			assertTrue(e.getLocalizedMessage(), e.getLocalizedMessage().contains("test.key"));
		}
		try {
			new TestConfiguration(new File(folder.getRoot(), "none.properties"),
					IConfigMode.READ_ONLY);
			fail("missing file accepted");
		} catch (ResourceNotFoundException e) {
			assertEquals(KiwiErrorCode.RESOURCE_BY_NAME_NOT_FOUND, e.getErrorCode());
		}
	}

	@Test
	public void userCopyIsWrittenThenPreferredAndEdited() throws Exception {
		File userDir = folder.newFolder("user");
		// With module.allow.user.config true and module.config.dir pointing at userDir, an
		// EDITABLE load writes mod.properties there, named after module.name.
		File file = write("u.properties", "module.name=mod\nmodule.version=1\n"
				+ "module.allow.user.config=true\ntest.key=base\nmodule.config.dir="
				+ userDir.getAbsolutePath() + "\n");
		TestConfiguration first = new TestConfiguration(file.getPath(), IConfigMode.EDITABLE);
		File userCopy = new File(userDir, "mod.properties");
		assertTrue(userCopy.exists());

		first.setProperty("test.key", "edited");
		// The base value changes to base2, yet the second load still returns "edited", which shows
		// it reads the user copy holding the earlier edit.
		write("u.properties", "module.name=mod\nmodule.version=1\n"
				+ "module.allow.user.config=true\ntest.key=base2\nmodule.config.dir="
				+ userDir.getAbsolutePath() + "\n");
		assertEquals("edited", new TestConfiguration(file.getPath(), IConfigMode.EDITABLE)
				.getProperty("test.key"));
	}

	@Test(expected = ResourceNotFoundException.class)
	public void readOnlyConfigurationRefusesChanges() throws Exception {
		// setProperty on a READ_ONLY configuration is expected to throw ResourceNotFoundException,
		// as the annotation declares.
		new TestConfiguration("test-module.properties").setProperty("test.key", "x");
	}
}
