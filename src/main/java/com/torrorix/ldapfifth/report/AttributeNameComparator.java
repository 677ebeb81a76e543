/*
 * Orders Column objects by name with case-sensitive String.compareTo; any other argument type
 * fails the cast.
 */
package com.torrorix.ldapfifth.report;

import java.util.Comparator;

final class AttributeNameComparator implements Comparator {

    public int compare(Object o1, Object o2) {
        Column a1 = (Column) o1;
        Column a2 = (Column) o2;
        return a1.getName().compareTo(a2.getName());
    }
}
