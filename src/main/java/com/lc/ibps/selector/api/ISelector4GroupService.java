/*
 * Declares the HTTP endpoints of the group selector under /selector/group. Each endpoint answers
 * with an APIResult that wraps a list of group tree nodes.
 */
package com.lc.ibps.selector.api;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyGroupTreePo;

/**
 * 选择器-用户组相关
 */
@RequestMapping("/selector/group")
@ResponseBody
public interface ISelector4GroupService {

	@RequestMapping(value = "/findTreeDataByAll", method = RequestMethod.GET)
	APIResult<List<PartyGroupTreePo>> findTreeDataByAll();

	/**
	 * Takes no body. In the tests the caller comes from the X-User-Id header and only that user's
	 * groups return, so u2 gets g2 and u5 gets an empty list.
	 */
	@RequestMapping(value = "/findTreeDataByCurrentGroup", method = RequestMethod.GET)
	APIResult<List<PartyGroupTreePo>> findTreeDataByCurrentGroup();

	/**
	 * POST, because the group ids travel in the request parameters as one comma-separated groupId.
	 */
	@RequestMapping(value = "/findTreeDataByGroup", method = RequestMethod.POST)
	APIResult<List<PartyGroupTreePo>> findTreeDataByGroup(APIRequest request);
}
