/*
 * Bean filled by PartyEmployeeRepository.get. Positions holds several ids in one string, so
 * getting separate ids needs a split on commas.
 */
package com.lc.ibps.org.party.persistence.entity;

/**
 * 员工：groupID 为主组织，positions 为逗号相连的岗位 id。
 */
public class PartyEmployeePo {
	private String groupID;
	private String positions;

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public String getPositions() {
		return positions;
	}

	public void setPositions(String positions) {
		this.positions = positions;
	}
}
