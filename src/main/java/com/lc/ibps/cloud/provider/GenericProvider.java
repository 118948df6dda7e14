/*
 * Helpers shared by providers. They build a QueryFilter that carries only page and limit, wrap a
 * repository page into an APIPageList, and record a failure by logging it and writing the code,
 * the text and the exception message into the result.
 */
package com.lc.ibps.cloud.provider;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

/**
 * provider 的公共方法。
 */
public abstract class GenericProvider {
	protected final Logger logger = LoggerFactory.getLogger(getClass());

	protected QueryFilter getQueryFilter(APIRequest request) {
		return new QueryFilter(request.getPage(), request.getLimit());
	}

	/**
	 * list 须为 repository 查出的 PageList，页码和总数取自它。
	 */
	protected <T> APIPageList<T> getAPIPageList(List<T> list) {
		// Any list that is not a PageList fails this cast with ClassCastException.
		PageList<T> pageList = (PageList<T>) list;
		return new APIPageList<T>(pageList, pageList.getPage(), pageList.getLimit(), pageList.getTotal());
	}

	protected void setExceptionResult(APIResult<?> result, int code, String text, Exception e) {
		logger.error(text, e);
		result.setState(code);
		result.setMessage(text);
		result.setCause(e.getMessage());
	}
}
