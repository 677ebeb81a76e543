/*
 * Splits a pair of left and right directory nodes into a collection of results.
 */
package com.torrorix.ldapfifth.graph;

import com.torrorix.ldapfifth.report.DirectoryNode;

import java.util.Collection;

public interface Splitter {
    
    Collection split(DirectoryNode left, DirectoryNode right);
}
