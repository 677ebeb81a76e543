/*
 * Builds a one-character VARCHAR column whose name is a decoded prefix plus the given name,
 * normalized by the translator. The raw, unnormalized name is kept apart as the key value that
 * getKeyValue returns.
 */
package com.torrorix.ldap.d.engine;

import com.torrorix.ldapfifth.identifiers.KeyTranslator;
import com.torrorix.ldapfifth.report.Column;

public class NamedEntry
  extends Column
{

  public NamedEntry( String name,
                     KeyTranslator translator )
  {
    // Column arguments are SQL type VARCHAR, size 1, scale 0 and false for the last flag.
    super(
      translator.normalize(new StringBuffer(decode3("")).append(name).toString())
      ,
      java.sql.Types.VARCHAR,
      1,
      0,
      false
      );
    setKeyValue(name);

  }

  private String keyValue;


  public String getKeyValue()
  {
    return keyValue;
  }

  private void setKeyValue( String keyValue )
  {
    this.keyValue = keyValue;
  }


  /**
   * Returns a copy in which each character is XORed with one of five masks, chosen by its index
   * modulo 5, so positions 0 and 5 share a mask.
   */
  private static String decode3(String ob) {
    char[] c = ob.toCharArray();
    int sz = c.length;
    for (int i=0;i<sz;i++) {
      char ch = c[i];
      int mask =  (i % 5 == 0)? (int ) 0x7b :  (i % 5 == 1)? (int ) 0x5a :  (i % 5 == 2)? (int ) 0x17 :  (i % 5 == 3)? (int ) 0x57 :  (int ) 0x68 ;
      c[i] = (char)(ch ^ mask);
    }
    return new String(c);
  }

}
