/*
 * Orders SetNode objects by item count, in the reverse of ReflectionUtil.compareInts, and breaks
 * ties by comparing their keys.
 */
package com.torrorix.ldap.sort;

import com.torrorix.ldap.sets.SetNode;
import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapfourth.strings.ReflectionUtil;

import java.util.Comparator;

class CountThenNameComparator implements Comparator {

  /**
   * The argument is ignored.
   */
  CountThenNameComparator(ListPrinter sortAlgorithm) {
    // empty constructor
  }

  public int compare(Object aThis, Object aThat) {
    int result = -ReflectionUtil.compareInts(
        ((SetNode) aThis).getItems().size(),
        ((SetNode) aThat).getItems().size());
    if (result == 0)
        result = ((SetNode) aThis).getKey().compareTo(((SetNode) aThat).getKey());
    // Adds to ListPrinter's static counter only while NamedItem.debugFlag is true.
    if (NamedItem.debugFlag) ListPrinter.comparisons++;
    return result;
  }
}
