/*
 * Contract for selecting entries from a data list up to a given tree depth, using a supplied
 * factory for new sets, plus a describe text. It also shares two capacity constants and an empty
 * map.
 */
package com.torrorix.ldap.sets;

import com.torrorix.ldapfourth.strings.ReflectionUtil;

import java.util.List;
import java.util.Map;

public interface SetIndex
{
  public final static int CAPACITY_SMALL = 256;
  public final static int CAPACITY_LARGE = 512;

  public final static Map EMPTY_MAP = ReflectionUtil.toMap(new Object[] {});

  public List select( List data,
                      int treeDepth,
                      SetFactory setFactory );

  public String describe();

}
