/*
 * Named item that also exposes a string value through getValue.
 */
package com.torrorix.ldapfifth.graph;

public interface KeyedNamed extends Named {
    String getValue();
}
