/*
 * A single shared SetFactory whose create returns a new NodeSet on each call. The private
 * constructor makes getInstance the only way to obtain it.
 */
package com.torrorix.ldap.sets;

public class DefaultSetFactory
  implements SetFactory
{

  private final static SetFactory INSTANCE = new DefaultSetFactory();

  private DefaultSetFactory()
  {
    super();
  }

  public static SetFactory getInstance()
  {
    return INSTANCE;
  }

  public NodeSet create()
  {
    return new NodeSet();
  }

}
