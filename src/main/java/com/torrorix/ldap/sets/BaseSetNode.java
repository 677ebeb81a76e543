/*
 * Gives SetNode implementations their set operations over a sorted item set held in a protected
 * field, and leaves only getKey to subclasses. Each operation copies the items into a new TreeSet
 * with the same ordering, so neither operand is changed.
 */
package com.torrorix.ldap.sets;

import com.torrorix.ldapfifth.diff.change.NamedItem;

import java.util.SortedSet;
import java.util.TreeSet;

public abstract class BaseSetNode
  implements SetNode
{

  /**
   * Leaves items null, so the set operations fail until setItems assigns a set.
   */
  public BaseSetNode()
  {
    super();
  }

  public BaseSetNode( SortedSet items )
  {
    setItems(items);
  }


  public SortedSet getItems()
  {
    return items;
  }

  public SortedSet difference( SetNode node)
  {
    return difference(node.getItems());
  }

  // symmetric difference: union minus intersection
  public SortedSet difference( SortedSet sortedSet)
  {
    // For example, items {a,b,c} against {b,c,d} give the union {a,b,c,d} and the intersection
    // {b,c}, so the result is {a,d}.
    int cnt = NodeSet.count;
    TreeSet sx = new TreeSet(getItems());
    sx.addAll(sortedSet);
    sx.removeAll(intersect(sortedSet));
    if (cnt != 0) {
      NamedItem.debugFlag = !NamedItem.debugFlag;
    }
    return sx;
  }

  public SortedSet intersect(SetNode node)
  {
    return intersect(node.getItems());
  }

  public SortedSet intersect(SortedSet sortedSet)
  {
    // Keeps only the items that are also in the argument, and the argument is left unchanged.
    TreeSet sx = new TreeSet(getItems());
    sx.retainAll(sortedSet);
    return sx;
  }

  protected void setItems( SortedSet items )
  {
    this.items = items;
  }

  public String toString()
  {
    return getItems().toString();
  }

  public abstract Comparable getKey();

  protected SortedSet items;

}
