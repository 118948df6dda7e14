/*
 * Checks all sixteen user-selector queries against the sample memberships listed on the class.
 * Each test sends parameters in a POST body, with optional caller headers, and compares the ids of
 * the returned page rows in order. Further tests cover what an id of 0 or a blank id means in each
 * scope, comma-separated ids, includeSub, QA^ attribute filters combined with the excluding ids
 * list, and paging totals.
 */
package com.lc.ibps.selector.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.jayway.jsonpath.JsonPath;

/**
 * Sample members: u1 o1 p1 r1 g1; u2 o2 p2 r2 g2; u3 o2 p2 r2; u4 o3 r2 g2; u5 none.
 */
class Selector4UserProviderTest extends SelectorTestSupport {
	/**
	 * Header pairs for a caller u1 in org o1 and position p1, holding roles r1 and r2. The Current
	 * queries need these headers to know the caller.
	 */
	private static final String[] CURRENT_USER = { "X-User-Id", "u1", "X-Org-Id", "o1", "X-Position-Id", "p1", "X-Role-Ids", "r1,r2" };

	/**
	 * Wraps the given parameter text in the parameters object of the request body. For example,
	 * "'orgId': 'o2'" becomes {'parameters': {'orgId': 'o2'}}.
	 */
	private String query(String method, String parameters, String... headers) throws Exception {
		return post("/selector/user/" + method, "{'parameters': {" + parameters + "}}", headers);
	}

	/**
	 * Reads the ids of the rows on the returned page.
	 */
	private Object users(String method, String parameters, String... headers) throws Exception {
		return JsonPath.read(query(method, parameters, headers), "$.data.rows[*].id");
	}

	@Test
	void query4OrgDefault() throws Exception {
		// u2 and u3 are the members of o2.
		assertEquals(List.of("u2", "u3"), users("query4OrgDefault", "'orgId': 'o2'"));
	}

	@Test
	void query4PositionDefault() throws Exception {
		assertEquals(List.of("u2", "u3"), users("query4PositionDefault", "'positionId': 'p2'"));
	}

	@Test
	void query4RoleDefault() throws Exception {
		assertEquals(List.of("u1"), users("query4RoleDefault", "'roleId': 'r1'"));
	}

	@Test
	void query4GroupDefault() throws Exception {
		// g2 holds u2 and u4, and not u3.
		assertEquals(List.of("u2", "u4"), users("query4GroupDefault", "'groupId': 'g2'"));
	}

	@Test
	void query4OrgAll() throws Exception {
		// In the All scope 0 covers users with any org, so u5 drops out.
		assertEquals(List.of("u1", "u2", "u3", "u4"), users("query4OrgAll", "'orgId': '0'"));
	}

	@Test
	void query4PositionAll() throws Exception {
		// A blank positionId behaves like 0: u4 and u5 hold no position, so they are missing.
		assertEquals(List.of("u1", "u2", "u3"), users("query4PositionAll", "'positionId': ''"));
	}

	@Test
	void query4RoleAll() throws Exception {
		assertEquals(List.of("u1", "u2", "u3", "u4"), users("query4RoleAll", "'roleId': '0'"));
	}

	@Test
	void query4GroupAll() throws Exception {
		// u3 and u5 are in no group.
		assertEquals(List.of("u1", "u2", "u4"), users("query4GroupAll", "'groupId': '0'"));
	}

	@Test
	void query4OrgCurrent() throws Exception {
		// The caller's org comes from X-Org-Id o1, whose only member is u1.
		assertEquals(List.of("u1"), users("query4OrgCurrent", "", CURRENT_USER));
	}

	@Test
	void query4PositionCurrent() throws Exception {
		assertEquals(List.of("u1"), users("query4PositionCurrent", "", CURRENT_USER));
	}

	@Test
	void query4RoleCurrent() throws Exception {
		assertEquals(List.of("u1", "u2", "u3", "u4"), users("query4RoleCurrent", "'roleId': '0'", CURRENT_USER));
	}

	@Test
	void query4GroupCurrent() throws Exception {
		// The 0 is replaced by u1's groups; u1 is only in g1, so only u1 matches.
		assertEquals(List.of("u1"), users("query4GroupCurrent", "'groupId': '0'", CURRENT_USER));
	}

	@Test
	void query4OrgAssignation() throws Exception {
		// o3 holds only u4.
		assertEquals(List.of("u4"), users("query4OrgAssignation", "'orgId': 'o3'"));
	}

	@Test
	void query4PositionAssignation() throws Exception {
		assertEquals(List.of("u2", "u3"), users("query4PositionAssignation", "'positionId': 'p2'"));
	}

	@Test
	void query4RoleAssignation() throws Exception {
		// Everyone holding r2 except u1.
		assertEquals(List.of("u2", "u3", "u4"), users("query4RoleAssignation", "'roleId': 'r2'"));
	}

