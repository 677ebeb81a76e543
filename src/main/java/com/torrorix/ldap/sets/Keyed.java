/*
 * Adds nothing to Comparable; it marks the element type that NodeSet stores so that elements can
 * be ordered.
 */
package com.torrorix.ldap.sets;

public interface Keyed extends Comparable {

}
