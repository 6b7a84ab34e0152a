/*
 * Runs SftpUtil against an embedded SFTP server on localhost that accepts one user and password
 * and serves a temporary directory. startServer runs first: it starts the server, writes the
 * server's host key into known_hosts under a temporary home and points user.home there. stopServer
 * restores the home and stops the server, and the tests check remote operations by reading the
 * served directory from local disk.
 */
package pl.welrelix.kiwi.util.sftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.util.Collections;

import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import pl.welrelix.kiwi.exception.GenericKiwiException;

/**
 * SftpUtil against an SFTP server (Apache MINA SSHD) on localhost. The server's host key is
 * put into known_hosts under a temporary user.home, as SftpUtil checks host keys strictly.
 */
public class SftpUtilTest {

	/**
	 * Set once in startServer and shared by both tests; remoteRoot lets tests inspect uploads with
	 * plain file calls.
	 */
	private static SshServer server;
	private static Path remoteRoot;
	/**
	 * The user.home value before the override, put back by stopServer.
	 */
	private static String oldHome;

	@BeforeClass
	public static void startServer() throws Exception {
		remoteRoot = Files.createTempDirectory("sftp-root");
		server = SshServer.setUpDefaultServer();
		server.setHost("localhost");
		// Port 0 lets the system pick a free port, which getPort reads after start.
		server.setPort(0);
		SimpleGeneratorHostKeyProvider keys = new SimpleGeneratorHostKeyProvider();
		keys.setAlgorithm("EC");
		server.setKeyPairProvider(keys);
		server.setPasswordAuthenticator((user, password, session) -> "kiwi".equals(user) && "secret".equals(password));
		server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		// Roots every session at remoteRoot, so the remote path photos/b.txt lands at
		// remoteRoot/photos/b.txt.
		server.setFileSystemFactory(new VirtualFileSystemFactory(remoteRoot));
		server.start();
		System.setProperty("sftp.port", String.valueOf(server.getPort()));

		Path home = Files.createTempDirectory("sftp-home");
		Files.createDirectories(home.resolve(".ssh"));
		// The provider's first key is the one the server presents, so the entry below matches it.
		KeyPair hostKey = keys.loadKeys(null).iterator().next();
		// known_hosts writes a non-default port as [host]:port, then the public key in OpenSSH
		// form.
		String entry = "[localhost]:" + server.getPort() + " " + PublicKeyEntry.toString(hostKey.getPublic()) + "\n";
		Files.write(home.resolve(".ssh/known_hosts"), entry.getBytes(StandardCharsets.US_ASCII));
		oldHome = System.getProperty("user.home");
		System.setProperty("user.home", home.toString());
	}

	@AfterClass
	public static void stopServer() throws Exception {
		System.setProperty("user.home", oldHome);
		server.stop();
	}

	@Test
	public void copiesChecksMakesDirectoriesAndRemoves() throws Exception {
		SftpUtil sftp = new SftpUtil("localhost", "kiwi", "secret");
		File local = File.createTempFile("photo", ".jpg");
		Files.write(local.toPath(), "picture".getBytes(StandardCharsets.US_ASCII));

		sftp.mkdirs("photos/2015/06");
		assertTrue(Files.isDirectory(remoteRoot.resolve("photos/2015/06")));
		assertFalse(sftp.exist("photos/2015/06/a.jpg"));

		sftp.copyToRemote(local, "photos/2015/06/a.jpg");
		// the upload leaves no handle of the local file open
		for (File fd : new File("/proc/self/fd").listFiles()) {
			// Each /proc/self/fd entry links to an open descriptor; canonicalizing resolves it, so
			// a match would mean the file is still open.
			assertNotEquals(local.getCanonicalPath(), fd.getCanonicalPath());
		}
		sftp.copyToRemote("bytes".getBytes(StandardCharsets.US_ASCII), "photos/b.txt");
		assertTrue(sftp.exist("photos/2015/06/a.jpg"));
		assertArrayEquals("picture".getBytes(StandardCharsets.US_ASCII),
				Files.readAllBytes(remoteRoot.resolve("photos/2015/06/a.jpg")));
		assertTrue(Files.exists(remoteRoot.resolve("photos/b.txt")));

		assertTrue(sftp.rm("photos/2015/06/a.jpg"));
		assertFalse(sftp.exist("photos/2015/06/a.jpg"));
		sftp.disconnect();
	}

	@Test(expected = GenericKiwiException.class)
	public void wrongPasswordFailsToConnect() throws Exception {
		new SftpUtil("localhost", "kiwi", "wrong").exist("photos");
	}
}
