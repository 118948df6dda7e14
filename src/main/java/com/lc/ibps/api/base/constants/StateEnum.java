/*
 * Status codes paired with their messages. PartyParamsValidator throws the ERROR_PARAMS code, and
 * getCode and getText give each pair to callers.
 */
package com.lc.ibps.api.base.constants;

/**
 * 返回状态码和说明。
 */
public enum StateEnum {
	ERROR_PARAMS(6000001, "参数错误"),
	ERROR_ORG(6010001, "查询组织失败"),
	ERROR_GROUP(6020001, "查询用户组失败"),
	ERROR_EMPLOYEE(6030001, "查询员工失败"),
	ERROR_ENTITY_NO_ID_THAT_MATCHES_THE_ATTRIBUTE(6040001, "没有符合属性条件的实体");

	private final int code;
	private final String text;

	StateEnum(int code, String text) {
		this.code = code;
		this.text = text;
	}

	public int getCode() {
		return code;
	}

	public String getText() {
		return text;
	}
}
