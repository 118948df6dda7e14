package com.lc.ibps.org.party.repository;

import org.springframework.stereotype.Repository;

/**
 * 组织。选择器只注入它，不调用它的方法。
 */
@Repository
public class PartyOrgRepository {
}
