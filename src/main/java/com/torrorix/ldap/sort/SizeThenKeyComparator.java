/*
 * Orders objects by the size of the List each maps to in the given map, in the reverse of
 * compareInts, then by their own natural order.
 */
package com.torrorix.ldap.sort;

import com.torrorix.ldapfourth.strings.ReflectionUtil;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

class SizeThenKeyComparator implements Comparator {

  private Map sizes;

  SizeThenKeyComparator(ListPrinter sortAlgorithm, Map sizes) {
    this.sizes = sizes;
  }

  public int compare(Object aThis, Object aThat) {
    // Both objects must map to List values; if get returns null, size() throws
    // NullPointerException.
    int result = -ReflectionUtil.compareInts(
        ((List) sizes.get(aThis)).size(),
        ((List) sizes.get(aThat)).size());
    if (result == 0) result = ((Comparable) aThis).compareTo(aThat);
    return result;
  }
}
