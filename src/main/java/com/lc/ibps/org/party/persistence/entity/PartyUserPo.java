/*
 * Bean filled by DefaultPartyUserRepository's row mapper from the id, account and name aliases.
 * Name comes from the PARTY_ENTITY row that shares the employee's id.
 */
package com.lc.ibps.org.party.persistence.entity;

/**
 * 选择器列出的用户，即员工。
 */
public class PartyUserPo {
	private String id;
	private String account;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
