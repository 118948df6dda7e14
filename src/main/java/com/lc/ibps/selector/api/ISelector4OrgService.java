/*
 * Declares the HTTP endpoints of the org selector under /selector/org. Unlike the group selector,
 * all three are POST and take an APIRequest, whose parameters carry orgId, orgIds, includeSub and
 * QA^ attribute filters.
 */
package com.lc.ibps.selector.api;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyEntityTreePo;

/**
 * 选择器-组织相关
 */
@RequestMapping("/selector/org")
@ResponseBody
public interface ISelector4OrgService {

	/**
	 * Even the unfiltered tree takes a request, because orgId chooses where the tree starts.
	 */
	@RequestMapping(value = "/findTreeDataByAll", method = RequestMethod.POST)
	APIResult<List<PartyEntityTreePo>> findTreeDataByAll(APIRequest request);

	@RequestMapping(value = "/findTreeDataByCurrentOrg", method = RequestMethod.POST)
	APIResult<List<PartyEntityTreePo>> findTreeDataByCurrentOrg(APIRequest request);

	/**
	 * orgIds names the orgs to show, comma-separated, and orgId can limit them to one branch.
	 */
	@RequestMapping(value = "/findTreeDataByOrg", method = RequestMethod.POST)
	APIResult<List<PartyEntityTreePo>> findTreeDataByOrg(APIRequest request);
}
