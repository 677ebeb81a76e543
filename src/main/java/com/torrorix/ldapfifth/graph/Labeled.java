/*
 * Minimal contract for anything that can report a label string.
 */
package com.torrorix.ldapfifth.graph;

public interface Labeled {
    String getLabel();
}
