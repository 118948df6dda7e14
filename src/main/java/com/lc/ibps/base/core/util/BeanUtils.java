/*
 * Treats null, blank text, empty collections and maps, and zero-length arrays of any component
 * type as empty; isNotEmpty is its negation.
 */
package com.lc.ibps.base.core.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class BeanUtils {

	/**
	 * null、空白字符串、空集合、空 Map 和空数组为空。
	 */
	public static boolean isEmpty(Object o) {
		if (o == null) {
			return true;
		}
		if (o instanceof CharSequence) {
			return StringUtils.isBlank((CharSequence) o);
		}
		if (o instanceof Collection) {
			return ((Collection<?>) o).isEmpty();
		}
		if (o instanceof Map) {
			return ((Map<?, ?>) o).isEmpty();
		}
		// Any other non-array object, such as the number 0, counts as not empty.
		return o.getClass().isArray() && Array.getLength(o) == 0;
	}

	public static boolean isNotEmpty(Object o) {
		return !isEmpty(o);
	}
}
