package com.lc.ibps.org.party.persistence.entity;

/**
 * 用户组，类型为 group 的参与者实体。
 */
public class PartyGroupPo extends PartyEntityPo {
}
