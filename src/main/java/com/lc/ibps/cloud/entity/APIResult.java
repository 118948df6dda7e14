/*
 * Response envelope whose state starts at 200 and keeps it unless setExceptionResult replaces it
 * with an error code. Message, cause and data stay null until set.
 */
package com.lc.ibps.cloud.entity;

/**
 * 接口返回：state 为 200，出错时为错误码；cause 为异常信息。
 */
public class APIResult<T> {
	private int state = 200;
	private String message;
	private String cause;
	private T data;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