	@Test
	void query4GroupAssignation() throws Exception {
		assertEquals(List.of("u1"), users("query4GroupAssignation", "'groupId': 'g1'"));
	}

	@Test
	void zeroMeansEveryUserInDefaultAndNobodyInAssignation() throws Exception {
		List<String> everyUser = List.of("u1", "u2", "u3", "u4", "u5");
		assertEquals(everyUser, users("query4OrgDefault", "'orgId': '0'"));
		assertEquals(everyUser, users("query4RoleDefault", "'roleId': '0'"));
		assertEquals(everyUser, users("query4GroupDefault", ""));
		assertEquals(List.of(), users("query4PositionAssignation", "'positionId': '0'"));
		assertEquals(List.of(), users("query4OrgAssignation", ""));
		// a 0 that the current user's groups can't replace matches nobody
		assertEquals(List.of(), users("query4GroupCurrent", "'groupId': '0'", "X-User-Id", "u5"));
	}

	@Test
	void blankIdsEndCurrentAndRoleAssignationWithoutData() throws Exception {
		// A blank roleId ends with null data here, while a Default query would return everyone.
		assertNull(JsonPath.read(query("query4RoleAssignation", "'roleId': ''"), "$.data"));
		assertNull(JsonPath.read(query("query4RoleCurrent", "'roleId': ''", CURRENT_USER), "$.data"));
		// u5 has no position to stand in for 0, so the answer carries null data. The group case
		// above returns an empty list instead.
		assertNull(JsonPath.read(query("query4PositionCurrent", "'positionId': '0'", "X-User-Id", "u5"), "$.data"));
		// Without caller headers, a Current query has nothing to resolve and returns no data.
		assertNull(JsonPath.read(query("query4OrgCurrent", "'orgId': 'o1'"), "$.data"));
	}

	@Test
	void includeSubAddsTheMembersBelow() throws Exception {
		assertEquals(List.of("u1"), users("query4OrgAssignation", "'orgId': 'o1'"));
		// includeSub adds the members of the orgs below o1.
		assertEquals(List.of("u1", "u2", "u3", "u4"), users("query4OrgAssignation", "'orgId': 'o1', 'includeSub': true"));
		// includeSub also works when given as the string 'true'.
		assertEquals(List.of("u1", "u2", "u3", "u4"), users("query4OrgCurrent", "'orgId': '0', 'includeSub': 'true'", CURRENT_USER));
		// 0 stands for the current employee's positions
		assertEquals(List.of("u1", "u2", "u3"), users("query4PositionCurrent", "'positionId': '0', 'includeSub': true", CURRENT_USER));
	}

	@Test
	void severalIdsAtOnce() throws Exception {
		assertEquals(List.of("u1", "u2", "u3", "u4"), users("query4RoleDefault", "'roleId': 'r1,r2'"));
		// Several groups give the union of their members, here g1's u1 plus g2's u2 and u4.
		assertEquals(List.of("u1", "u2", "u4"), users("query4GroupAssignation", "'groupId': 'g1,g2'"));
		assertEquals(List.of("u1", "u2", "u3"), users("query4OrgAll", "'orgId': 'o1,o2'"));
	}

	@Test
	void attributesNarrowAndIdsExclude() throws Exception {
		// level A matches u1 and u3 (AB); A and B together only u3
		assertEquals(List.of("u1", "u3"), users("query4PositionAll", "'positionId': '0', 'QA^level': 'A'"));
		assertEquals(List.of("u3"), users("query4PositionDefault", "'QA^level': 'A,B'"));
		// Among the level-A users u1 and u3, ids removes u1.
		assertEquals(List.of("u3"), users("query4OrgDefault", "'QA^level': 'A', 'ids': 'u1'"));
		// ids removes the listed users from the org-wide result of u1 to u4.
		assertEquals(List.of("u3", "u4"), users("query4OrgAll", "'ids': 'u1,u2'"));
		// A filter that matches nobody still answers state 200, but with null data instead of an
		// empty page.
		String answer = query("query4RoleAssignation", "'roleId': 'r2', 'QA^level': 'Z'");
		assertEquals(200, (int) JsonPath.read(answer, "$.state"));
		assertNull(JsonPath.read(answer, "$.data"));
	}

	@Test
	void aPageCountsEveryMatch() throws Exception {
		// With a limit of 2, page 2 holds the third and fourth of the five users, and total still
		// counts all five matches.
		String answer = post("/selector/user/query4OrgDefault", "{'parameters': {}, 'page': 2, 'limit': 2}");
		assertEquals(List.of("u3", "u4"), JsonPath.read(answer, "$.data.rows[*].id"));
		assertEquals(5, (int) JsonPath.read(answer, "$.data.total"));
	}
}
