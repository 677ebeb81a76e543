/*
 * Orders SchemaObject instances by name with case-sensitive String.compareTo; other argument types
 * fail the cast.
 */
package com.torrorix.ldapfifth.report;

import java.util.Comparator;

final class EntryNameComparator implements Comparator {

    public int compare(Object o1, Object o2) {
        SchemaObject e1 = (SchemaObject) o1;
        SchemaObject e2 = (SchemaObject) o2;
        return e1.getName().compareTo(e2.getName());
    }
}
