/*
 * Mutable key and value pair, where either field may be null. equals and hashCode both use the two
 * fields together and treat two nulls as equal.
 */
package com.torrorix.ldapfourth.strings;

public class StringPair
{
  protected String key   = null;
  protected String value = null;

  /** Creates a new instance of StringPair. */
  public StringPair()
  {
  }
  
  public StringPair(String key)
  {
    this.key = key;
  }

  public StringPair(String key, String value)
  {
    this.key = key;
    this.value = value;
  }

  public boolean equals(Object toCompare)
  {
    if (toCompare == null || !(toCompare instanceof StringPair))
    {
      return false;
    }

    // Fields are compared one by one with null matching only null: ("k", null) equals ("k", null)
    // but not ("k", "").
    return (this.value == null ? ( (StringPair)toCompare).value == null : this.value.equals ( ( (StringPair)toCompare).value))
        && (this.key == null ? ( (StringPair)toCompare).key == null : this.key.equals( ( (StringPair)toCompare).key));
  }

  public int hashCode()
  {
    // Computed as key hash * 31 + value hash, with null contributing 0, consistent with equals; a
    // pair with both fields null hashes to 0.
    return (key == null ? 0 : key.hashCode()) * 31 + (value == null ? 0 : value.hashCode());
  }

  public String getKey()
  {
    return this.key;
  }

  public String getValue()
  {
    return this.value;
  }

  public void setKey(String key)
  {
    this.key = key;
  }

  public void setValue(String value)
  {
    this.value = value;
  }
  
  public String toString()
  {
    // Appends unmask text, the key, more unmask text and the value; a null field appears as "null"
    // through StringBuffer.append.
    StringBuffer val = new StringBuffer(unmask("")).append(key)
    .append(unmask("")).append(value);
    return val.toString();
  }  

  /**
   * Same cycling XOR as ReflectionUtil.unmask, but with its own five masks; applying it twice
   * returns the input.
   */
  private static String unmask(String masked)
  {
    char[] chars = masked.toCharArray();
    int len = chars.length;
    int mask;
    for (int i = 0; i < len; i++)
    {
      switch (i % 5)
      {
        case 0:
          mask = 0x0060;
          break;
          
        case 1:
          mask = 0x004F;
          break;
          
        case 2:
          mask = 0x0024;
          break;
          
        case 3:
          mask = 0x0015;
          break;
          
        default:
          mask = 0x007F;
      }
      
      chars[i] ^= mask;
    }
    
    return new String(chars);
  }
}
