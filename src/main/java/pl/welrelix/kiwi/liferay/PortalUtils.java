/*
 * Posts text to the current JSF request as a faces message; the four show methods each fix a
 * severity and delegate to showMsg.
 */
package pl.welrelix.kiwi.liferay;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

public class PortalUtils {
	
	public static void showInfo(final String msg) {
		showMsg(msg, FacesMessage.SEVERITY_INFO);
	}
	
	public static void showWarn(final String msg) {
		showMsg(msg, FacesMessage.SEVERITY_WARN);
	}
	
	public static void showError(final String msg) {
		showMsg(msg, FacesMessage.SEVERITY_ERROR);
	}
	
	public static void showFatal(final String msg) {
		showMsg(msg, FacesMessage.SEVERITY_FATAL);
	}
	
	public static void showMsg(final String msg,final FacesMessage.Severity severity) {
		// The same text fills both summary and detail.
		FacesMessage message = new FacesMessage(severity, msg, msg);
		FacesContext context = FacesContext.getCurrentInstance();
		// With no active JSF request the message is silently dropped.
		if (context != null) {
			// A null client id makes the message global rather than tied to a component.
			context.addMessage(null, message);
		}
	} 

}
