/*
 * Queues a JSF message for the current request; the four show methods only pick a severity and
 * delegate to showMsg.
 */
package pl.welrelix.kiwi.portal;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

public class MessagesUtil {

	public static void showInfo(String msg) {
		showMsg(msg, FacesMessage.SEVERITY_INFO);
	}

	public static void showWarn(String msg) {
		showMsg(msg, FacesMessage.SEVERITY_WARN);
	}

	public static void showError(String msg) {
		showMsg(msg, FacesMessage.SEVERITY_ERROR);
	}

	public static void showFatal(String msg) {
		showMsg(msg, FacesMessage.SEVERITY_FATAL);
	}

	public static void showMsg(String msg, FacesMessage.Severity severity) {

		FacesMessage message = new FacesMessage(severity, msg, msg);

		FacesContext context = FacesContext.getCurrentInstance();
		// Outside a JSF request there is no context, so the message is silently dropped; the null
		// client id makes it a global message.
		if (context != null) {
			context.addMessage(null, message);
		}
	}

}
