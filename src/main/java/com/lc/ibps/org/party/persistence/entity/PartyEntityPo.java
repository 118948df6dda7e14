/*
 * Bean that BeanPropertyRowMapper fills from the id, name and parentId aliases in
 * PartyEntityRepository's SELECT. The role and group subclasses add no fields.
 */
package com.lc.ibps.org.party.persistence.entity;

/**
 * 参与者实体，PARTY_ENTITY 的一行。
 */
public class PartyEntityPo {
	private String id;
	private String name;
	private String parentId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
