/*
 * Looks up a collection of results for a name, given a left and a right column.
 */
package com.torrorix.ldapfifth.graph;

import com.torrorix.ldapfifth.report.Column;

import java.util.Collection;

public interface Finder {
    Collection find(String name, Column left, Column right);
}
