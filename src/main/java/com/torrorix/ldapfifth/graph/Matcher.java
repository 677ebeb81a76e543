/*
 * Decides whether a labeled item matches, given both schemas; Graph.filter calls it once per item.
 */
package com.torrorix.ldapfifth.graph;

import com.torrorix.ldapfifth.report.Schema;

public interface Matcher {
    boolean matches(Labeled item, Schema left, Schema right);

    String getLabel();
}
