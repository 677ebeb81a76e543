/*
 * Extends StringPair so that equality also accepts a plain String, which is matched against the
 * key alone.
 */
package com.torrorix.ldapfourth.strings;

public class FlexiblePair extends StringPair
{
  public FlexiblePair()
  {
    super();
  }

  public FlexiblePair(String key)
  {
    super(key);
  }

  public FlexiblePair(String key, String value)
  {
    super(key, value);
  }

  public boolean equals(Object toCompare)
  {
    if (toCompare == null)
    {
      return false;
    }
    else if (toCompare instanceof StringPair)
    {
      return this.value.equals( ( (StringPair) toCompare).value)
          && this.key.equals( ( (StringPair) toCompare).key);
    }
    else if (toCompare instanceof String)
    {
      // A String argument matches when it equals this pair's key, whatever the value is.
      return this.key.equals(toCompare);
    }
    else
    {
      return false;
    }
  }
}
