/*
 * Reads typed values from an APIRequest's parameter map. Each variant builds on getString, which
 * turns any present value into text through toString.
 */
package com.lc.ibps.cloud.utils;

import java.util.LinkedHashMap;
import java.util.Map;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.cloud.entity.APIRequest;

/**
 * 读取 APIRequest 的查询参数。
 */
public class RequestUtil {

	public static String getString(APIRequest request, String key) {
		Object value = request.getParameters().get(key);
		return value == null ? null : value.toString();
	}

	/**
	 * 参数不存在或为空白时返回 defaultValue。
	 */
	public static String getString(APIRequest request, String key, String defaultValue) {
		String value = getString(request, key);
		return StringUtil.isBlank(value) ? defaultValue : value;
	}

	public static boolean getBoolean(APIRequest request, String key, boolean defaultValue) {
		// A missing or blank value uses the default. Otherwise only "true", in any case, gives
		// true, so "yes" or "1" give false.
		return Boolean.parseBoolean(getString(request, key, String.valueOf(defaultValue)));
	}

	/**
	 * 逗号分隔的参数拆成数组，参数不存在或为空白时返回 null。
	 */
	public static String[] getStringAryByStr(APIRequest request, String key) {
		String value = getString(request, key);
		// Pieces are not trimmed, and trailing empty pieces are dropped: "a, b" gives ["a", " b"],
		// "a,,b" gives ["a", "", "b"], and "a," gives ["a"].
		return StringUtil.isBlank(value) ? null : value.split(",");
	}

	/**
	 * 键以 prefix 开头的参数，键去掉 prefix。
	 */
	public static Map<String, Object> getMapByProfix(APIRequest request, String prefix) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> entry : request.getParameters().entrySet()) {
			if (entry.getKey().startsWith(prefix)) {
				// Key order follows the request. For example, prefix "q_" turns "q_name" into
				// "name", and an empty prefix copies every entry.
				map.put(entry.getKey().substring(prefix.length()), entry.getValue());
			}
		}
		return map;
	}
}
