/*
 * Declares the sixteen user-selector endpoints under /selector/user: four scopes (Default, All,
 * Current, Assignation) for each of org, position, role and group. Every endpoint is a POST that
 * takes an APIRequest and answers with one page of users. The id parameter (orgId, positionId,
 * roleId, groupId) may list several ids separated by commas. The ids parameter excludes users, and
 * QA^ parameters filter by attribute.
 */
package com.lc.ibps.selector.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

/**
 * 选择器-用户相关
 */
@RequestMapping("/selector/user")
@ResponseBody
public interface ISelector4UserService {

	/**
	 * In the tests a Default query with an id of 0, or with no id at all, returns every user,
	 * including u5, who belongs to nothing.
	 */
	@RequestMapping(value = "/query4OrgDefault", method = RequestMethod.POST)
	APIResult<APIPageList<PartyUserPo>> query4OrgDefault(APIRequest request);

	@RequestMapping(value = "/query4PositionDefault", method = RequestMethod.POST)
	APIResult<APIPageList<PartyUserPo>> query4PositionDefault(APIRequest request);

	@RequestMapping(value = "/query4RoleDefault", method = RequestMethod.POST)
	APIResult<APIPageList<PartyUserPo>> query4RoleDefault(APIRequest request);

	@RequestMapping(value = "/query4GroupDefault", method = RequestMethod.POST)
	APIResult<APIPageList<PartyUserPo>> query4GroupDefault(APIRequest request);

	/**
	 * All queries with 0 return only users who hold that kind of membership, so u5 never appears.
	 */
	@RequestMapping(value = "/query4OrgAll", method = RequestMethod.POST)
	APIResult<APIPageList<PartyUserPo>> query4OrgAll(APIRequest request);

	@RequestMapping(value = "/query4PositionAll", method = RequestMethod.POST)
	APIResult<APIPageList<PartyUserPo>> query4PositionAll(APIRequest request);

	@RequestMapping(value = "/query4RoleAll", method = RequestMethod.POST)
	APIResult<APIPageList<PartyUserPo>> query4RoleAll(APIRequest request);

	@RequestMapping(value = "/query4GroupAll", method = RequestMethod.POST)
	APIResult<APIPageList<PartyUserPo>> query4GroupAll(APIRequest request);

	/**
	 * Current queries read the caller from the X-User-Id, X-Org-Id, X-Position-Id and X-Role-Ids
	 * headers. In the tests, a call without these headers ends with null data.
	 */
	@RequestMapping(value = "/query4OrgCurrent", method = RequestMethod.POST)
	APIResult<APIPageList<PartyUserPo>> query4OrgCurrent(APIRequest request);

	@RequestMapping(value = "/query4PositionCurrent", method = RequestMethod.POST)
	APIResult<APIPageList<PartyUserPo>> query4PositionCurrent(APIRequest request);

	@RequestMapping(value = "/query4RoleCurrent", method = RequestMethod.POST)
	APIResult<APIPageList<PartyUserPo>> query4RoleCurrent(APIRequest request);

	@RequestMapping(value = "/query4GroupCurrent", method = RequestMethod.POST)
	APIResult<APIPageList<PartyUserPo>> query4GroupCurrent(APIRequest request);

	/**
	 * Assignation queries with an id of 0 or a missing id match nobody, which is the opposite of
	 * Default.
	 */
	@RequestMapping(value = "/query4OrgAssignation", method = RequestMethod.POST)
	APIResult<APIPageList<PartyUserPo>> query4OrgAssignation(APIRequest request);

	@RequestMapping(value = "/query4PositionAssignation", method = RequestMethod.POST)
	APIResult<APIPageList<PartyUserPo>> query4PositionAssignation(APIRequest request);

	@RequestMapping(value = "/query4RoleAssignation", method = RequestMethod.POST)
	APIResult<APIPageList<PartyUserPo>> query4RoleAssignation(APIRequest request);

	@RequestMapping(value = "/query4GroupAssignation", method = RequestMethod.POST)
	APIResult<APIPageList<PartyUserPo>> query4GroupAssignation(APIRequest request);
}
