/*
 * Serves the user-selector endpoints. Each public method reads a scope id (org, position, role or
 * group) from the APIRequest and builds a QueryFilter with the inherited getQueryFilter. It then
 * narrows that filter to employees matching any "QA^"-prefixed attribute parameters and passes it
 * to one repository query, whose list getAPIPageList wraps into the APIResult. When the attribute
 * lookup finds no matching ids it throws, and every method catches that and returns an empty
 * result. Other failures are recorded through setExceptionResult with the ERROR_EMPLOYEE state.
 * The org queries set the repository's for-update mode before querying and clear it in a finally
 * block.
 */
package com.lc.ibps.selector.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.cloud.utils.RequestUtil;
import com.lc.ibps.org.party.builder.PartyParamsValidator;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;
import com.lc.ibps.org.party.repository.DefaultPartyUserRepository;
import com.lc.ibps.org.party.repository.PartyEmployeeRepository;
import com.lc.ibps.org.party.repository.PartyEntityRepository;
import com.lc.ibps.org.party.repository.PartyUserGroupRepository;
import com.lc.ibps.org.party.repository.PartyUserRepository;
import com.lc.ibps.org.party.repository.PartyUserRoleRepository;
import com.lc.ibps.selector.api.ISelector4UserService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 选择器-用户相关
 */
@Api(tags = "选择器-用户相关", value = "选择器-用户相关")
@Service
public class Selector4UserProvider extends GenericProvider implements ISelector4UserService {
	@Resource @Lazy
	private PartyUserRepository partyUserRepository;
	/**
	 * Role-based lookups (queryByRoleIds, query4RoleAll, query4RoleCurrent, query4RoleAssignation)
	 * go through this repository; the org, position and group lookups use partyUserRepository.
	 */
	@Resource @Lazy
	private DefaultPartyUserRepository defaultPartyUserRepository;
	@Resource @Lazy
	private PartyEntityRepository partyEntityRepository;

	@Resource @Lazy
	private PartyUserGroupRepository partyUserGroupRepository;
	@Resource @Lazy
	private PartyEmployeeRepository partyEmployeeRepository;
	@Resource @Lazy
	private PartyUserRoleRepository partyUserRoleRepository;

