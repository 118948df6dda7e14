package com.lc.ibps.base.web.context;

import java.util.ArrayList;
import java.util.List;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;

/**
 * Stand-in for the sign-in service, which this service does not rebuild: the current user is read
 * from the headers of the current request, X-User-Id, X-User-Super (true/false), X-Org-Id,
 * X-Position-Id and X-Role-Ids (comma-separated). Nothing checks them.
 */
public class ContextUtil {

	/**
	 * Every getter returns null when its header is absent.
	 */
	public static String getCurrentUserId() {
		return getHeader("X-User-Id");
	}

	/**
	 * False unless the header is "true" in any letter case.
	 */
	public static boolean isSuper() {
		return Boolean.parseBoolean(getHeader("X-User-Super"));
	}

	public static String getCurrentOrgId() {
		return getHeader("X-Org-Id");
	}

	public static String getCurrentPositionId() {
		return getHeader("X-Position-Id");
	}

	/**
	 * Roles carry only their id. Ids are taken as written, so "r1, r2" yields " r2"; no header
	 * gives an empty list.
	 */
	public static List<DefaultPartyRolePo> getCurrentRole() {
		List<DefaultPartyRolePo> roles = new ArrayList<DefaultPartyRolePo>();
		String roleIds = getHeader("X-Role-Ids");
		if (StringUtil.isNotBlank(roleIds)) {
			for (String roleId : roleIds.split(",")) {
				DefaultPartyRolePo role = new DefaultPartyRolePo();
				role.setId(roleId);
				roles.add(role);
			}
		}
		return roles;
	}

	private static String getHeader(String name) {
		// Throws IllegalStateException when called outside a request-bound thread.
		return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest().getHeader(name);
	}
}
