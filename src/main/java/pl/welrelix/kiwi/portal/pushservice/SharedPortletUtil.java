/*
 * Reads and writes attributes in the portlet session's application scope, where portlets of the
 * same application share them. Both methods first require a current FacesContext and an existing
 * portlet session, throwing IllegalStateException otherwise.
 */
package pl.welrelix.kiwi.portal.pushservice;

import javax.faces.context.FacesContext;
import javax.portlet.PortletSession;

public class SharedPortletUtil {
	

	/**
	 * Returns a shared session attribute 
	 * 
	 * @param key
	 * @return null if the attribute is not defined
	 */
	public static Object getSharedSessionAttribute(String key) throws IllegalStateException {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		if (facesContext == null) {
			throw new IllegalStateException("Shared session attribute cannot be accessed from outside faces context.");
		}
		// getSession(false) never creates a session, so a request without one fails the check
		// below and reports null.
		Object session = facesContext.getExternalContext().getSession(false);
		if (!(session instanceof PortletSession)) {
			// The message names the class of whatever session was found, or null.
			throw new IllegalStateException("Shared session attribute cannot be accessed from outside of portlet session, current session: "+(session == null ? "null" : session.getClass().getCanonicalName()));
		}
		
		PortletSession portletSession = (PortletSession) session;
		return portletSession.getAttribute(key, PortletSession.APPLICATION_SCOPE);
	}

	/**
	 * Sets a shared session attribute
	 * 
	 * @param key
	 *            the key
	 * @param object
	 *            the value
	 */
	public static void setSharedSessionAttribute(String key, Object object) {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		if (facesContext == null) {
			throw new IllegalStateException("Shared session attribute cannot be accessed from outside faces context.");
		}
		Object session = facesContext.getExternalContext().getSession(false);
		if (!(session instanceof PortletSession)) {
			throw new IllegalStateException("Shared session attribute cannot be accessed from outside of portlet session, current session: "+(session == null ? "null" : session.getClass().getCanonicalName()));
		}
		PortletSession portletSession = (PortletSession) session;
		// Stored in application scope, so getSharedSessionAttribute called from another portlet of
		// this application sees it.
		portletSession.setAttribute(key, object, PortletSession.APPLICATION_SCOPE);		
	}
}
