/*
 * Orders the owner nodes of a node's member references so those whose context is of one class
 * named by a decoded constant come first and all others follow in encounter order. Despite the
 * interface name, the list holds DirectoryNode objects, not strings.
 */
package com.torrorix.ldap.d.engine;

import com.torrorix.ldapfifth.query.ColumnNameSource;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.Reference;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class NodeCollector implements ColumnNameSource {
    /**
     * Loaded lazily on first use and then shared by all instances.
     */
    static Class cachedClass;

    public List listColumnNames(DirectoryNode node) {
        boolean isDebugEnabled = BaseEngine.debugFlag;
        List columnNames = new Vector();

        Iterator references = node.collectMemberEntries().iterator();

        while (isDebugEnabled || references.hasNext()) {
            Reference reference = (Reference) references.next();
            DirectoryNode dirNode = reference.getOwner();

            Class contextClass = dirNode.getContext().getClass();
            if (cachedClass == null) {
                try {
                    cachedClass = Class.forName(decodeString(""));
                } catch (ClassNotFoundException e) {
                    // Rethrown as an Error, so a missing class stops the caller rather than being
                    // reported as a checked failure.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            if (contextClass.equals(cachedClass)) {
                // Each match goes to index 0, so matches end up in reverse order. Example: owners
                // A (match), B, C (match) give [C, A, B].
                columnNames.add(0, dirNode);
                if (!isDebugEnabled) {
                    continue;
                }
            }

            columnNames.add(dirNode);
        }

        return columnNames;

    }

    /**
     * Same five-key XOR scheme as in BaseEngine but with its own key values.
     */
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            char currentChar = chars[i];
            int modulus = i % 5;
            int keyChar = modulus == 0 ? 33 : modulus == 1 ? 127 : modulus == 2 ? 25 : modulus == 3 ? 114 : 105;
            chars[i] = (char) (currentChar ^ keyChar);
        }
        return new String(chars);
    }
}
