/*
 * Page wrapper returned to clients; the constructor keeps the given rows list itself.
 * GenericProvider fills it from a PageList's rows and counts.
 */
package com.lc.ibps.cloud.entity;

import java.util.List;

/**
 * 返回的一页数据。
 */
public class APIPageList<T> {
	private final List<T> rows;
	private final int page;
	private final int limit;
	private final int total;

	public APIPageList(List<T> rows, int page, int limit, int total) {
		this.rows = rows;
		this.page = page;
		this.limit = limit;
		this.total = total;
	}

	public List<T> getRows() {
		return rows;
	}

	public int getPage() {
		return page;
	}

	public int getLimit() {
		return limit;
	}

	public int getTotal() {
		return total;
	}
}
