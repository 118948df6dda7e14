/*
 * Lists the groups a user belongs to by joining relation rows to PARTY_ENTITY and keeping only
 * those whose party type is group.
 */
package com.lc.ibps.org.party.repository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;

/**
 * 用户和用户组的关系（PARTY_USER_REL 中参与者为用户组的行）。
 */
@Repository
public class PartyUserGroupRepository {

	@Resource
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	public List<PartyUserGroupPo> findByUserId(String userId) {
		// Ordering by PATH_ puts an ancestor group before its descendants, since a path such as
		// .g1. is a prefix of .g1.g2. and sorts first.
		return namedParameterJdbcTemplate.query("SELECT R.PARTY_ID_ groupId FROM PARTY_USER_REL R JOIN PARTY_ENTITY P ON P.ID_ = R.PARTY_ID_"
				+ " WHERE R.USER_ID_ = :userId AND P.PARTY_TYPE_ = :type ORDER BY P.PATH_",
				new MapSqlParameterSource("userId", userId).addValue("type", PartyType.GROUP.getValue()),
				BeanPropertyRowMapper.newInstance(PartyUserGroupPo.class));
	}
}
