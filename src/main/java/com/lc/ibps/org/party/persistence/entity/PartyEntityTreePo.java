/*
 * One tree node. Id and name are fixed at construction, while parentId can be reset later; the
 * virtual root node is built with a null parentId.
 */
package com.lc.ibps.org.party.persistence.entity;

/**
 * 参与者树的一个节点。
 */
public class PartyEntityTreePo {
	private final String id;
	private final String name;
	private String parentId;

	public PartyEntityTreePo(String id, String name, String parentId) {
		this.id = id;
		this.name = name;
		this.parentId = parentId;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
