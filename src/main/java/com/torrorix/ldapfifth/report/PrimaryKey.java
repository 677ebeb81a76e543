/*
 * Models a primary key over a group of columns. When built with an owner and columns, it marks
 * each of those columns read-only, so key columns can be told apart from editable ones.
 */
package com.torrorix.ldapfifth.report;

import com.torrorix.resldap.Messages;

/**
 * Archétype d'une clé primaire pour un
 * groupement de colonnes
 */
public class PrimaryKey extends Composite {

    public PrimaryKey(String name) {
        super(name);
    }

    public PrimaryKey(String name, DirectoryNode owner, Column[] columns) {
        super(name, owner, columns);
        // Flags the same Column objects the caller passed, not copies, so the change shows
        // wherever those columns are shared. Note that it does not set their primary flag.
        for (int i = 0; i < columns.length; i++) {
            columns[i].setReadOnly(true);
        }
    }

    /**
     * Delegates to the array form, so columns found by name are also made read-only. Owner must
     * not be null.
     */
    public PrimaryKey(String name, DirectoryNode owner, String[] columns) {
        this(name, owner, owner.getAttributesByName(columns));
    }

    public String getType() {
        return Messages.lookup(decode(""));
    }





    /**
     * XORs each character with one of five values picked by index modulo 5, keeping the length
     * unchanged.
     */
    private static String decode(String in) {
        // simple XOR cypher text retriever         
        final char[] buffer = in.toCharArray();
        final int length = buffer.length;
        for (int i = 0; i < length; i++) {
            switch (i % 5) {
                case 0: buffer[i] = (char) (buffer[i] ^ 0x04); break;
                case 1: buffer[i] = (char) (buffer[i] ^ 0x53); break;
                case 2: buffer[i] = (char) (buffer[i] ^ 0x44); break;
                case 3: buffer[i] = (char) (buffer[i] ^ 0x58); break;
                default: buffer[i] = (char) (buffer[i] ^ 0x6A); break;
            }
        }
        return new String(buffer);
    }

}
