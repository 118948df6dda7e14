package com.lc.ibps.org.party.repository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;

/**
 * 用户组，即类型为 group 的参与者实体。
 */
@Repository
public class PartyGroupRepository {
	private static final String SELECT = "SELECT ID_ id, NAME_ name, PARENT_ID_ parentId FROM PARTY_ENTITY WHERE PARTY_TYPE_ = :type";
	private static final RowMapper<PartyGroupPo> MAPPER = BeanPropertyRowMapper.newInstance(PartyGroupPo.class);

	@Resource
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	public List<PartyGroupPo> findAll() {
		return find("", new MapSqlParameterSource());
	}

	public List<PartyGroupPo> findByIds(List<String> ids) {
		return find(" AND ID_ IN (:ids)", new MapSqlParameterSource("ids", ids));
	}

	private List<PartyGroupPo> find(String where, MapSqlParameterSource params) {
		return namedParameterJdbcTemplate.query(SELECT + where + " ORDER BY PATH_", params.addValue("type", PartyType.GROUP.getValue()), MAPPER);
	}
}
