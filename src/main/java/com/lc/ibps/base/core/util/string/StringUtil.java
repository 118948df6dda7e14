/*
 * Thin delegates to commons-lang3 StringUtils. Blank means null, empty or whitespace only, while
 * empty means only null or "": " " is blank but not empty.
 */
package com.lc.ibps.base.core.util.string;

import org.apache.commons.lang3.StringUtils;

public class StringUtil {

	public static boolean isBlank(String str) {
		return StringUtils.isBlank(str);
	}

	public static boolean isNotBlank(String str) {
		return StringUtils.isNotBlank(str);
	}

	public static boolean isEmpty(String str) {
		return StringUtils.isEmpty(str);
	}

	public static boolean isNotEmpty(String str) {
		return StringUtils.isNotEmpty(str);
	}

	/**
	 * 把各段依次拼接起来，null 记作空串。
	 */
	public static String build(String... strs) {
		// For example, build("a", null, "b") gives "ab".
		return StringUtils.join(strs);
	}
}
