/*
 * Loads one employee by id. The primary org comes from PARTY_EMPLOYEE, and the position ids are
 * gathered from relation rows whose party is of type position.
 */
package com.lc.ibps.org.party.repository;

import javax.annotation.Resource;

import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

/**
 * 员工（PARTY_EMPLOYEE），带上其岗位。
 */
@Repository
public class PartyEmployeeRepository {

	@Resource
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	/**
	 * 没有该员工时返回 null。
	 */
	public PartyEmployeePo get(String id) {
		// LISTAGG joins the position ids with commas and gives null for an employee with none.
		// singleResult returns null when no row matches and throws when more than one does.
		return DataAccessUtils.singleResult(namedParameterJdbcTemplate.query("SELECT E.GROUP_ID_ groupId, (SELECT LISTAGG(R.PARTY_ID_, ',')"
				+ " FROM PARTY_USER_REL R JOIN PARTY_ENTITY P ON P.ID_ = R.PARTY_ID_ WHERE R.USER_ID_ = E.ID_ AND P.PARTY_TYPE_ = :type)"
				+ " positions FROM PARTY_EMPLOYEE E WHERE E.ID_ = :id",
				new MapSqlParameterSource("id", id).addValue("type", PartyType.POSITION.getValue()),
				BeanPropertyRowMapper.newInstance(PartyEmployeePo.class)));
	}
}
