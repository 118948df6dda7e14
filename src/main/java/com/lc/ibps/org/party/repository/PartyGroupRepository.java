/*
 * Reads group-typed entities as PartyGroupPo through PartyEntityRepository.find, so the results
 * share its PATH_ ordering and :type binding.
 */
package com.lc.ibps.org.party.repository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Repository;

import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;

/**
 * 用户组，即类型为 group 的参与者实体。
 */
@Repository
public class PartyGroupRepository {

	@Resource
	private PartyEntityRepository partyEntityRepository;

	public List<PartyGroupPo> findAll() {
		// An empty clause returns every group.
		return partyEntityRepository.find(PartyGroupPo.class, PartyType.GROUP.getValue(), "", new MapSqlParameterSource());
	}

	public List<PartyGroupPo> findByIds(List<String> ids) {
		// Ids with no row are simply absent, and rows come back in PATH_ order, not in the order
		// of ids.
		return partyEntityRepository.find(PartyGroupPo.class, PartyType.GROUP.getValue(), " AND ID_ IN (:ids)",
				new MapSqlParameterSource("ids", ids));
	}
}
