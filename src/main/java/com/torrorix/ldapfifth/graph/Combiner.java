/*
 * Builds a Graph from a left and a right schema.
 */
package com.torrorix.ldapfifth.graph;

import com.torrorix.ldapfifth.report.Schema;

public interface Combiner {
    Graph combine(Schema left, Schema right);
}
