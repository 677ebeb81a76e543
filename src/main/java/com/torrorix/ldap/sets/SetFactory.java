/*
 * Lets callers, such as SetIndex.select, be given the way new NodeSet instances are made.
 */
package com.torrorix.ldap.sets;

public interface SetFactory {
  public NodeSet create();
}
