package com.torrorix.ldap.graph;

import java.util.Comparator;

/**
 * Ascending by shared-set size, e.g. sizes 1 and 3 give -1.
 */
final class EdgeSizeComparator implements Comparator {
	/**
	 * Compare the integer sizes of SharedNodes 
	 * lists.
	 * @param arg0
	 * @param arg1
	 * @return an integer < 0, = 0, or > 0 as arg0 is <, =, or > than arg1.
	 */
	public int compare(Object arg0, Object arg1) {
	    ConflictEdge edge1 = (ConflictEdge) arg0;
	    ConflictEdge edge2 = (ConflictEdge) arg1;
	    int edge1size = edge1.getSharedNodes().size();
	    int edge2size = edge2.getSharedNodes().size();
	    return edge1size < edge2size ? -1 :
		(edge1size == edge2size ? 0 : 1);
	}

}
