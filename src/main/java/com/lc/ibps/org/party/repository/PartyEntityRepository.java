/*
 * Reads PARTY_ENTITY rows of one type through a single find method. It appends the caller's AND
 * clause, binds :type and sorts by PATH_, so a parent comes before its descendants. The other
 * methods only build that clause, by attribute, subtree, parent or id list. The tree methods turn
 * rows into PartyEntityTreePo, with a virtual root in front when asked.
 */
package com.lc.ibps.org.party.repository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.org.party.builder.PartyEntityTreeBuilder;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityTreePo;

/**
 * 参与者实体（PARTY_ENTITY）。PATH_ 为从顶层起的 id，各以点号隔开并包在点号里，如 .o1.o2.；
 * 顶层实体的 PARENT_ID_ 为 0。
 */
@Repository
public class PartyEntityRepository {
	/**
	 * The aliases match PartyEntityPo properties, and every query filters by :type before the
	 * caller's clause.
	 */
	private static final String SELECT = "SELECT ID_ id, NAME_ name, PARENT_ID_ parentId FROM PARTY_ENTITY WHERE PARTY_TYPE_ = :type";
	/**
	 * Serves both as the parent id of top-level entities and as the virtual root's id.
	 */
	private static final String ROOT_ID = "0";
	private static final String ROOT_NAME = "根节点";

	@Resource
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	public List<PartyEntityPo> findByPartyType(String partyType) {
		return find(partyType, "", new MapSqlParameterSource());
	}

	/**
	 * 该类型中 key 属性的值包含 value 的实体。
	 */
	public List<PartyEntityPo> findByAttrKeyValue(String key, String value, String partyType) {
		// Substring match: value "ab" becomes "%ab%" and matches "xaby". A % or _ inside value
		// also acts as a wildcard.
		return find(partyType, " AND ID_ IN (SELECT ENTITY_ID_ FROM PARTY_ATTR_VALUE WHERE KEY_ = :key AND VALUE_ LIKE :value)",
				new MapSqlParameterSource("key", key).addValue("value", "%" + value + "%"));
	}

	/**
	 * 节点 id 及其下的所有节点。
	 */
	public List<PartyEntityPo> findByPathPartyType(String id, String partyType) {
		// The dots bound the id: "o1" matches .o1. and .o1.o2. but not .o12., and the node itself
		// is included.
		return find(partyType, " AND PATH_ LIKE :path", new MapSqlParameterSource("path", "%." + id + ".%"));
	}

	/**
	 * root 时先放虚拟根节点（id 为 0，无父节点），self 时放 pid 节点本身，再放 pid 之下的节点：sub 时为所有下级，
	 * 否则为直接下级。pid 为空白时即 0，顶层。
	 */
	public List<PartyEntityTreePo> findTreeByTypePid(String partyType, String pid, boolean root, boolean self, boolean sub) {
		// A blank pid means the top level.
		String id = StringUtil.isBlank(pid) ? ROOT_ID : pid;
		List<PartyEntityTreePo> tree = new ArrayList<PartyEntityTreePo>();
		if (root) {
			tree.add(new PartyEntityTreePo(ROOT_ID, ROOT_NAME, null));
		}
		// One params object serves each query below. find sets :type on it each time, and the sub
		// branch adds :path.
		MapSqlParameterSource params = new MapSqlParameterSource("id", id);
		if (self) {
			tree.addAll(PartyEntityTreeBuilder.build(find(partyType, " AND ID_ = :id", params)));
		}
		if (sub) {
			// "0" gives "%", which is every entity of the type; otherwise the pattern selects the
			// subtree. For example, pid o1 gives "%.o1.%", and ID_ <> :id leaves o1 itself to the
			// self branch.
			params.addValue("path", ROOT_ID.equals(id) ? "%" : "%." + id + ".%");
			tree.addAll(PartyEntityTreeBuilder.build(find(partyType, " AND PATH_ LIKE :path AND ID_ <> :id", params)));
		} else {
			// Direct children only; for "0" these are the top-level entities.
			tree.addAll(PartyEntityTreeBuilder.build(find(partyType, " AND PARENT_ID_ = :id", params)));
		}
		return tree;
	}

	/**
	 * 这些 id 的节点，root 时前面加虚拟根节点。
	 */
	public List<PartyEntityTreePo> findTreeByIds(List<String> ids, String partyType, boolean root) {
		List<PartyEntityTreePo> tree = new ArrayList<PartyEntityTreePo>();
		if (root) {
			tree.add(new PartyEntityTreePo(ROOT_ID, ROOT_NAME, null));
		}
		// Rows come back in PATH_ order rather than in the order of ids, and ids with no row are
		// absent.
		tree.addAll(PartyEntityTreeBuilder.build(find(partyType, " AND ID_ IN (:ids)", new MapSqlParameterSource("ids", ids))));
		return tree;
	}

	public List<PartyEntityTreePo> getTreeByTypeAndPid(String partyType, String pid, boolean sub) {
		// Gives no virtual root and no pid node, only what lies below pid.
		return findTreeByTypePid(partyType, pid, false, false, sub);
	}

	private List<PartyEntityPo> find(String partyType, String where, MapSqlParameterSource params) {
		return find(PartyEntityPo.class, partyType, where, params);
	}

	/**
	 * 该类型中符合 where 条件（以 AND 开头）的实体，读成 poClass，按 PATH_ 排序。
	 */
	public <T extends PartyEntityPo> List<T> find(Class<T> poClass, String partyType, String where, MapSqlParameterSource params) {
		// Adds :type to the caller's params. poClass lets PartyGroupRepository read rows straight
		// into PartyGroupPo.
		return namedParameterJdbcTemplate.query(SELECT + where + " ORDER BY PATH_", params.addValue("type", partyType),
				BeanPropertyRowMapper.newInstance(poClass));
	}
}
