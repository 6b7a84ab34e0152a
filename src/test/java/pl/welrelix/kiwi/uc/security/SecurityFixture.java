/*
 * Starts the board script as a child process on a link path and collects its output lines on a
 * daemon thread into a queue that awaitBoard reads. It also starts the program through KiwiServer
 * with a temporary properties file and four endpoint addresses on free ports. Callers start the
 * board before the program, whose serial.port names the same link. They call stop afterwards,
 * which closes the program before killing the board.
 */
package pl.welrelix.kiwi.uc.security;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.springframework.context.support.AbstractApplicationContext;

import pl.welrelix.kiwi.uc.security.api.manager.SecurityManagerFactory;

/**
 * Runs the board stand-in (stubs/uc_board.py on its own socat pty) and the program as KiwiServer
 * starts it, with security.properties pointed at that pty and the servers on free ports.
 */
public class SecurityFixture {

	public final String link;
	public String securityAddress;
	public String adminAddress;
	/** Settings that replace those of security.properties. */
	public final Properties overrides = new Properties();
	private Process board;
	private Writer boardInput;
	/**
	 * Filled by the reader thread; awaitBoard takes lines off it and drops those that do not
	 * match, so an earlier line cannot be awaited again.
	 */
	private BlockingQueue<String> boardOutput = new LinkedBlockingQueue<String>();
	private AbstractApplicationContext context;

	public SecurityFixture(String link) {
		this.link = link;
	}

	public void startBoard(String... values) throws Exception {
		List<String> cmd = new ArrayList<String>(Arrays.asList("python3", "stubs/uc_board.py", "--link", link));
		cmd.addAll(Arrays.asList(values));
		// stderr is merged into stdout so that error output also reaches the queue.
		board = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		boardInput = new OutputStreamWriter(board.getOutputStream());
		final BufferedReader out = new BufferedReader(new InputStreamReader(board.getInputStream()));
		Thread reader = new Thread() {
			public void run() {
				try {
					for (String line; (line = out.readLine()) != null;) {
						boardOutput.add(line);
					}
				} catch (Exception e) {
				}
			}
		};
		// A daemon thread does not keep the JVM alive; the reader ends when the stream closes or
		// fails.
		reader.setDaemon(true);
		reader.start();
		// Returns only once the script prints READY, or fails after 10 s.
		awaitBoard("READY");
	}

	public void stopBoard() throws Exception {
		board.destroy();
		board.waitFor();
	}

	/** Sends a stand-in command, e.g. "show". */
	public void board(String command) throws Exception {
		// The newline ends one command; a command with newlines inside sends several commands at
		// once.
		boardInput.write(command + "\n");
		boardInput.flush();
	}

	/** Waits up to 10 s for a stand-in output line starting with the prefix and returns it. */
	public String awaitBoard(String prefix) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		// Each poll waits for the time left; once it runs out, poll returns null and the loop
		// ends.
		for (String line; (line = boardOutput.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null;) {
			if (line.startsWith(prefix)) {
				return line;
			}
		}
		throw new AssertionError("board never printed " + prefix);
	}

	public void startProgram(boolean keepAlive) throws Exception {
		Properties settings = new Properties();
		settings.load(getClass().getClassLoader().getResourceAsStream("security.properties"));
		settings.setProperty("serial.port", link);
		settings.setProperty("uc.keep.alive", String.valueOf(keepAlive));
		settings.setProperty("uc.daemon.time.period", "1");
		// Overrides go in last, so they replace even the three settings set just above.
		settings.putAll(overrides);
		File file = File.createTempFile("security", ".properties");
		file.deleteOnExit();
		OutputStream stream = new FileOutputStream(file);
		settings.store(stream, null);
		stream.close();
		securityAddress = "http://localhost:" + freePort() + "/security";
		adminAddress = "http://localhost:" + freePort() + "/security-admin";
		System.setProperty("kiwi.security.address", securityAddress);
		System.setProperty("kiwi.security.admin.address", adminAddress);
		System.setProperty("kiwi.persistence.address", "http://localhost:" + freePort() + "/persistence");
		System.setProperty("kiwi.sensors.address", "http://localhost:" + freePort() + "/sensors");
		context = KiwiServer.start(file.getPath());
	}

	public void stop() throws Exception {
		if (context != null) {
			context.close();
		}
		// Clears the manager held by SecurityManagerFactory so that a later start in the same JVM
		// does not see this one's.
		SecurityManagerFactory.setUcManager(null);
		if (board != null) {
			stopBoard();
		}
	}

	/** GET on the url; returns "status body". */
	public static String get(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		int status = connection.getResponseCode();
		// Status codes of 400 and above carry their body in the error stream, which can be null,
		// hence the fallback to an empty stream.
		InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
		Scanner body = new Scanner(in != null ? in : new ByteArrayInputStream(new byte[0]), "UTF-8");
		// The \A delimiter reads the whole body as one token, and an empty body gives "", so a 204
		// comes back as "204 ".
		String text = body.useDelimiter("\\A").hasNext() ? body.next() : "";
		body.close();
		return status + " " + text;
	}

	public static int freePort() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}
}
