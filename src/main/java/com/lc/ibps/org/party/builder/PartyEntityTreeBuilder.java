/*
 * Turns entity rows into tree nodes in input order, copying id, name and parent id. The result
 * stays a flat list, linked only through parentId.
 */
package com.lc.ibps.org.party.builder;

import java.util.ArrayList;
import java.util.List;

import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityTreePo;

public class PartyEntityTreeBuilder {

	/**
	 * 每个实体一个树节点，父节点照旧。
	 */
	public static List<PartyEntityTreePo> build(List<PartyEntityPo> entities) {
		List<PartyEntityTreePo> tree = new ArrayList<PartyEntityTreePo>();
		for (PartyEntityPo entity : entities) {
			tree.add(new PartyEntityTreePo(entity.getId(), entity.getName(), entity.getParentId()));
		}
		return tree;
	}
}
