/*
 * Pages through employees by building one WHERE clause from an optional membership test plus the
 * QueryFilter's conditions. Each public method only decides the member id list and passes it to
 * query. That list is null for no limit, every party of the type, or the given comma-separated
 * ids, which can be widened to their subtrees through PartyEntityRepository. query first counts
 * all matches, then fetches one page ordered by ID_.
 */
package com.lc.ibps.org.party.repository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

/**
 * 用户（PARTY_EMPLOYEE）的分页查询，含角色的查询。组织的成员为以它为主组织（GROUP_ID_）的员工，岗位、角色和用户组的成员见
 * PARTY_USER_REL。
 */
@Repository
public class DefaultPartyUserRepository implements PartyUserRepository {
	/**
	 * Kept apart from SELECT so that the count query reuses it without the name subquery. WHERE 1
	 * = 1 lets every added piece start with AND.
	 */
	private static final String FROM = " FROM PARTY_EMPLOYEE E WHERE 1 = 1";
	/**
	 * The aliases match PartyUserPo properties for MAPPER. The name is read from the PARTY_ENTITY
	 * row that has the employee's own id.
	 */
	private static final String SELECT = "SELECT ID_ id, ACCOUNT_ account, (SELECT NAME_ FROM PARTY_ENTITY P WHERE P.ID_ = E.ID_) name" + FROM;
	/**
	 * Org membership uses the employee's own GROUP_ID_ column, so only a primary org counts and
	 * relation rows play no part.
	 */
	private static final String ORG_MEMBER = " AND GROUP_ID_ IN (:parties)";
	/**
	 * Other kinds go through PARTY_USER_REL, and :type keeps only the relations whose party is of
	 * the kind asked for.
	 */
	private static final String REL_MEMBER = " AND ID_ IN (SELECT R.USER_ID_ FROM PARTY_USER_REL R JOIN PARTY_ENTITY P ON P.ID_ = R.PARTY_ID_"
			+ " WHERE P.PARTY_TYPE_ = :type AND R.PARTY_ID_ IN (:parties))";
	private static final RowMapper<PartyUserPo> MAPPER = BeanPropertyRowMapper.newInstance(PartyUserPo.class);

	@Resource
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	@Resource
	private PartyEntityRepository partyEntityRepository;

	/**
	 * 这里的读取不经过缓存，所以什么也不做。
	 */
	@Override
	public void setForUpdate() {
	}

	/**
	 * Also a no-op, the pair of setForUpdate.
	 */
	@Override
	public void removeForUpdate() {
	}

	@Override
	public List<PartyUserPo> query4OrgDefault(QueryFilter queryFilter, String orgId) {
		// Blank or "0" passes null, which adds no membership clause, so every employee that
		// matches the filter conditions is returned. Otherwise only the members of the listed orgs
		// count, without sub-orgs.
		return query(queryFilter, PartyType.ORG, isAll(orgId) ? null : members(PartyType.ORG, orgId, false));
	}

	@Override
	public List<PartyUserPo> query4PositionDefault(QueryFilter queryFilter, String positionId) {
		return query(queryFilter, PartyType.POSITION, isAll(positionId) ? null : members(PartyType.POSITION, positionId, false));
	}

	@Override
	public List<PartyUserPo> query4GroupDefault(QueryFilter queryFilter, String groupId) {
		return query(queryFilter, PartyType.GROUP, isAll(groupId) ? null : members(PartyType.GROUP, groupId, false));
	}

	/**
	 * queryFilter 的 roleIds 参数为角色 id 的列表，没有时为所有用户。
	 */
	@SuppressWarnings("unchecked")
	public List<PartyUserPo> queryByRoleIds(QueryFilter queryFilter) {
		// A missing roleIds entry gives null and so no membership limit. The entry also stays
		// among the SQL parameters, where it is unused unless a condition names :roleIds.
		return query(queryFilter, PartyType.ROLE, (List<String>) queryFilter.getParams().get("roleIds"));
	}

	@Override
	public List<PartyUserPo> query4OrgAll(QueryFilter queryFilter, String orgId) {
		// Unlike Default, blank or "0" lists every org id, so only employees whose GROUP_ID_ is an
		// existing org are returned.
		return query(queryFilter, PartyType.ORG, isAll(orgId) ? all(PartyType.ORG) : members(PartyType.ORG, orgId, false));
	}

	@Override
	public List<PartyUserPo> query4PositionAll(QueryFilter queryFilter, String positionId) {
		return query(queryFilter, PartyType.POSITION, isAll(positionId) ? all(PartyType.POSITION) : members(PartyType.POSITION, positionId, false));
	}

	public List<PartyUserPo> query4RoleAll(QueryFilter queryFilter, String roleId) {
		// For roles, "0" means every role id, which gives the users that hold at least one role
		// relation.
		return query(queryFilter, PartyType.ROLE, isAll(roleId) ? all(PartyType.ROLE) : members(PartyType.ROLE, roleId, false));
	}

	@Override
	public List<PartyUserPo> query4GroupAll(QueryFilter queryFilter, String groupId) {
		return query(queryFilter, PartyType.GROUP, isAll(groupId) ? all(PartyType.GROUP) : members(PartyType.GROUP, groupId, false));
	}

