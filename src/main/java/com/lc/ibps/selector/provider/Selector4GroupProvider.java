/*
 * Serves the group selector: each operation collects party-group records (all of them, those the
 * current user belongs to, or those named in the request), passes them to
 * PartyGroupTreeBuilder.buildTree and returns the nodes in an APIResult. All three methods follow
 * the same shape: copy the built nodes into a fresh list, set a localized success message, and on
 * any exception let the inherited setExceptionResult fill the result with the ERROR_GROUP code and
 * text instead of throwing.
 */
package com.lc.ibps.selector.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.cloud.utils.RequestUtil;
import com.lc.ibps.org.party.builder.PartyGroupTreeBuilder;
import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyGroupTreePo;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;
import com.lc.ibps.org.party.repository.PartyGroupRepository;
import com.lc.ibps.org.party.repository.PartyUserGroupRepository;
import com.lc.ibps.selector.api.ISelector4GroupService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 
 * <pre> 
 * 描述：GroupProvider接口服务实现类
 * </pre>
 */
@Api(tags = { "选择器-用户组相关" }, value = "选择器-用户组相关")
@Service
public class Selector4GroupProvider extends GenericProvider implements ISelector4GroupService {
// Injected with @Lazy, so Spring resolves the repository on first use rather than at startup; it
// serves both the full and the id-based group lookups.
@Resource
@Lazy
	private PartyGroupRepository partyGroupRepository;
	// Maps users to groups; read only by the current-group query to turn the logged-in user into
	// group ids.
	@Resource
	@Lazy
	private PartyUserGroupRepository partyUserGroupRepository;
	
	// Builds a tree of every group. The builder output is copied into a new list only when
	// BeanUtils.isNotEmpty accepts it, so data is always a list created here; the message key is
	// the same one the other two queries use.
	@ApiOperation(value = "查询所有用户组信息", notes = "查询所有用户组信息")
	@Override
	public APIResult<List<PartyGroupTreePo>> findTreeDataByAll() {
		APIResult<List<PartyGroupTreePo>> result = new APIResult<List<PartyGroupTreePo>>();
		try{
			List<PartyGroupTreePo> groupTreePoList = new ArrayList<PartyGroupTreePo>();
			List<PartyGroupPo> groupPoList = partyGroupRepository.findAll();
			List<PartyGroupTreePo> gt = PartyGroupTreeBuilder.buildTree(groupPoList);
			if(BeanUtils.isNotEmpty(gt)){
				groupTreePoList.addAll(gt);
			}
			result.setData(groupTreePoList);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyGroupProvider.findTreeData"));
		}catch(Exception e){
			setExceptionResult(result, StateEnum.ERROR_GROUP.getCode() , StateEnum.ERROR_GROUP.getText(), e);
		}
		return result;
	}

	// Memberships are read by user id, their group ids collected in membership order and fetched
	// in one findByIds call. A user with no memberships skips the lookup, so buildTree receives an
	// empty list and the response holds an empty list rather than an error.
	@ApiOperation(value = "查询所在用户组信息", notes = "查询所在用户组信息")
	@Override
	public APIResult<List<PartyGroupTreePo>> findTreeDataByCurrentGroup() {
		APIResult<List<PartyGroupTreePo>> result = new APIResult<List<PartyGroupTreePo>>();
		try{
			List<PartyGroupTreePo> groupTreePoList = new ArrayList<PartyGroupTreePo>();
			List<PartyGroupPo> groupPoList = new ArrayList<PartyGroupPo>();
			String userId = ContextUtil.getCurrentUserId();
			List<PartyUserGroupPo> ugPoList = partyUserGroupRepository.findByUserId(userId);
			if(BeanUtils.isNotEmpty(ugPoList)){
				List<String> idsList = new ArrayList<String>();
				for (PartyUserGroupPo ugPo : ugPoList) {
					idsList.add(ugPo.getGroupId());
				}
				groupPoList = partyGroupRepository.findByIds(idsList);
			}
			List<PartyGroupTreePo> gt = PartyGroupTreeBuilder.buildTree(groupPoList);
			if(BeanUtils.isNotEmpty(gt)){
				groupTreePoList.addAll(gt);
			}
			result.setData(groupTreePoList);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyGroupProvider.findTreeData"));
		}catch(Exception e){
			setExceptionResult(result, StateEnum.ERROR_GROUP.getCode() , StateEnum.ERROR_GROUP.getText(), e);
		}
		return result;
	}

	// groupId is split on commas as given, with no trimming: "g1,g2," yields [g1, g2] because
	// String.split drops trailing empty strings, while "g1,,g2" passes an empty id in the middle.
	// A failure while parsing or looking up is reported as ERROR_GROUP.
	@ApiOperation(value = "查询指定用户组信息", notes = "查询指定用户组信息；groupId用户组id，多个值英文逗号隔开")
	@Override
	public APIResult<List<PartyGroupTreePo>> findTreeDataByGroup(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<List<PartyGroupTreePo>> result = new APIResult<List<PartyGroupTreePo>>();
		try{
			String partyId = RequestUtil.getString(request, "groupId");
			List<PartyGroupTreePo> groupTreePoList = new ArrayList<PartyGroupTreePo>();
			List<String> partyIdList = Arrays.asList(partyId.split(","));
			List<PartyGroupPo> groupPoList = partyGroupRepository.findByIds(partyIdList);
			List<PartyGroupTreePo> gt = PartyGroupTreeBuilder.buildTree(groupPoList);
			if(BeanUtils.isNotEmpty(gt)){
				groupTreePoList.addAll(gt);
			}
			result.setData(groupTreePoList);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.org.provider.PartyGroupProvider.findTreeData"));
		}catch(Exception e){
			setExceptionResult(result, StateEnum.ERROR_GROUP.getCode() , StateEnum.ERROR_GROUP.getText(), e);
		}
		return result;
	}
}
