/*
 * Contract for a keyed set of sorted items, with intersection and difference taken against another
 * node or a plain sorted set. BaseSetNode implements these operations.
 */
package com.torrorix.ldap.sets;

import java.util.SortedSet;

public interface SetNode {

  public Comparable getKey();
  public SortedSet getItems();

  public SortedSet intersect( SetNode node);
  public SortedSet intersect( SortedSet sortedSet);

  public SortedSet difference( SetNode node);
  public SortedSet difference( SortedSet sortedSet);

}
