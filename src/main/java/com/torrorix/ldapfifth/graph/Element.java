package com.torrorix.ldapfifth.graph;

/**
 * Marker type for the elements held by a {@link Bundle}.
 */
public interface Element {
}
