/*
 * Checks the org selector tree endpoints on the sample orgs 0, o1, o2 and o3. The tests cover
 * where each tree starts, when a root node 0 is added, how orgIds and includeSub choose the orgs,
 * how the current user or a super user decides the start, and how QA^ attribute filters prune the
 * result.
 */
package com.lc.ibps.selector.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.jayway.jsonpath.JsonPath;

class Selector4OrgProviderTest extends SelectorTestSupport {

	private Object ids(String answer) {
		return JsonPath.read(answer, "$.data[*].id");
	}

	@Test
	void findTreeDataByAll() throws Exception {
		// Starting at o1 lists the orgs below it, not o1 itself.
		assertEquals(List.of("o2", "o3"), ids(post("/selector/org/findTreeDataByAll", "{'parameters': {'orgId': 'o1'}}")));
	}

	@Test
	void findTreeDataByAllWithoutOrgIdGivesTheRootAndTheTopOrgs() throws Exception {
		String answer = post("/selector/org/findTreeDataByAll", "{'parameters': {}}");
		// Without orgId the answer opens with a root node 0 that has no parent, followed by o1
		// hung under it.
		assertEquals(List.of("0", "o1"), ids(answer));
		assertEquals(Arrays.asList(null, "0"), JsonPath.read(answer, "$.data[*].parentId"));
	}

	@Test
	void findTreeDataByCurrentOrg() throws Exception {
		// u2 sits in o2, so the current-org tree is the root 0 plus o2.
		assertEquals(List.of("0", "o2"), ids(post("/selector/org/findTreeDataByCurrentOrg", "{'parameters': {}}", "X-User-Id", "u2")));
	}

	@Test
	void findTreeDataByCurrentOrgLetsASuperUserChooseTheOrg() throws Exception {
		String body = "{'parameters': {'orgId': 'o1'}}";
		// X-User-Super lets orgId pick the start, and here o1 itself is included with the orgs
		// below it.
		assertEquals(List.of("o1", "o2", "o3"), ids(post("/selector/org/findTreeDataByCurrentOrg", body, "X-User-Super", "true")));
		// an employee without a main org gets nothing
		assertEquals(List.of(), JsonPath.read(post("/selector/org/findTreeDataByCurrentOrg", body, "X-User-Id", "u5"), "$.data"));
	}

	@Test
	void findTreeDataByOrg() throws Exception {
		// Listing orgs directly puts the root 0 before them.
		assertEquals(List.of("0", "o2", "o3"), ids(post("/selector/org/findTreeDataByOrg", "{'parameters': {'orgIds': 'o2,o3'}}")));
	}

	@Test
	void findTreeDataByOrgBelowAnOrg() throws Exception {
		// Limited to o1's branch, only the named o2 stays; includeSub then brings in o3 as well.
		assertEquals(List.of("o2"), ids(post("/selector/org/findTreeDataByOrg", "{'parameters': {'orgId': 'o1', 'orgIds': 'o2'}}")));
		assertEquals(List.of("o2", "o3"),
				ids(post("/selector/org/findTreeDataByOrg", "{'parameters': {'orgId': 'o1', 'orgIds': 'o2', 'includeSub': true}}")));
		// An empty orgIds ends with null data rather than an empty list.
		assertNull(JsonPath.read(post("/selector/org/findTreeDataByOrg", "{'parameters': {'orgIds': ''}}"), "$.data"));
	}

	@Test
	void attributeFilterKeepsTheMatchingOrgsUnderTheRoot() throws Exception {
		// east matches o1 and o2 (north-east); below o1 only o2 stays, hung under 0
		String answer = post("/selector/org/findTreeDataByAll", "{'parameters': {'orgId': 'o1', 'QA^region': 'east'}}");
		assertEquals(List.of("o2"), ids(answer));
		assertEquals(List.of("0"), JsonPath.read(answer, "$.data[*].parentId"));
		// a value that no org carries leaves none of them
		assertEquals(List.of(), ids(post("/selector/org/findTreeDataByAll", "{'parameters': {'orgId': 'o1', 'QA^region': 'west'}}")));
		// every value must match: only o2 holds both east and north
		assertEquals(List.of("0", "o2"), ids(post("/selector/org/findTreeDataByOrg", "{'parameters': {'orgIds': 'o1,o2,o3', 'QA^region': 'east,north'}}")));
		// Filtered or not, the current-org tree for u2 keeps its root first, so the parent ids
		// read null then 0.
		answer = post("/selector/org/findTreeDataByCurrentOrg", "{'parameters': {'QA^region': 'north'}}", "X-User-Id", "u2");
		assertEquals(Arrays.asList(null, "0"), JsonPath.read(answer, "$.data[*].parentId"));
	}
}