	/**
	 * Unscoped org selector. orgId falls back to "0" when the parameter is missing, which the API
	 * notes define as all data. Users listed in "ids" are excluded, so users already picked are
	 * not offered again.
	 */
	@Override
	@ApiOperation(value="用户选择框查询，不开启范围（组织）", notes="用户选择框查询，不开启范围（组织）；ids用户id，过滤ids存在的用户；orgId组织id，值为0查询全部数据")
	public APIResult<APIPageList<PartyUserPo>> query4OrgDefault(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true)APIRequest request) {
		APIResult<APIPageList<PartyUserPo>> result =new APIResult();
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4OrgDefault--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");   
			}
			String[] userIds = RequestUtil.getStringAryByStr(request, "ids");
			String orgId=RequestUtil.getString(request, "orgId", "0");
			QueryFilter queryFilter =getQueryFilter(request);
			// 用户属性查找
			try {
				// If attribute parameters match no employee, the helper throws and this catch
				// returns the result with no data and no error state. Any other exception thrown
				// in this step is handled the same way.
				getUserIdByAttrValue(request, queryFilter);
			} catch (Exception e) {
				return result;// 返回空数据
			}
			// NOT IN on ID_ is added only for a non-empty id array, so an absent "ids" parameter
			// adds no exclusion.
			if (BeanUtils.isNotEmpty(userIds)) {
				queryFilter.addFilterWithRealValue("ID_", userIds, userIds, QueryOP.NOTIN);
			}
			// The finally block always calls removeForUpdate, even when the query throws, so the
			// mode set here does not stay on the shared repository for later calls.
			partyUserRepository.setForUpdate();
			List<PartyUserPo> list;
			try {
				list = partyUserRepository.query4OrgDefault(queryFilter,orgId);
			} finally {
				partyUserRepository.removeForUpdate();
			}
			APIPageList<PartyUserPo> pageList = getAPIPageList(list);
			result.setData(pageList);
		} catch (Exception e) {
			// No exception escapes the method: the error code, its text and the cause are stored
			// on the result, which is then returned normally.
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}

	/**
	 * Unscoped position selector. positionId defaults to "0", which the API notes define as all
	 * data. This method applies no "ids" exclusion and no for-update mode.
	 */
	@Override
	@ApiOperation(value="用户选择框查询，不开启范围（岗位）", notes="用户选择框查询，不开启范围（岗位），positionId岗位id，值为0查全部数据")
	public APIResult<APIPageList<PartyUserPo>> query4PositionDefault(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true)APIRequest request) {
		APIResult<APIPageList<PartyUserPo>> result =new APIResult();
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4PositionDefault--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");   
			}
			QueryFilter queryFilter =getQueryFilter(request);
			String positionId=RequestUtil.getString(request, "positionId", "0");
			// 用户属性查找
			try {
				getUserIdByAttrValue(request, queryFilter);
			} catch (Exception e) {
				return result;// 返回空数据
			}
			List<PartyUserPo> list = partyUserRepository.query4PositionDefault(queryFilter,positionId);
			APIPageList<PartyUserPo> pageList = getAPIPageList(list);
			result.setData(pageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}
	/**
	 * Unscoped role selector. roleId has no default, so it may be absent. It is turned into a
	 * "roleIds" list parameter instead of being passed as a separate argument.
	 */
	@Override
	@ApiOperation(value="用户选择框查询，不开启范围（角色）", notes="用户选择框查询，不开启范围（角色），roleId角色id,值为0查全部人员")
	public APIResult<APIPageList<PartyUserPo>> query4RoleDefault(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true)APIRequest request) {
		APIResult<APIPageList<PartyUserPo>> result =new APIResult();
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4RoleDefault--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");   
			}
			QueryFilter queryFilter =getQueryFilter(request);
			String roleId =RequestUtil.getString(request, "roleId");

			// 用户属性查找
			try {
				getUserIdByAttrValue(request, queryFilter);
			} catch (Exception e) {
				return result;// 返回空数据
			}
			// Adds the roleIds parameter only for a real id. An absent roleId or "0" adds no
			// roleIds parameter to the filter.
			if (BeanUtils.isNotEmpty(roleId) && !"0".equals(roleId)) {
				List<String> idList=new ArrayList<String>();
				idList.add(roleId);
				// A comma-separated value replaces the single-element list with its parts. For
				// example "r1,r2" becomes [r1, r2], while "r1" stays [r1]. String.split drops
				// trailing empty strings, so "r1," also gives [r1].
				if(roleId.contains(",")) {
					 idList=new ArrayList<String>();
					 List<String> list = Arrays.asList(roleId.split(","));
					 for (String string : list) {
						idList.add(string);
					}
				}
				queryFilter.addParamsFilter("roleIds", idList);
			}
			List<PartyUserPo> list = defaultPartyUserRepository.queryByRoleIds(queryFilter);
			APIPageList<PartyUserPo> pageList  = getAPIPageList(list);
			result.setData(pageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}

	/**
	 * Unscoped group selector. groupId has no default and goes to the repository as read,
	 * including when it is null or "0".
	 */
	@Override
	@ApiOperation(value="用户选择框查询，不开启范围（用户组）", notes="用户选择框查询，不开启范围（用户组）,groupId用户组id，值为0查全部数据")
	public APIResult<APIPageList<PartyUserPo>> query4GroupDefault(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true)APIRequest request) {
		APIResult<APIPageList<PartyUserPo>> result =new APIResult();
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4GroupDefault--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");   
			}
			QueryFilter queryFilter =getQueryFilter(request);
			String groupId = RequestUtil.getString(request, "groupId");

			// 用户属性查找
			try {
				getUserIdByAttrValue(request, queryFilter);
			} catch (Exception e) {
				return result;// 返回空数据
			}
			List<PartyUserPo> list = partyUserRepository.query4GroupDefault(queryFilter,groupId);
			APIPageList<PartyUserPo> pageList = getAPIPageList(list);
			result.setData(pageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}
	/**
	 * Same flow as query4OrgDefault, including the "ids" exclusion and the for-update bracket, but
	 * it calls query4OrgAll. The notes say "0" limits the result to users who belong to an org.
	 */
	@Override
	@ApiOperation(value="用户选择框查询，开启范围（全部组织）", notes="用户选择框查询，开启范围（全部组织）；ids用户id，过滤ids存在的用户；orgId组织id，值为0查询全部数据有组织的人员数据")
	public APIResult<APIPageList<PartyUserPo>> query4OrgAll(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true)APIRequest request) {
		APIResult<APIPageList<PartyUserPo>> result =new APIResult();
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4OrgAll--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");   
			}
			String[] userIds= RequestUtil.getStringAryByStr(request, "ids");
			String orgId = RequestUtil.getString(request, "orgId", "0");
			QueryFilter queryFilter =getQueryFilter(request);
			// 用户属性查找
			try {
				getUserIdByAttrValue(request, queryFilter);
			} catch (Exception e) {
				return result;// 返回空数据
			}
			if (BeanUtils.isNotEmpty(userIds)) {
				queryFilter.addFilterWithRealValue("ID_", userIds, userIds, QueryOP.NOTIN);
			}
			// The try/finally pairing matches query4OrgDefault, so removeForUpdate runs even when
			// query4OrgAll throws.
			partyUserRepository.setForUpdate();
			List<PartyUserPo> list;
			try {
				list = partyUserRepository.query4OrgAll(queryFilter, orgId);
			} finally {
				partyUserRepository.removeForUpdate();
			}
			APIPageList<PartyUserPo> pageList = getAPIPageList(list);
			result.setData(pageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}

	/**
	 * Position-scoped listing over all positions. positionId has no default, and per the notes "0"
	 * means users bound to any position.
	 */
	@Override
	@ApiOperation(value="用户选择框查询，开启范围（全部岗位）", notes="用户选择框查询，开启范围（全部岗位），positionId岗位Id,值为0查询绑定岗位的人员数据")
	public APIResult<APIPageList<PartyUserPo>> query4PositionAll(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true)APIRequest request) {
		APIResult<APIPageList<PartyUserPo>> result =new APIResult();
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4PositionAll--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");   
			}
			QueryFilter queryFilter =getQueryFilter(request);
			String positionId=RequestUtil.getString(request, "positionId");

			// 用户属性查找
			try {
				getUserIdByAttrValue(request, queryFilter);
			} catch (Exception e) {
				return result;// 返回空数据
			}
			List<PartyUserPo> list = partyUserRepository.query4PositionAll(queryFilter, positionId);
			APIPageList<PartyUserPo> pageList = getAPIPageList(list);
			result.setData(pageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}

	/**
	 * Role-scoped listing over all roles, delegated to defaultPartyUserRepository. roleId is
	 * passed through unchanged.
	 */
	@Override
	@ApiOperation(value="用户选择框查询，开启范围（全部角色）", notes="用户选择框查询，开启范围（全部角色）,roleId角色Id,值为0查询绑定角色的人员数据")
	public APIResult<APIPageList<PartyUserPo>> query4RoleAll(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true)APIRequest request) {
		APIResult<APIPageList<PartyUserPo>> result =new APIResult();
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4RoleAll--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");   
			}
			QueryFilter queryFilter =getQueryFilter(request);
			String roleId=RequestUtil.getString(request, "roleId");

			// 用户属性查找
			try {
				getUserIdByAttrValue(request, queryFilter);
			} catch (Exception e) {
				return result;// 返回空数据
			}
			List<PartyUserPo> list = defaultPartyUserRepository.query4RoleAll(queryFilter,roleId);
			APIPageList<PartyUserPo> pageList = getAPIPageList(list);
			result.setData(pageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}

	/**
	 * Group-scoped listing over all groups. groupId is passed through unchanged.
	 */
	@Override
	@ApiOperation(value="用户选择框查询，开启范围（全部角色）", notes="用户选择框查询，开启范围（全部角色），groupId组织id，值为0查询绑定用户的人员数据")
	public APIResult<APIPageList<PartyUserPo>> query4GroupAll(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true)APIRequest request) {
		APIResult<APIPageList<PartyUserPo>> result =new APIResult();
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4GroupAll--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");   
			}
			QueryFilter queryFilter =getQueryFilter(request);
			String groupId=RequestUtil.getString(request, "groupId");

			// 用户属性查找
			try {
				getUserIdByAttrValue(request, queryFilter);
			} catch (Exception e) {
				return result;// 返回空数据
			}
			List<PartyUserPo> list = partyUserRepository.query4GroupAll(queryFilter, groupId);
			APIPageList<PartyUserPo> pageList = getAPIPageList(list);
			result.setData(pageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}

	/**
	 * Org selector limited to the caller's org. The requested org, or the caller's current org, is
	 * queried, optionally including sub-orgs, with the "ids" exclusion and the for-update bracket.
	 */
	@Override
	@ApiOperation(value="用户选择框查询，开启范围（当前组织）", notes="用户选择框查询，开启范围（当前组织）；ids用户id，过滤ids存在的用户；orgId组织id，空或者0查询全部数据，inclueChild是否包含子节点用户")
	public APIResult<APIPageList<PartyUserPo>> query4OrgCurrent(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true)APIRequest request) {
		APIResult<APIPageList<PartyUserPo>> result =new APIResult();
		try {
			// Checked before any parameter is read: a caller with no current org id gets an empty
			// result even if the request names an org.
			if(StringUtil.isEmpty(ContextUtil.getCurrentOrgId())) {//如果当前用户没有主组织，返回空数据
				return result;
			}
			if (logger.isDebugEnabled()) {
				logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4OrgCurrent--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");   
			}
			String[] userIds =RequestUtil.getStringAryByStr(request, "ids");
			// A missing orgId and the value "0" both resolve to the caller's current org id. For
			// example, orgId "0" with current org "o7" queries "o7". Any other value is used as
			// given.
			String orgId =RequestUtil.getString(request, "orgId", ContextUtil.getCurrentOrgId());
			if ("0".equals(orgId)) {
				orgId =ContextUtil.getCurrentOrgId();
			}
			// The API notes mention inclueChild and includeChild, but the flag read here is
			// "includeSub". It defaults to false, so sub-org users are left out unless the flag is
			// requested.
			boolean includeSub =RequestUtil.getBoolean(request, "includeSub", false);
			QueryFilter queryFilter =getQueryFilter(request);
			// 用户属性查找
			try {
				getUserIdByAttrValue(request, queryFilter);
			} catch (Exception e) {
				return result;// 返回空数据
			}
			if (BeanUtils.isNotEmpty(userIds)) {
				queryFilter.addFilterWithRealValue("ID_", userIds, userIds, QueryOP.NOTIN);
			}
			partyUserRepository.setForUpdate();
			List<PartyUserPo> list;
			try {
				list = partyUserRepository.query4OrgCurrent(queryFilter, orgId, includeSub);
			} finally {
				partyUserRepository.removeForUpdate();
			}
			APIPageList<PartyUserPo> pageList = getAPIPageList(list);
			result.setData(pageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}
	/**
	 * Position selector limited to the caller's positions. A missing positionId falls back to the
	 * context's current position id, and "0" expands to the positions of the current employee.
	 */
	@ApiOperation(value="用户选择框查询，开启范围（当前岗位）", notes="用户选择框查询，开启范围（当前岗位），positionId岗位id,值为0查询当前所拥有岗位下的人员数据，includeChild是否包含子节点数据")
	public APIResult<APIPageList<PartyUserPo>> query4PositionCurrent(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true)APIRequest request) {
		APIResult<APIPageList<PartyUserPo>> result =new APIResult();
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4PositionCurrent--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");   
			}
			QueryFilter queryFilter =getQueryFilter(request);
			String positionId = RequestUtil.getString(request, "positionId", ContextUtil.getCurrentPositionId());
			// The employee record is fetched by the current user id. Its positions string replaces
			// "0", so the repository receives whatever form getPositions holds. If no employee
			// record is found, positionId stays "0".
			if ("0".equals(positionId)) {
				//获取当前员工
				PartyEmployeePo emplyeePo = partyEmployeeRepository.get(ContextUtil.getCurrentUserId());
				if (BeanUtils.isNotEmpty(emplyeePo)) {
					positionId=emplyeePo.getPositions();
				}
			}
			// Returns an empty result when no position could be resolved. This covers an absent
			// parameter with no current position, and an employee whose positions value is blank.
			if (StringUtil.isBlank(positionId)) {
				return result;
			}  
			boolean includeSub = RequestUtil.getBoolean(request, "includeSub", false);		

			// 用户属性查找
			try {
				getUserIdByAttrValue(request, queryFilter);
			} catch (Exception e) {
				return result;// 返回空数据
			}
			// Starts as an empty PageList so getAPIPageList always receives a list; the repository
			// result replaces it when the branch below runs.
			List<PartyUserPo> list =new PageList<PartyUserPo>();
			if (ContextUtil.isSuper() || StringUtil.isNotEmpty(positionId)) {
				list = partyUserRepository.query4PositionCurrent(queryFilter,positionId, includeSub);
			}
			APIPageList<PartyUserPo> pageList = getAPIPageList(list);
			result.setData(pageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}

	/**
	 * Role selector limited to the caller's roles. A roleId of "0" is replaced by the comma-joined
	 * ids of the roles held in the context.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@ApiOperation(value="用户选择框查询，开启范围（当前角色）", notes="用户选择框查询，开启范围（当前角色），roleId角色id,值为0返回当前用户所拥有角色下的人员数据")
	public APIResult<APIPageList<PartyUserPo>> query4RoleCurrent(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true)APIRequest request) {
		APIResult<APIPageList<PartyUserPo>> result =new APIResult();
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4RoleCurrent--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");   
			}
			QueryFilter queryFilter =getQueryFilter(request);
			String roleId = RequestUtil.getString(request, "roleId");
			// The expansion runs only when the context holds roles. With none, roleId stays "0"
			// and passes the blank check below.
			if ("0".equals(roleId) && BeanUtils.isNotEmpty(ContextUtil.getCurrentRole())) {
				List<DefaultPartyRolePo> roles = ContextUtil.getCurrentRole();
				Iterator<DefaultPartyRolePo> iterator = roles.iterator();
				// 拼接当前用户的角色id，不保留占位的0
				roleId = "";
				while (iterator.hasNext()) {
					DefaultPartyRolePo userRolePo = iterator.next();
					// The separator depends on iterator.hasNext() after next(), so no trailing
					// comma is added. For example, roles with ids A and B build "A," and then
					// "A,B".
					roleId = StringUtil.build(roleId, StringUtil.build(userRolePo.getId(), iterator.hasNext() ? "," : ""));
				}				
			}
			// An absent or blank roleId returns early, before the attribute lookup, so no
			// repository call is made.
			if (StringUtil.isBlank(roleId)) {
				return result;
			}
			// 用户属性查找
			try {
				getUserIdByAttrValue(request, queryFilter);
			} catch (Exception e) {
				return result;// 返回空数据
			}
			List<PartyUserPo> list = defaultPartyUserRepository.query4RoleCurrent(queryFilter, roleId);
			APIPageList<PartyUserPo> pageList = getAPIPageList(list);
			result.setData(pageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}

	/**
	 * Group selector limited to the caller's groups. A groupId of "0" is replaced by the
	 * comma-joined group ids of the current user's group memberships.
	 */
	@ApiOperation(value="用户选择框查询，开启范围（当前用户组）", notes="用户选择框查询，开启范围（当前用户组）；groupId用户组id,值为0返回当前用户所拥有用户组下的人员数据")
	public APIResult<APIPageList<PartyUserPo>> query4GroupCurrent(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true)APIRequest request) {
		APIResult<APIPageList<PartyUserPo>> result =new APIResult();
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4GroupCurrent--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");   
			}
			QueryFilter queryFilter =getQueryFilter(request);
			String groupId= RequestUtil.getString(request, "groupId");
			if ("0".equals(groupId)) {
				// Memberships are looked up by the current user id. If the user has none, groupId
				// stays "0" and is passed to the repository.
				List<PartyUserGroupPo> userGroups = partyUserGroupRepository.findByUserId(ContextUtil.getCurrentUserId());
				if (BeanUtils.isNotEmpty(userGroups)) {
					String ids = "";
					Iterator<PartyUserGroupPo> iterator = userGroups.iterator();
					while (iterator.hasNext()) {
						PartyUserGroupPo partyUserGroupPo = iterator.next();
						// Same join rule as the role ids: memberships for groups g1 and g2 give
						// "g1," and then "g1,g2".
						ids=StringUtil.build(ids, partyUserGroupPo.getGroupId(), iterator.hasNext()?",":"");
					}
					groupId=ids;
				}
			}
			// A missing or blank groupId ends the call with an empty result before any query runs.
			if (StringUtil.isBlank(groupId)) {
				return result;
			}

			// 用户属性查找
			try {
				getUserIdByAttrValue(request, queryFilter);
			} catch (Exception e) {
				return result;// 返回空数据
			}
			List<PartyUserPo> list = partyUserRepository.query4GroupCurrent(queryFilter, groupId);
			APIPageList<PartyUserPo> pageList = getAPIPageList(list);
			result.setData(pageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}

	/**
	 * Org selector restricted to an explicitly given org. orgId has no default and is passed
	 * through as read; the API notes say "0" returns nothing. It adds the "ids" exclusion, the
	 * includeSub flag and the for-update bracket.
	 */
	@Override
	@ApiOperation(value="用户选择框查询，开启范围（指定组织）", notes="用户选择框查询，开启范围（指定组织）；ids用户id，过滤ids存在的用户；orgId组织id，值为0返回空；includeChild是否展示子节点数据")
	public APIResult<APIPageList<PartyUserPo>> query4OrgAssignation(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true)APIRequest request) {
		APIResult<APIPageList<PartyUserPo>> result =new APIResult();
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4OrgAssignation--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");   
			}
			String[] userIds =RequestUtil.getStringAryByStr(request, "ids");
			String orgId =RequestUtil.getString(request, "orgId");
			QueryFilter queryFilter =getQueryFilter(request);
			boolean includeSub = RequestUtil.getBoolean(request, "includeSub", false);

			// 用户属性查找
			try {
				getUserIdByAttrValue(request, queryFilter);
			} catch (Exception e) {
				return result;// 返回空数据
			}
			if (BeanUtils.isNotEmpty(userIds)) {
				queryFilter.addFilterWithRealValue("ID_", userIds, userIds, QueryOP.NOTIN);
			}
			// As in the other org queries, the finally block resets the mode whether
			// query4OrgAssignation returns or throws.
			partyUserRepository.setForUpdate();
			List<PartyUserPo> list;
			try {
				list = partyUserRepository.query4OrgAssignation(queryFilter, orgId, includeSub);
			} finally {
				partyUserRepository.removeForUpdate();
			}
			APIPageList<PartyUserPo> pageList = getAPIPageList(list);
			result.setData(pageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}

	/**
	 * Position selector restricted to an explicitly given position. positionId and includeSub are
	 * passed through with no fallback to the caller's context.
	 */
	@Override
	@ApiOperation(value="用户选择框查询，开启范围（指定岗位）", notes="用户选择框查询，开启范围（指定岗位）；positionId岗位id,值为0返回空；includeChild是否展示子节点数据")
	public APIResult<APIPageList<PartyUserPo>> query4PositionAssignation(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true)APIRequest request) {
		APIResult<APIPageList<PartyUserPo>> result =new APIResult();
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4PositionAssignation--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");   
			}
			QueryFilter queryFilter =getQueryFilter(request);
			String positionId =RequestUtil.getString(request, "positionId");
			boolean includeSub =RequestUtil.getBoolean(request, "includeSub", false);

			// 用户属性查找
			try {
				getUserIdByAttrValue(request, queryFilter);
			} catch (Exception e) {
				return result;// 返回空数据
			}
			List<PartyUserPo> list = partyUserRepository.query4PositionAssignation(queryFilter, positionId, includeSub);
			APIPageList<PartyUserPo> pageList = getAPIPageList(list);
			result.setData(pageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}

	/**
	 * Role selector restricted to an explicitly given role, delegated to
	 * defaultPartyUserRepository.
	 */
	@Override
	@ApiOperation(value="用户选择框查询，开启范围（指定角色）", notes="用户选择框查询，开启范围（指定角色）；roleId角色id,值为0返回空")
	public APIResult<APIPageList<PartyUserPo>> query4RoleAssignation(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true)APIRequest request) {
		APIResult<APIPageList<PartyUserPo>> result =new APIResult();
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4RoleAssignation--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");   
			}
			QueryFilter queryFilter =getQueryFilter(request);
			String roleId =RequestUtil.getString(request, "roleId");
			// Unlike query4RoleAll, a blank roleId returns an empty result here before the
			// attribute lookup runs.
			if (StringUtil.isBlank(roleId)) {
				return result;
			}

			// 用户属性查找
			try {
				getUserIdByAttrValue(request, queryFilter);
			} catch (Exception e) {
				return result;// 返回空数据
			}
			List<PartyUserPo> list = defaultPartyUserRepository.query4RoleAssignation(queryFilter, roleId);
			APIPageList<PartyUserPo> pageList = getAPIPageList(list);
			result.setData(pageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}

	/**
	 * Group selector restricted to an explicitly given group. groupId is passed through unchanged,
	 * with no blank check.
	 */
	@Override
	@ApiOperation(value="用户选择框查询，开启范围（指定用户组）", notes="用户选择框查询，开启范围（指定用户组）；groupId用户组id,值为0返回空")
	public APIResult<APIPageList<PartyUserPo>> query4GroupAssignation(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true)APIRequest request) {
		APIResult<APIPageList<PartyUserPo>> result =new APIResult();
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("com.lc.ibps.selector.provider.Selector4UserProvider.query4GroupAssignation--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");   
			}
			QueryFilter queryFilter =getQueryFilter(request);
			String groupId =RequestUtil.getString(request, "groupId");

			// 用户属性查找
			try {
				getUserIdByAttrValue(request, queryFilter);
			} catch (Exception e) {
				return result;// 返回空数据
			}
			List<PartyUserPo> list = partyUserRepository.query4GroupAssignation(queryFilter, groupId);
			APIPageList<PartyUserPo> pageList = getAPIPageList(list);
			result.setData(pageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_EMPLOYEE.getCode(), StateEnum.ERROR_EMPLOYEE.getText(), e);
		}
		return result;
	}



	/**
	 * 通过用户属性查找(属性必须是PartyEmployee)
	 * @param request
	 * @param queryFilter
	 */
	@SuppressWarnings("unchecked")
		private void getUserIdByAttrValue(APIRequest request,  QueryFilter queryFilter){
			// 用户属性查找
			Map<String, Object> attrParams =RequestUtil.getMapByProfix(request, "QA^");
			// With no attribute parameters the filter is left untouched and nothing is thrown.
			if (BeanUtils.isNotEmpty(attrParams)) {
				// Matching is done against employee-type party entities only, so the resulting ids
				// are employee ids.
				List<String> ids = findByAttrKeyValue(attrParams,PartyType.EMPLOYEE.getValue());
				// An empty match throws instead of adding an empty IN list. Every caller catches
				// this and returns an empty result.
				if(BeanUtils.isEmpty(ids)) {
					throw new BaseException(StateEnum.ERROR_ENTITY_NO_ID_THAT_MATCHES_THE_ATTRIBUTE.getCode(),StateEnum.ERROR_ENTITY_NO_ID_THAT_MATCHES_THE_ATTRIBUTE.getText());
				}
				// The IN filter on ID_ combines with any NOT IN exclusion that callers add
				// afterwards. A user must match the attributes and also be absent from "ids".
				queryFilter.addFilterWithRealValue("ID_", ids, ids, QueryOP.IN);
			}
		}

	/**
	 * 通过用户属性查询用户
	 *根据属性和值部分匹配得到所有po,
	 *传回id数组
	 * @param map 用来进行属性匹配的参数
	 * @return
	 */
	private List<String> findByAttrKeyValue(Map<String, Object> map,String partyType) {
		// Validates the map, using "参数为空" as the failure message.
		PartyParamsValidator.paramValidateObject(map, "参数为空");
		// Starts from the ids of all entities of the given type, so each attribute value can only
		// remove ids from this list.
		List<String> entitys = getIds(partyEntityRepository.findByPartyType(partyType));
		String[] mapValue = null;
		// Each entry's value is cast to String and split on commas. Every non-empty part narrows
		// the list, so ids must match all values of all keys. For example, {dept: "a,b"} keeps
		// only ids matching both dept=a and dept=b.
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			mapValue = ((String) entry.getValue()).split(",");
			for (String value : mapValue) {
				// Empty parts such as the middle of "a,,b" are skipped. If every part is empty,
				// the full list of entities of that type is returned.
				if (StringUtils.isNotEmpty(value)) {
					// One repository lookup runs per key/value pair, and retainAll keeps the
					// starting order of the surviving ids.
					entitys.retainAll(getIds(partyEntityRepository.findByAttrKeyValue(entry.getKey(), value, partyType)));// 取交集
				}
			}
		}
		return entitys;
	}

	/**
	 * Maps entities to their ids in list order, presizing the result to the input size.
	 */
	private List<String> getIds(List<PartyEntityPo> list) {
		List<String> ids = new ArrayList<String>(list.size());
		for (PartyEntityPo po : list) {
			ids.add(po.getId());
		}
		return ids;
	}

	
}
