/*
 * Orders DirectoryNode objects by comparing their names; any other argument type throws
 * ClassCastException.
 */
package com.torrorix.ldapfifth.report;

import java.util.Comparator;

final class KeyComparator implements Comparator {
    public int compare(Object first, Object second) {
        DirectoryNode o1 = (DirectoryNode) first;
        DirectoryNode o2 = (DirectoryNode) second;
        return o1.getName().compareTo(o2.getName());
    }
}
