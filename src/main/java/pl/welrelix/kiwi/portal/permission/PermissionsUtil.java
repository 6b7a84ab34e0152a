/*
 * Answers two permission questions for the current portal user. isUserPermitted asks the request's
 * permission checker whether an action is allowed on the calling portlet within its page.
 * isAllowed walks the user's organization groups looking for a named organization role in a named
 * organization. The first needs a JSF portlet request; the second needs only the thread's
 * permission checker.
 */
package pl.welrelix.kiwi.portal.permission;

import com.liferay.portal.kernel.dao.orm.QueryUtil;
import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.exception.SystemException;
import com.liferay.portal.model.Group;
import com.liferay.portal.model.Organization;
import com.liferay.portal.model.Role;
import com.liferay.portal.model.RoleConstants;
import com.liferay.portal.security.permission.PermissionChecker;
import com.liferay.portal.security.permission.PermissionThreadLocal;
import com.liferay.portal.service.GroupLocalServiceUtil;
import com.liferay.portal.service.OrganizationLocalServiceUtil;
import com.liferay.portal.service.RoleLocalServiceUtil;
import com.liferay.portal.theme.ThemeDisplay;
import com.liferay.portal.util.PortalUtil;

import java.util.List;

import javax.faces.context.FacesContext;
import javax.portlet.PortletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PermissionsUtil {
	
	private static Log log = LogFactory.getLog(PermissionsUtil.class);
	
	/**
	 * Returns TRUE if the user has permission to perform
	 * some action, for example: VIEW, UPDATE
	 * 
	 * @param actionID
	 * @return
	 */
	public static boolean isUserPermitted(String actionID){
		// Get the current request
		FacesContext context = FacesContext.getCurrentInstance();
		// Needs a current JSF context whose request is a portlet request carrying the
		// THEME_DISPLAY attribute.
		PortletRequest portletRequest = (PortletRequest) context.getExternalContext().getRequest();
		// Get the permission checker
		ThemeDisplay td = (ThemeDisplay) portletRequest.getAttribute("THEME_DISPLAY");
		PermissionChecker permissionChecker = td.getPermissionChecker();
		// Check the permission
		String name = PortalUtil.getPortletId(portletRequest);
		// Resource key is the page plid, then _LAYOUT_, then the portlet id: plid 42 and portlet
		// id "abc" give "42_LAYOUT_abc".
		String primKey = td.getLayout().getPlid() + "_LAYOUT_" + name;
		// Checked against the scope group of the current theme display.
		long groupId = td.getScopeGroupId();
		
		return permissionChecker.hasPermission(groupId, name, primKey, actionID);
	}
	
	public static boolean isAllowed(String organizationName, String organizationRoleName) {
	    boolean isAllowed = false;
	    try {
	        // The user comes from the thread-bound permission checker, not from a request.
	        long userId = PermissionThreadLocal.getPermissionChecker().getUserId();
	        // The ALL_POS bounds ask for all groups without paging.
	        List<Group> userOrgGroups = GroupLocalServiceUtil.getUserOrganizationsGroups(userId, QueryUtil.ALL_POS, QueryUtil.ALL_POS);
	        log.debug("Got "+userOrgGroups.size()+" groups");
	        for (Group userOrgGroup: userOrgGroups) {
	            log.debug("Checking group "+userOrgGroup.getName());
	            // Roles are fetched for every group, including groups that turn out not to be
	            // organizations.
	            List<Role> userOrgRoles = RoleLocalServiceUtil.getUserGroupRoles(userId, userOrgGroup.getGroupId());
	            if (userOrgGroup.getClassName().equals(Organization.class.getName())) {
	                log.debug("Group is Org");
	                Organization organization = OrganizationLocalServiceUtil.fetchOrganization(userOrgGroup.getClassPK());
	                // Both names are compared case-sensitively with equals; a group whose
	                // organization cannot be fetched is skipped.
	                if (organization != null && organization.getName().equals(organizationName)) {
	                    log.debug("Printing roles in org: " + organization.getName());
	                    for (Role userOrgRole: userOrgRoles) {
	                        // organization role type
	                        if (userOrgRole.getType() == RoleConstants.TYPE_ORGANIZATION) {
	                            log.debug("  - " + userOrgRole.getName());
	                            if (userOrgRole.getName().equals(organizationRoleName)) {
	                                log.debug("  Found role " + organizationRoleName);
	                                // The loop keeps going after a match, so the result is true if
	                                // any matching role exists, and further groups are still
	                                // checked.
	                                isAllowed= true;
	                            }
	                        }
	                    }
	                } else {
	                    log.debug(organization != null? "Org " + organization.getName() + " is not " +organizationName: "Org is null");
	                }
	            } else {
	                log.debug("Group is not Org");
	            }
	        }
	    } catch (PortalException e) {
	        // A lookup failure is logged at debug level only, and the result found so far is
	        // returned, false unless a match came first.
	        log.debug("Error checking permission: " + e.getMessage(), e);
	    } catch (SystemException e) {
	        log.debug("Error checking permission: " + e.getMessage(), e);
	    } 
	    return isAllowed;
	}
}
