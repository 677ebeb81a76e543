/*
 * Holds one set's elements and its child set nodes in public arrays that callers fill directly.
 * The protected constructor limits creation to this package and subclasses, such as through
 * DefaultSetFactory.
 */
package com.torrorix.ldap.sets;

import com.torrorix.ldapfifth.diff.change.NamedItem;

import java.util.Arrays;

public class NodeSet {

  /**
   * Null until a caller assigns it, which toString needs, since Arrays.asList fails on a null
   * array.
   */
  public Keyed[] elements;

  public SetNode[] children;

  public static int count = 0;

  protected NodeSet() {
    super();
  }

  public String toString() {
      int cnt = count;
      // Prints both arrays as lists, each one placed between decoded separators.
      String retval = new StringBuffer(decode("")).append(Arrays.asList(elements).toString())
        .append(decode(""))
        .append(Arrays.asList(children).toString())
        .append(decode("")).toString();
      if (NamedItem.debugFlag)
      {
        cnt = ++count;
      }
      return retval;
  }

  private static String decode(String ob) {
    char[] c = ob.toCharArray();
    int sz = c.length;
    for (int i=0;i<sz;i++) {
      char ch = c[i];
      int mask =  (i % 5 == 0)? (int ) 0x73 :  (i % 5 == 1)? (int ) 0x74 :  (i % 5 == 2)? (int ) 0x57 :  (i % 5 == 3)? (int ) 0x72 :  (int ) 0x18 ;
      c[i] = (char)(ch ^ mask);
    }
    return new String(c);
  }

}
