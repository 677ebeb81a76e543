/*
 * Orders StringPair objects by the length of their keys; both arguments are cast to StringPair, so
 * any other type throws ClassCastException.
 */
package com.torrorix.ldapfourth.strings;

public class LengthOrder implements Comparison
{
  /** Creates a new instance of LengthOrder */
  public LengthOrder()
  {
  }

  public boolean isLess(Object o1, Object o2) throws LdapException
  {
    StringPair p1 = (StringPair)o1;
    StringPair p2 = (StringPair)o2;
    
    if (p1.getKey().length() < p2.getKey().length()) 
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public boolean isLessOrEqual(Object o1, Object o2) throws LdapException
  {
    StringPair p1 = (StringPair)o1;
    StringPair p2 = (StringPair)o2;

    // Equal lengths count here but not in isLess; for example, keys "ab" and "cd" give true here
    // and false there.
    if (p1.getKey().length() <= p2.getKey().length()) 
    {
      return true;
    }
    else
    {
      return false;
    }
  }
}
