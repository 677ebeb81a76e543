/*
 * Defines a VARCHAR column of size 250 and scale 0, named by a decoded constant and built with no
 * arguments. TreeLoader adds one to every non-root node when DN mode is on.
 */
package com.torrorix.ldap.d.engine;

import com.torrorix.ldapfifth.report.Column;

public class RootEntry
  extends Column
{

  private final static String EMPTY = "";

  public RootEntry()
  {
    super(
      decode4("")
      ,
      java.sql.Types.VARCHAR,
      250,
      0,
      false
      );

  }

  /**
   * Uses the same five-mask XOR scheme by index modulo 5, with its own mask values.
   */
  private static String decode4(String ob) {
    char[] c = ob.toCharArray();
    int sz = c.length;
    for (int i=0;i<sz;i++) {
      char ch = c[i];
      int mask =  (i % 5 == 0)? (int ) 0x02 :  (i % 5 == 1)? (int ) 0x75 :  (i % 5 == 2)? (int ) 0x7f :  (i % 5 == 3)? (int ) 0x64 :  (int ) 0x5d ;
      c[i] = (char)(ch ^ mask);
    }
    return new String(c);
  }

}
