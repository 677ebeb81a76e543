/*
 * Compares two Object[] rows cell by cell from index 1 through 4 and returns the first non-zero
 * result; index 0 is never read.
 */
package com.torrorix.ldap.jdbc.driver;

import java.util.Comparator;

/**
 * Orders metadata rows by the values in columns 1 to 4.
 */
final class RowComparator implements Comparator {
  final LdapDatabaseMetaData metaData;

  RowComparator(LdapDatabaseMetaData ldapDatabaseMetaData) {
    metaData = ldapDatabaseMetaData;
  }

  private int compareValues(Object leftObj, Object rightObj) {
    // cells that are never filled are null; nulls sort first
    if (leftObj == null || rightObj == null) {
      if (leftObj == rightObj) return 0;
      return leftObj == null ? -1 : 1;
    }
    // Both cells must share a type; a String against an Integer throws ClassCastException.
    if (leftObj instanceof String) return ((String) leftObj).compareTo((String) rightObj);
    else return ((Integer) leftObj).compareTo((Integer) rightObj);
  }

  public int compare(Object left, Object right) {
    Object[] arrayLeft = (Object[]) left;
    Object[] arrayRight = (Object[]) right;
    int iRet = 0;
    int col = 1;
    // Runs while cells are equal; passing col 4 means the rows tie, which a TreeSet treats as a
    // duplicate.
    for (boolean b = true; b; b = iRet == 0) {
      if (col > 4) {
        iRet = 0;
        break;
      }
      iRet = compareValues(arrayLeft[col], arrayRight[col]);
      col++;
    }
    return iRet;
  }
}
