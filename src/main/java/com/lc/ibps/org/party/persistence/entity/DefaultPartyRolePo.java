package com.lc.ibps.org.party.persistence.entity;

/**
 * 角色，类型为 role 的参与者实体。
 */
public class DefaultPartyRolePo extends PartyEntityPo {
}
