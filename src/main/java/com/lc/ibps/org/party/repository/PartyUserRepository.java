/*
 * Contract for the selector's user lists, one method per party kind and mode. The Default, All,
 * Current and Assignation modes differ mainly in how a blank or "0" id is read. Every result is a
 * PageList so that callers can read the page counts.
 */
package com.lc.ibps.org.party.repository;

import java.util.List;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

/**
 * 选择器的用户查询，每个方法返回一页（PageList）。id 参数都可以用逗号隔开多个 id；includeSub 时还包括这些节点之下的所有节点的成员。
 */
public interface PartyUserRepository {

	/**
	 * 之后的读取须绕过缓存。
	 */
	void setForUpdate();

	/**
	 * Ends the cache bypass that setForUpdate starts.
	 */
	void removeForUpdate();

	/**
	 * 0 或空白：所有用户；否则为这些组织的成员（主组织）。
	 */
	List<PartyUserPo> query4OrgDefault(QueryFilter queryFilter, String orgId);

	/**
	 * In DefaultPartyUserRepository the position and group variants follow the org rule, but they
	 * match members through PARTY_USER_REL rows of that kind.
	 */
	List<PartyUserPo> query4PositionDefault(QueryFilter queryFilter, String positionId);

	List<PartyUserPo> query4GroupDefault(QueryFilter queryFilter, String groupId);

	/**
	 * 0 或空白：属于任一组织的用户；否则为这些组织的成员。
	 */
	List<PartyUserPo> query4OrgAll(QueryFilter queryFilter, String orgId);

	List<PartyUserPo> query4PositionAll(QueryFilter queryFilter, String positionId);

	List<PartyUserPo> query4GroupAll(QueryFilter queryFilter, String groupId);

	/**
	 * 这些组织的成员。
	 */
	List<PartyUserPo> query4OrgCurrent(QueryFilter queryFilter, String orgId, boolean includeSub);

	List<PartyUserPo> query4PositionCurrent(QueryFilter queryFilter, String positionId, boolean includeSub);

	/**
	 * The group variants take no includeSub flag, so only the listed groups' own members count.
	 */
	List<PartyUserPo> query4GroupCurrent(QueryFilter queryFilter, String groupId);

	/**
	 * 0 或空白：没有用户；否则为这些组织的成员。
	 */
	List<PartyUserPo> query4OrgAssignation(QueryFilter queryFilter, String orgId, boolean includeSub);

	List<PartyUserPo> query4PositionAssignation(QueryFilter queryFilter, String positionId, boolean includeSub);

	List<PartyUserPo> query4GroupAssignation(QueryFilter queryFilter, String groupId);
}
