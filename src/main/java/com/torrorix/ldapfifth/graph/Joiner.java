/*
 * Produces a collection from a pair of left and right schema objects.
 */
package com.torrorix.ldapfifth.graph;

import com.torrorix.ldapfifth.report.SchemaObject;

import java.util.Collection;

public interface Joiner {
    Collection join(SchemaObject left, SchemaObject right);
}
