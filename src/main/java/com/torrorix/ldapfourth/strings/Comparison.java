/*
 * Strict and non-strict less-than tests on objects, each allowed to throw LdapException.
 */
package com.torrorix.ldapfourth.strings;

public interface Comparison {

    public boolean isLess(Object o1,Object o2) throws LdapException;

    public boolean isLessOrEqual(Object o1,Object o2) throws LdapException;

}
