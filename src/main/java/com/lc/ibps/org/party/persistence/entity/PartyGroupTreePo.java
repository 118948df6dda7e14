/*
 * Group tree node; it adds no state to PartyEntityTreePo, only its own type.
 */
package com.lc.ibps.org.party.persistence.entity;

/**
 * 用户组树的一个节点。
 */
public class PartyGroupTreePo extends PartyEntityTreePo {

	public PartyGroupTreePo(String id, String name, String parentId) {
		super(id, name, parentId);
	}
}
