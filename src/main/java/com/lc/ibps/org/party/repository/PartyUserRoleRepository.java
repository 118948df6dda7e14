package com.lc.ibps.org.party.repository;

import org.springframework.stereotype.Repository;

/**
 * 用户和角色的关系。选择器只注入它，不调用它的方法；角色查询在 DefaultPartyUserRepository。
 */
@Repository
public class PartyUserRoleRepository {
}
