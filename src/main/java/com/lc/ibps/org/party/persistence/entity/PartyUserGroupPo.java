/*
 * Holds one group id, filled from the groupId column alias in PartyUserGroupRepository.
 */
package com.lc.ibps.org.party.persistence.entity;

/**
 * 用户所在的一个用户组。
 */
public class PartyUserGroupPo {
	private String groupId;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
