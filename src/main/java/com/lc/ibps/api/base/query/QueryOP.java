/*
 * Operators for QueryFilter conditions; getValue is the keyword written between the field and the
 * parameter list.
 */
package com.lc.ibps.api.base.query;

/**
 * 查询条件的运算符，value 为它在 SQL 里的写法。
 */
public enum QueryOP {
	IN("IN"),
	NOTIN("NOT IN");

	private final String value;

	QueryOP(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
