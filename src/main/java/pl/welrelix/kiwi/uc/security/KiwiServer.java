package pl.welrelix.kiwi.uc.security;

import org.springframework.context.support.AbstractApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import pl.welrelix.kiwi.uc.security.config.factory.UcSecurityConfigFactory;

/**
 * Starts Kiwi: loads kiwi-context.xml, whose REST servers run until the process is stopped; the
 * context is then closed, so the security service's destroy releases the serial port.
 * The optional argument is the path of a security.properties to use instead of the bundled one.
 */
public class KiwiServer {

	public static final String CONTEXT = "kiwi-context.xml";

	public static AbstractApplicationContext start(String... args) throws Exception {
		// Only the first argument is read; any further arguments are ignored.
		if (args.length > 0) {
			// This runs before the context is built, so its beans are created after the chosen
			// file is set.
			UcSecurityConfigFactory.init(args[0]);
		}
		AbstractApplicationContext context = new ClassPathXmlApplicationContext(CONTEXT);
		// The hook closes the context when the JVM exits.
		context.registerShutdownHook();
		return context;
	}

	public static void main(String[] args) throws Exception {
		start(args);
	}
}
