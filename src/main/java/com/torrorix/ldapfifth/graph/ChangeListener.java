/*
 * Callback that receives a registry together with a graph when a change is reported.
 */
package com.torrorix.ldapfifth.graph;

public interface ChangeListener {
    void onChange(Registry registry, Graph graph);
}
