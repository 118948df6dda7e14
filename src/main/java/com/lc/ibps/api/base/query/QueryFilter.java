/*
 * Collects the paging values and SQL pieces for one query. Each addFilterWithRealValue call adds a
 * condition with a generated named parameter, and addParamsFilter adds extra named values.
 * DefaultPartyUserRepository joins every condition with AND, binds the whole params map, and turns
 * page and limit into LIMIT and OFFSET.
 */
package com.lc.ibps.api.base.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分页查询的条件：字段条件以 AND 相连，其值和 addParamsFilter 的参数一起作为命名参数交给 SQL。
 */
public class QueryFilter {
	private final int page;
	private final int limit;
	private final List<String> conditions = new ArrayList<String>();
	private final Map<String, Object> params = new HashMap<String, Object>();

	public QueryFilter(int page, int limit) {
		this.page = page;
		this.limit = limit;
	}

	/**
	 * field op (realValue)，realValue 为数组或集合；value 是给人看的值，查询只用 realValue。
	 */
	public void addFilterWithRealValue(String field, Object value, Object realValue, QueryOP op) {
		// The name comes from the running count, so the first call binds filter0 and the second
		// filter1. For example, field ID_ with NOTIN adds ID_ NOT IN (:filter0).
		String name = "filter" + conditions.size();
		conditions.add(field + " " + op.getValue() + " (:" + name + ")");
		params.put(name, realValue instanceof Object[] ? Arrays.asList((Object[]) realValue) : realValue);
	}

	public void addParamsFilter(String key, Object value) {
		params.put(key, value);
	}

	public int getPage() {
		return page;
	}

	public int getLimit() {
		return limit;
	}

	public List<String> getConditions() {
		return conditions;
	}

	public Map<String, Object> getParams() {
		return params;
	}
}
