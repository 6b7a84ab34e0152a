/*
 * Uploads, checks, creates and removes files on a remote host over SFTP using JSch with password
 * login. The session and its single sftp channel are opened lazily on the first operation and then
 * reused; creation of each is guarded by synchronized(this). Every SftpException is rethrown as a
 * GenericKiwiException with RESOURCE_I_O_ERROR and the remote path. disconnect clears both cached
 * objects so the next operation reconnects.
 */
package pl.welrelix.kiwi.util.sftp;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Properties;

import pl.welrelix.kiwi.exception.GenericKiwiException;
import pl.welrelix.kiwi.exception.util.KiwiErrorCode;
import pl.welrelix.kiwi.util.FileTools;

public class SftpUtil {

	/** SSH port; system property sftp.port, else 22. */
	private static int PORT = Integer.getInteger("sftp.port", 22);

	private String host;
	private String user;
	private String password;
	/**
	 * Null until first use and again after disconnect; the channel belongs to this session.
	 */
	private Session session = null;
	private ChannelSftp channel = null;

	public SftpUtil(String host, String user, String password) {
		this.host = host;
		this.user = user;
		this.password = password;
	}

	private Session getSession() throws GenericKiwiException {
		synchronized (this) {
			if (session == null) {
				session = acquireSession();
			}
		}
		return session;
	}

	/**
	 * The session is fetched first, so the channel is always opened on the current cached session.
	 */
	private ChannelSftp getChannel() throws GenericKiwiException {
		Session sess = getSession();
		synchronized (this) {
			if (channel == null) {
				channel = createChannel(sess);
			}
		}
		return channel;
	}

	private ChannelSftp createChannel(Session newSession) throws GenericKiwiException {
		ChannelSftp sftpChannel = null;
		try {
			Channel simpleChannel = newSession.openChannel("sftp");
			simpleChannel.connect();
			sftpChannel = (ChannelSftp) simpleChannel;
		} catch (JSchException e) {
			// The message names user, host and port only.
			throw new GenericKiwiException(KiwiErrorCode.RESOURCE_I_O_ERROR, new String[] { "Error creating channel "
					+ user + "@" + host + ":" + PORT });
		}
		return sftpChannel;
	}

	private Session acquireSession() throws GenericKiwiException {
		JSch jsch = new JSch();

		Session newSession = null;
		try {
			// With StrictHostKeyChecking set to yes below, connecting fails when the host key is
			// not in this known_hosts file, and that failure becomes a GenericKiwiException.
			File knownHosts = new File(System.getProperty("user.home"), ".ssh" + File.separator + "known_hosts");
			if (knownHosts.isFile()) {
				jsch.setKnownHosts(knownHosts.getAbsolutePath());
			}

			newSession = jsch.getSession(user, host, PORT);
			newSession.setPassword(password);

			Properties config = new Properties();
			config.put("StrictHostKeyChecking", "yes");
			newSession.setConfig(config);

			newSession.connect();
			// The keep-alive limit is set only after the connection succeeds.
			newSession.setServerAliveCountMax(100);
		} catch (JSchException e) {
			throw new GenericKiwiException(KiwiErrorCode.RESOURCE_I_O_ERROR, new String[] { "Error connecting "
					+ user + "@" + host + ":" + PORT });
		}
		return newSession;
	}

	public String copyToRemote(File file, String path) throws GenericKiwiException {
		String result = null;
		try {
			if (file != null && file.exists()) {
				// The stream is closed in the finally block even when put fails; a null or missing
				// file uploads nothing and throws nothing.
				FileInputStream fileContent = new FileInputStream(file);
				try {
					getChannel()
							.put(fileContent, path);
				} finally {
					FileTools.closeIgnoringException(fileContent);
				}
			}
		} catch (SftpException e) {
			throw new GenericKiwiException(KiwiErrorCode.RESOURCE_I_O_ERROR, new String[] { path });
		} catch (FileNotFoundException e) {
			// Opening a file that vanished after the exists check is reported as
			// RESOURCE_NOT_FOUND with its absolute path.
			throw new GenericKiwiException(KiwiErrorCode.RESOURCE_NOT_FOUND, new String[] { file.getAbsolutePath() });
		}

		return result;
	}

	public String copyToRemote(byte[] contents, String path) throws GenericKiwiException {
		String result = null;
		try {
			// Null contents upload nothing.
			if (contents != null) {
				ByteArrayInputStream stream = new ByteArrayInputStream(contents);
				getChannel()
						.put(stream, path);
			}
		} catch (SftpException e) {
			throw new GenericKiwiException(KiwiErrorCode.RESOURCE_I_O_ERROR, new String[] { path });
		}

		return result;
	}

	public boolean exist(String path) throws GenericKiwiException {
		boolean result = true;
		try {
			getChannel().ls(path);
		} catch (SftpException e) {
			// A failure whose message starts with "No such file" means the path is absent and
			// yields false; any other SFTP error is rethrown.
			if (!e.getMessage().startsWith("No such file")) {
				throw new GenericKiwiException(KiwiErrorCode.RESOURCE_I_O_ERROR, new String[] { path });
			} else {
				result = false;
			}
		}
		return result;
	}

	public boolean mkdir(String path) throws GenericKiwiException {
		boolean success = false;
		try {
			getChannel().mkdir(path);
			success = true;
		} catch (SftpException e) {
			throw new GenericKiwiException(KiwiErrorCode.RESOURCE_I_O_ERROR, new String[] { path });
		}
		return success;
	}

	public void mkdirs(String path) throws GenericKiwiException {
		// For "a/b/c" this recurses on "a/b", then on "a", which has one segment and is created
		// directly; on return "a/b" and then "a/b/c" are created. The exist check stops the
		// recursion at the first parent that is already there.
		if (path != null && !exist(path)) {
			String[] split = path.split("/");
			if (split.length > 1) {
				StringBuilder shorterPath = new StringBuilder();
				shorterPath.append(split[0]);
				for (int i = 1; i < split.length - 1; ++i) {
					shorterPath.append("/");
					shorterPath.append(split[i]);
				}
				mkdirs(shorterPath.toString());
				mkdir(path);
			} else {
				// single path segment
				mkdir(split[0]);
			}
		}
	}

	public boolean rm(String path) throws GenericKiwiException {
		boolean success = false;
		try {
			getChannel().rm(path);
			success = true;
		} catch (SftpException e) {
			throw new GenericKiwiException(KiwiErrorCode.RESOURCE_I_O_ERROR, new String[] { path });
		}
		return success;
	}

	/**
	 * getSession is called inside the lock, so with no open session this first connects and then
	 * disconnects.
	 */
	public void disconnect() throws GenericKiwiException {
		// The session and its channel are dropped, so a later operation connects again.
		synchronized (this) {
			getSession().disconnect();
			session = null;
			channel = null;
		}
	}
}
