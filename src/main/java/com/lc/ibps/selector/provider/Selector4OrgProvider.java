/*
 * Serves the organization selector: three queries load org-type party trees from
 * PartyEntityRepository by different rules (everything or one subtree, the caller's own
 * organization, or an explicit id set), then pass them through filterByIds and unique. Request
 * parameters prefixed QA^ narrow the result; findByAttrKeyValueJson turns them into a JSON array
 * of matching ids, and if that text is not a JSON array the query returns an empty result at once.
 * Exceptions are reported with the ERROR_ORG code and text via the inherited setExceptionResult.
 */
package com.lc.ibps.selector.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.cloud.utils.RequestUtil;
import com.lc.ibps.org.party.builder.PartyEntityTreeBuilder;
import com.lc.ibps.org.party.builder.PartyParamsValidator;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityTreePo;
import com.lc.ibps.org.party.repository.PartyEmployeeRepository;
import com.lc.ibps.org.party.repository.PartyEntityRepository;
import com.lc.ibps.org.party.repository.PartyOrgRepository;
import com.lc.ibps.selector.api.ISelector4OrgService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;

@Api(tags = { "选择器-组织相关" }, value = "选择器-组织相关")
@Service
public class Selector4OrgProvider extends GenericProvider implements ISelector4OrgService {
// Source of every tree and entity lookup here, including the attribute matching behind the QA^
// filters.
@Resource
@Lazy
	private PartyEntityRepository partyEntityRepository;
	@Resource
	@Lazy
	private PartyOrgRepository partyOrgRepository;
	// Read only to find the organization of a non-super user in findTreeDataByCurrentOrg.
	@Resource
	@Lazy
	private PartyEmployeeRepository partyEmployeeRepository;

	// A blank orgId and a non-blank one call findTreeByTypePid with different flag sets
	// (true,false,false versus false,false,true); the blank orgId is still passed through. With no
	// QA^ parameters ids stays null, so filterByIds keeps every node.
	@ApiOperation(value = "获取所有组织树", notes = "获取所有组织树；orgId组织id")
	@Override
	public APIResult<List<PartyEntityTreePo>> findTreeDataByAll(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<List<PartyEntityTreePo>> result = new APIResult<List<PartyEntityTreePo>>();
		try{
			String orgId = RequestUtil.getString(request, "orgId");
			//自定义查询添加
			Map<String,Object> attrParams = RequestUtil.getMapByProfix(request, "QA^");
			List<String> ids = null;
			if(BeanUtils.isNotEmpty(attrParams)){
				String data = this.findByAttrKeyValueJson(attrParams, PartyType.ORG.getValue());
				if(JacksonUtil.isNotJsonArray(data)){
					return  result;
				}
				ids = JacksonUtil.getDTOList(data,String.class);
			}
			
			List<PartyEntityTreePo> groupTreeList;
			if(StringUtil.isBlank(orgId)){
				groupTreeList = partyEntityRepository.findTreeByTypePid(PartyType.ORG.getValue(),orgId,true,false,false);
			}else{
				groupTreeList = partyEntityRepository.findTreeByTypePid(PartyType.ORG.getValue(),orgId,false,false,true);
			}
			
			List<PartyEntityTreePo> treeData = this.filterByIds(ids, groupTreeList);
			result.setData(this.unique(treeData));
		}catch(Exception e){
			setExceptionResult(result, StateEnum.ERROR_ORG.getCode() , StateEnum.ERROR_ORG.getText(), e);
		}
		return result;
	}
	

