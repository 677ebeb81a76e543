/*
 * Maps one graph to another graph.
 */
package com.torrorix.ldapfifth.graph;

public interface Transformer {
    Graph transform(Graph graph);
}
