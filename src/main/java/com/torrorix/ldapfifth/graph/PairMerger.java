/*
 * Merges a left and a right node attribute into a collection of results.
 */
package com.torrorix.ldapfifth.graph;

import com.torrorix.ldapfifth.report.NodeAttribute;

import java.util.Collection;

public interface PairMerger {
    Collection merge(NodeAttribute left, NodeAttribute right);
}
