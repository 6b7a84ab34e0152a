package pl.welrelix.kiwi.portal.pushservice;

import javax.faces.context.FacesContext;
import javax.portlet.PortletSession;

public class SharedPortletUtil {
	

	/**
	 * Returns a shared session attribute 
	 * 
	 * @param s
	 * @return null if the attribute is not defined
	 */
	public static Object getSharedSessionAttribute(String s) throws IllegalStateException {
		// Both accessors need an active JSF request; otherwise they throw instead of returning
		// null.
		FacesContext facesContext = FacesContext.getCurrentInstance();
		if (facesContext == null) {
			throw new IllegalStateException("Shared session attribute cannot be accessed from outside faces context.");
		}
		// false means no session is created; a request without one fails the check below.
		Object session = facesContext.getExternalContext().getSession(false);
		if (!(session instanceof PortletSession)) {
			throw new IllegalStateException("Shared session attribute cannot be accessed from outside of portlet session, current session: "+(session == null ? "null" : session.getClass().getCanonicalName()));
		}
		
		PortletSession portletSession = (PortletSession) session;
		// APPLICATION_SCOPE makes the value visible to all portlets of the same application in
		// this user's session.
		Object value = portletSession.getAttribute(s, PortletSession.APPLICATION_SCOPE);
		return value;
	}

	/**
	 * Sets a shared session attribute
	 * 
	 * @param s
	 *            the key
	 * @param object
	 *            the value
	 */
	public static void setSharedSessionAttribute(String s, Object object) {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		if (facesContext == null) {
			throw new IllegalStateException("Shared session attribute cannot be accessed from outside faces context.");
		}
		Object session = facesContext.getExternalContext().getSession(false);
		if (!(session instanceof PortletSession)) {
			throw new IllegalStateException("Shared session attribute cannot be accessed from outside of portlet session, current session: "+(session == null ? "null" : session.getClass().getCanonicalName()));
		}
		PortletSession portletSession = (PortletSession) session;
		// APPLICATION_SCOPE shares the value with the other portlets in the same user session.
		portletSession.setAttribute(s, object, PortletSession.APPLICATION_SCOPE);		
	}
}
