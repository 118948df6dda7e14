/*
 * Checks the group selector endpoints over MockMvc against the sample data. Each test compares the
 * ids of the returned group nodes in order, or checks the state code when a required parameter is
 * missing.
 */
package com.lc.ibps.selector.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.jayway.jsonpath.JsonPath;
import com.lc.ibps.api.base.constants.StateEnum;

class Selector4GroupProviderTest extends SelectorTestSupport {

	/**
	 * Collects the id of every node in the data array in answer order, so comparing lists also
	 * checks the order.
	 */
	private Object ids(String answer) {
		return JsonPath.read(answer, "$.data[*].id");
	}

	@Test
	void findTreeDataByAll() throws Exception {
		assertEquals(List.of("g1", "g2"), ids(call(get("/selector/group/findTreeDataByAll"))));
	}

	@Test
	void findTreeDataByCurrentGroup() throws Exception {
		// u2 belongs only to g2, so that one node comes back.
		assertEquals(List.of("g2"), ids(call(get("/selector/group/findTreeDataByCurrentGroup"), "X-User-Id", "u2")));
		// a user in no group gets an empty list
		assertEquals(List.of(), JsonPath.read(call(get("/selector/group/findTreeDataByCurrentGroup"), "X-User-Id", "u5"), "$.data"));
	}

	@Test
	void findTreeDataByGroup() throws Exception {
		// Both ids go in one comma-separated groupId value.
		assertEquals(List.of("g1", "g2"), ids(post("/selector/group/findTreeDataByGroup", "{'parameters': {'groupId': 'g1,g2'}}")));
	}

	@Test
	void findTreeDataByGroupWithoutGroupIdSetsTheGroupError() throws Exception {
		// The HTTP status is still 200 (call checks it), so the failure shows only in the state
		// field and a null data.
		String answer = post("/selector/group/findTreeDataByGroup", "{'parameters': {}}");
		assertEquals(StateEnum.ERROR_GROUP.getCode(), (int) JsonPath.read(answer, "$.state"));
		assertNull(JsonPath.read(answer, "$.data"));
	}
}
