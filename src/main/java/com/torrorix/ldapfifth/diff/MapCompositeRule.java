package com.torrorix.ldapfifth.diff;

import com.torrorix.ldapfifth.diff.change.BackwardEndpoint;
import com.torrorix.ldapfifth.graph.PairMerger;
import com.torrorix.ldapfifth.graph.Splitter;
import com.torrorix.ldapfifth.report.NodeAttribute;
import com.torrorix.ldapfifth.report.DirectoryNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Rule tong hop cho cac LdapAttribute cua 2 entry.
 */
public class MapCompositeRule implements Splitter {
	private PairMerger[] rules;

	public MapCompositeRule(PairMerger[] rules) {
		this.rules = rules;
	}

	public MapCompositeRule(PairMerger rule) {
		this(new PairMerger[]{ rule });
	}

	public Collection split(DirectoryNode leftTable, DirectoryNode rightTable) {
		Map left = new HashMap();
		this.indexEntries(leftTable, left);

		Map right = new HashMap();
		this.indexEntries(rightTable, right);

		List delta = new ArrayList();
		String tableName = leftTable.getName();
		for (Iterator it = left.values().iterator(); it.hasNext();) {
			NodeAttribute leftEntry = (NodeAttribute) it.next();
			String id = leftEntry.getName();
			if (right.containsKey(id)) {
				delta.addAll(this.diffAttributes(leftEntry, (NodeAttribute) right
						.get(id)));
				right.remove(id);
			} else { //--khong tim thay ben phai thi xoa attribute
				delta.add(new BackwardEndpoint(tableName, id, 2));
			}
		}
		//--nhung cai con lai ben phai la attribute can add
		for (Iterator it = right.values().iterator(); it.hasNext();) {
			NodeAttribute rightEntry = (NodeAttribute) it.next();
			delta.add(new BackwardEndpoint(tableName, rightEntry.getName(), 1));
		}
		return delta;
	}

	/**
	 * Fill cac LdapAttribute cua 1 entry vao entryMap
	 * 
	 * @param leftTable
	 *            LdapEntry can fill
	 * @param entryMap
	 *            Map can fill
	 */
	private void indexEntries(DirectoryNode table, Map entryMap) {
		NodeAttribute[] list = table.getNodeAttributes();
		for (int i = 0; i < list.length; i++) {
			entryMap.put(list[i].getName(), list[i]);
		}
	}

	private List diffAttributes(NodeAttribute leftEntry,
			NodeAttribute rightEntry) {
		List delta = new ArrayList();
		for (int i = 0; i < rules.length; i++) {
			delta.addAll(rules[i].merge(leftEntry, rightEntry));
		}
		return delta;
	}

}
