/*
 * Request bean with defaults of page 1 and limit 20. RequestUtil reads its parameters map, whose
 * LinkedHashMap keeps entry order, and GenericProvider copies page and limit into a QueryFilter.
 */
package com.lc.ibps.cloud.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 查询请求：parameters 为查询参数，page 从 1 开始。
 */
public class APIRequest {
	private Map<String, Object> parameters = new LinkedHashMap<String, Object>();
	private int page = 1;
	private int limit = 20;

	public Map<String, Object> getParameters() {
		return parameters;
	}

	public void setParameters(Map<String, Object> parameters) {
		this.parameters = parameters;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}
}