	@Override
	public List<PartyUserPo> query4OrgCurrent(QueryFilter queryFilter, String orgId, boolean includeSub) {
		// There is no "0" shortcut here: the id is used literally, and includeSub widens each
		// listed org to its whole subtree.
		return query(queryFilter, PartyType.ORG, members(PartyType.ORG, orgId, includeSub));
	}

	@Override
	public List<PartyUserPo> query4PositionCurrent(QueryFilter queryFilter, String positionId, boolean includeSub) {
		return query(queryFilter, PartyType.POSITION, members(PartyType.POSITION, positionId, includeSub));
	}

	public List<PartyUserPo> query4RoleCurrent(QueryFilter queryFilter, String roleId) {
		// The role and group variants never widen to sub-nodes.
		return query(queryFilter, PartyType.ROLE, members(PartyType.ROLE, roleId, false));
	}

	@Override
	public List<PartyUserPo> query4GroupCurrent(QueryFilter queryFilter, String groupId) {
		return query(queryFilter, PartyType.GROUP, members(PartyType.GROUP, groupId, false));
	}

	@Override
	public List<PartyUserPo> query4OrgAssignation(QueryFilter queryFilter, String orgId, boolean includeSub) {
		// Same body as query4OrgCurrent; here the two modes differ only in name.
		return query(queryFilter, PartyType.ORG, members(PartyType.ORG, orgId, includeSub));
	}

	@Override
	public List<PartyUserPo> query4PositionAssignation(QueryFilter queryFilter, String positionId, boolean includeSub) {
		return query(queryFilter, PartyType.POSITION, members(PartyType.POSITION, positionId, includeSub));
	}

	public List<PartyUserPo> query4RoleAssignation(QueryFilter queryFilter, String roleId) {
		return query(queryFilter, PartyType.ROLE, members(PartyType.ROLE, roleId, false));
	}

	@Override
	public List<PartyUserPo> query4GroupAssignation(QueryFilter queryFilter, String groupId) {
		return query(queryFilter, PartyType.GROUP, members(PartyType.GROUP, groupId, false));
	}

	private boolean isAll(String id) {
		// null, "", "  " and "0" all count as all, but "0,o1" does not.
		return StringUtil.isBlank(id) || "0".equals(id);
	}

	/**
	 * 该类型的所有参与者。
	 */
	private List<String> all(PartyType type) {
		return getIds(partyEntityRepository.findByPartyType(type.getValue()));
	}

	/**
	 * 逗号隔开的 ids，includeSub 时换成它们和它们之下的所有节点；空白时为空列表。
	 */
	private List<String> members(PartyType type, String ids, boolean includeSub) {
		List<String> parties = new ArrayList<String>();
		if (StringUtil.isNotBlank(ids)) {
			// Pieces are not trimmed, so "o1, o2" yields " o2". Without includeSub, "o1,o2" gives
			// [o1, o2].
			for (String id : ids.split(",")) {
				if (includeSub) {
					// Each id becomes its whole subtree, itself included, because its PATH_
					// contains .id.; overlapping subtrees add duplicate ids, which IN ignores.
					parties.addAll(getIds(partyEntityRepository.findByPathPartyType(id, type.getValue())));
				} else {
					parties.add(id);
				}
			}
		}
		return parties;
	}

	private List<String> getIds(List<PartyEntityPo> list) {
		List<String> ids = new ArrayList<String>(list.size());
		for (PartyEntityPo po : list) {
			ids.add(po.getId());
		}
		return ids;
	}

	/**
	 * parties 的成员中符合 queryFilter 条件的一页，按 ID_ 排序；parties 为 null 时不限成员。
	 */
	private PageList<PartyUserPo> query(QueryFilter queryFilter, PartyType type, List<String> parties) {
		StringBuilder where = new StringBuilder();
		// The filter params go in first, so a "type" key of their own is overwritten. Only
		// REL_MEMBER reads :type.
		MapSqlParameterSource params = new MapSqlParameterSource(queryFilter.getParams()).addValue("type", type.getValue());
		// null skips the membership clause entirely, so every employee can match.
		if (parties != null) {
			where.append(type == PartyType.ORG ? ORG_MEMBER : REL_MEMBER);
			params.addValue("parties", parties);
		}
		for (String condition : queryFilter.getConditions()) {
			where.append(" AND ").append(condition);
		}
		// The count runs before limit and offset are bound and uses the same WHERE, so total
		// covers all matches, not just this page.
		int total = namedParameterJdbcTemplate.queryForObject("SELECT COUNT(*)" + FROM + where, params, Integer.class);
		// For example, page 3 with limit 20 gives offset 40, which is rows 41 to 60; page 1 starts
		// at 0.
		params.addValue("limit", queryFilter.getLimit()).addValue("offset", (queryFilter.getPage() - 1) * queryFilter.getLimit());
		// ORDER BY ID_ keeps the page boundaries stable between requests.
		List<PartyUserPo> rows = namedParameterJdbcTemplate.query(SELECT + where + " ORDER BY ID_ LIMIT :limit OFFSET :offset", params, MAPPER);
		// GenericProvider.getAPIPageList needs a PageList for its cast.
		return new PageList<PartyUserPo>(rows, queryFilter.getPage(), queryFilter.getLimit(), total);
	}
}
