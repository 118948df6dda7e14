package com.lc.ibps.base.core.util;

import java.util.ResourceBundle;

public class I18nUtil {

	/**
	 * 从 messages.properties 取 key 的文本。
	 */
	public static String getMessage(String key) {
		// Uses the default locale; a missing key throws MissingResourceException.
		return ResourceBundle.getBundle("messages").getString(key);
	}
}
