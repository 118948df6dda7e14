/*
 * Party kinds. The repositories bind getValue as :type to pick rows of one kind in PARTY_ENTITY
 * and in its joins.
 */
package com.lc.ibps.api.org.constant;

/**
 * 参与者类型，value 为 PARTY_ENTITY.PARTY_TYPE_ 的值。
 */
public enum PartyType {
	ORG("org"),
	POSITION("position"),
	ROLE("role"),
	GROUP("group"),
	EMPLOYEE("employee");

	private final String value;

	PartyType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