	@ApiOperation(value = "获取所在组织组织树", notes = "获取所在组织组织树；orgId组织id；includeSub是否包含子节点")
	@Override
	public APIResult<List<PartyEntityTreePo>> findTreeDataByCurrentOrg(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<List<PartyEntityTreePo>> result = new APIResult<List<PartyEntityTreePo>>();
		try{
			String orgId = RequestUtil.getString(request, "orgId");
			List<PartyEntityTreePo> groupTreeList = new ArrayList<PartyEntityTreePo>();
			// Parsed later with Boolean.valueOf, so only "true" in any letter case enables
			// sub-nodes; "yes" or "1" count as false.
			String includeSub =  RequestUtil.getString(request, "includeSub","false");
			//自定义查询添加
			Map<String,Object> attrParams = RequestUtil.getMapByProfix(request, "QA^");
			List<String> ids = null;
			if(BeanUtils.isNotEmpty(attrParams)){
				String data = this.findByAttrKeyValueJson(attrParams, PartyType.ORG.getValue());
				if(JacksonUtil.isNotJsonArray(data)){
					return  result;
				}
				ids = JacksonUtil.getDTOList(data,String.class);
			}
			
			// Super users get a tree from the requested orgId with one of three flag sets: blank,
			// the literal "0", or any other id. Other users ignore the requested orgId and use the
			// groupID of their employee record; without that record or with a blank groupID the
			// list stays empty and data is an empty list.
			if (ContextUtil.isSuper())
			{
				if(StringUtil.isBlank(orgId)){
					groupTreeList = partyEntityRepository.findTreeByTypePid(PartyType.ORG.getValue(),orgId,true,false,false);
				}
				else if( "0".equals(orgId)){
					 groupTreeList = partyEntityRepository.findTreeByTypePid(PartyType.ORG.getValue(),orgId,false,false,true);
				}
				else {
					groupTreeList = partyEntityRepository.findTreeByTypePid(PartyType.ORG.getValue(),orgId,false,true,true);
				}
			}
			else{
				String userId = ContextUtil.getCurrentUserId();
				PartyEmployeePo partyEmployee = partyEmployeeRepository.get(userId);
				if(BeanUtils.isNotEmpty(partyEmployee)){
					if(StringUtil.isNotBlank(partyEmployee.getGroupID())){
						orgId = partyEmployee.getGroupID();
						if(!Boolean.valueOf(includeSub)){
							groupTreeList = partyEntityRepository.findTreeByTypePid(PartyType.ORG.getValue(),orgId,true,true,false);
						}
						else {
							groupTreeList = partyEntityRepository.findTreeByTypePid(PartyType.ORG.getValue(),orgId,true,true,true);
						}
					}
				}
				
			}
			
			List<PartyEntityTreePo> treeData = this.filterByIds(ids, groupTreeList);
			result.setData(this.unique(treeData));
		}catch(Exception e){
			setExceptionResult(result, StateEnum.ERROR_ORG.getCode() , StateEnum.ERROR_ORG.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "获取指定组织组织树", notes = "获取指定组织组织树；orgId组织id；orgIds指定组织设置的所有id；includeSub是否包含子节点")
	@Override
	public APIResult<List<PartyEntityTreePo>> findTreeDataByOrg(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<List<PartyEntityTreePo>> result = new APIResult<List<PartyEntityTreePo>>();
		try{
			List<PartyEntityTreePo> groupTreeList = new ArrayList<PartyEntityTreePo>();
			boolean includeSub = RequestUtil.getBoolean(request, "includeSub",false);
			//自定义查询添加
			Map<String,Object> attrParams = RequestUtil.getMapByProfix(request, "QA^");
			List<String> ids = null;
			if(BeanUtils.isNotEmpty(attrParams)){
				String data = this.findByAttrKeyValueJson(attrParams, PartyType.ORG.getValue());
				if(JacksonUtil.isNotJsonArray(data)){
					return  result;
				}
				ids = JacksonUtil.getDTOList(data,String.class);
			}
			// orgIds is required: when blank the method returns before any tree is read, leaving
			// data unset. orgId defaults to "0", which selects the id-list lookup over orgIds; any
			// other value is treated as a parent node.
			String orgId =  RequestUtil.getString(request, "orgId", "0");
			String orgIds =  RequestUtil.getString(request, "orgIds");
			if(StringUtil.isBlank(orgIds)){
				return result;
			}
			if ("0".equals(orgId)) {
				List<String> partyIdList = Arrays.asList(orgIds.split(","));
				groupTreeList = partyEntityRepository.findTreeByIds(partyIdList, PartyType.ORG.getValue(),true);
			} else {
				if (includeSub) {
					// With includeSub the subtree found by path under orgId is rebuilt into tree
					// nodes, and orgIds is not applied to it.
					List<PartyEntityPo> entities = partyEntityRepository.findByPathPartyType(orgId, PartyType.ORG.getValue());
					groupTreeList = PartyEntityTreeBuilder.build(entities);
				} else {
					// Without includeSub only the children of orgId are read and kept when their
					// id is in orgIds; children [a, c] with orgIds "a,b" leave [a]. Removing
					// through the iterator requires the returned list to be modifiable.
					groupTreeList = partyEntityRepository.getTreeByTypeAndPid(PartyType.ORG.getValue(), orgId, false);
					List<String> orgIdList = Arrays.asList(orgIds.split(","));
					Iterator<PartyEntityTreePo> iterator = groupTreeList.iterator();
					while (iterator.hasNext()) {
						PartyEntityTreePo partyEntityTreePo = iterator.next();
						if (!orgIdList.contains(partyEntityTreePo.getId())) {
							iterator.remove();
						}
					}
				}
				// 移除指定的树节点
				Iterator<PartyEntityTreePo> iterator = groupTreeList.iterator();
				// Drops the node whose id equals orgId from whichever list was built, so orgId
				// itself is never among the returned nodes.
				while (iterator.hasNext()) {
					PartyEntityTreePo partyEntityTreePo = iterator.next();
					if(orgId.equals(partyEntityTreePo.getId())){
						iterator.remove();
					}
				}
			}
			
			List<PartyEntityTreePo> treeData = this.filterByIds(ids, groupTreeList);
			result.setData(this.unique(treeData));
		}catch(Exception e){
			setExceptionResult(result, StateEnum.ERROR_ORG.getCode() , StateEnum.ERROR_ORG.getText(), e);
		}
		return result;
	}
	
	/**
   	 * 类型标识查询(org,JOB,role)-自定义组件-拼接可用
   	 * @param map
   	 * @param partyType
   	 * @return
   	 */
    public String findByAttrKeyValueJson(Map<String,Object> map,String partyType){
    	// Starts from the ids of every entity of the given party type and intersects them with the
    	// ids matching each key and each comma-separated value, so all conditions must hold.
    	// Example: type ids {1,2,3} and one entry "x,y", with x matching {1,2} and y matching
    	// {2,3}, leave {2}. Empty values are skipped and each map value is cast to String. An
    	// empty intersection still serializes to a JSON array, so callers continue with an empty
    	// id list.
    	PartyParamsValidator.paramValidateObject(map, "参数为空");
    	List<String> entitys = getIds(partyEntityRepository.findByPartyType(partyType));
    	String[] mapValue = null;
    	for(Map.Entry<String,Object> entry:map.entrySet()){
    		mapValue = ((String)entry.getValue()).split(",");
    		for(String value:mapValue){
    			if(StringUtils.isNotEmpty(value)){
        			entitys.retainAll(getIds(partyEntityRepository.findByAttrKeyValue(entry.getKey(),value,partyType)));
    			}
    		}
    	}
    	return JacksonUtil.toJsonString(entitys);
    }
    
    /**
     * 获取id
     * */
    private List<String> getIds(List<PartyEntityPo> list) {
    	List<String> ids = new ArrayList<String>(list.size());
		for(PartyEntityPo po:list){
			ids.add(po.getId());
		}
		return ids;
	}
    
    private List<PartyEntityTreePo> unique( List<PartyEntityTreePo> result ){
		// A LinkedHashMap keyed by id keeps each id at the position where it first appeared but
		// holds the node put last for it: [A1, B, A2] becomes [A2, B].
		Map<String,PartyEntityTreePo> map = new LinkedHashMap<String, PartyEntityTreePo>();
		for(PartyEntityTreePo partyEntityTreePo: result){
			map.put(partyEntityTreePo.getId(), partyEntityTreePo);
		}
		return new ArrayList<PartyEntityTreePo>(map.values());
	}
	
	 /**
	 * 根据id过滤组织数据得到父节点为0的树
	 * */
	private List<PartyEntityTreePo> filterByIds(List<String> ids, List<PartyEntityTreePo> partyEntityList) {
		// With an id list, a node stays when its id is listed or its parent is null; each kept
		// node with a non-null parent then gets parent "0", lifting it to the top level. Example:
		// R (parent null), A (parent R), B (parent A) with ids [B] gives R and B, with B now under
		// "0". The parent is changed on the node objects themselves.
		List<PartyEntityTreePo> result = new ArrayList<PartyEntityTreePo>();
		if(ids != null){
			for(PartyEntityTreePo partyEntityPo:partyEntityList){
				if((ids.contains(partyEntityPo.getId())) || (partyEntityPo.getParentId() == null)){
					result.add(partyEntityPo);
				}
			}
			for(PartyEntityTreePo partyEntityPo:result){
				if(partyEntityPo.getParentId() == null){
					continue;
				}
				partyEntityPo.setParentId("0");
			}
		}else {
			// Without an id list (null) the input list itself is returned unfiltered; an empty
			// one keeps only the nodes with a null parent.
			result = partyEntityList;
		}
		return result;
	}
	
}
