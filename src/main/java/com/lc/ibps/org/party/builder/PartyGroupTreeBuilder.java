/*
 * Does the same mapping as PartyEntityTreeBuilder for groups: one PartyGroupTreePo per group in
 * input order, flat and linked only through parentId.
 */
package com.lc.ibps.org.party.builder;

import java.util.ArrayList;
import java.util.List;

import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyGroupTreePo;

public class PartyGroupTreeBuilder {

	/**
	 * 每个用户组一个树节点，父节点照旧。
	 */
	public static List<PartyGroupTreePo> buildTree(List<PartyGroupPo> groups) {
		List<PartyGroupTreePo> tree = new ArrayList<PartyGroupTreePo>();
		for (PartyGroupPo group : groups) {
			tree.add(new PartyGroupTreePo(group.getId(), group.getName(), group.getParentId()));
		}
		return tree;
	}
}
