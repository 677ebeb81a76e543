package com.torrorix.ldap.graph;

import java.util.Comparator;

/**
 * Ascending by shared-set size, e.g. sizes 1 and 3 give -1.
 */
final class EdgeSizeComparator implements Comparator {
	/**
	 * Compare the integer sizes of SharedNodes 
	 * lists.
	 * @param left
	 * @param right
	 * @return an integer < 0, = 0, or > 0 as left is <, =, or > than right.
	 */
	public int compare(Object left, Object right) {
	    ConflictEdge edge1 = (ConflictEdge) left;
	    ConflictEdge edge2 = (ConflictEdge) right;
	    int edge1size = edge1.getSharedNodes().size();
	    int edge2size = edge2.getSharedNodes().size();
	    return edge1size < edge2size ? -1 :
		(edge1size == edge2size ? 0 : 1);
	}

}
