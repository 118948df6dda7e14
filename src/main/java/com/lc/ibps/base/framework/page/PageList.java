/*
 * An ArrayList that holds one page's rows plus page, limit and total. Total counts the matches
 * across all pages: with 45 matches and limit 20, page 3 holds 5 rows.
 */
package com.lc.ibps.base.framework.page;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 一页数据，同时带着页码、每页条数和总条数。
 */
public class PageList<T> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;

	private int page;
	private int limit;
	private int total;

	public PageList() {
	}

	public PageList(Collection<T> rows, int page, int limit, int total) {
		super(rows);
		this.page = page;
		this.limit = limit;
		this.total = total;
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
