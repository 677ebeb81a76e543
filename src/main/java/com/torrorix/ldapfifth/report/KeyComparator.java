package com.torrorix.ldapfifth.report;

import java.util.Comparator;

final class KeyComparator implements Comparator {
    public int compare(Object _dn1, Object _dn2) {
        DirectoryNode o1 = (DirectoryNode) _dn1;
        DirectoryNode o2 = (DirectoryNode) _dn2;
        return o1.getName().compareTo(o2.getName());
    }
}
