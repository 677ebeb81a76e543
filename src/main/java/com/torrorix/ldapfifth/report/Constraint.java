/*
 * Models a constraint that spans one or more columns of an owning node. It can be built from a
 * single column, from an array, or from names resolved through the owner. Its type label comes
 * from the message catalog.
 */
package com.torrorix.ldapfifth.report;

import com.torrorix.resldap.Messages;

/**
 * Archétype d'une contrainte sur une suite de colonnes.
 */
public class Constraint extends SchemaObject {

    /**
     * Wraps the single column in a one-element array, so getColumns returns an array for this form
     * too.
     */
    public Constraint(String name, DirectoryNode owner, Column column) {
        super(name, owner, new Column[]{column});
    }

    public Constraint(String name, DirectoryNode owner, Column[] columns) {
        super(name, owner, columns);
    }

    /**
     * Dereferences owner to resolve the names, so owner must not be null here, unlike in the
     * column-array forms.
     */
    public Constraint(String name, DirectoryNode owner, String[] columns) {
        super(name, owner, owner.getAttributesByName(columns));
    }

    public Constraint(String name) {
        super(name);
    }

    public String getType() {
        return Messages.lookup(decode(""));
    }





    /**
     * Each character is XORed with one of five fixed values chosen by its position modulo 5. The
     * output has the input's length, and applying the method twice restores the input.
     */
    private static String decode(String in) {
        // simple XOR cypher text retriever         
        final char[] buffer = in.toCharArray();
        final int length = buffer.length;
        for (int i = 0; i < length; i++) {
            switch (i % 5) {
                case 0: buffer[i] = (char) (buffer[i] ^ 0x0F); break;
                case 1: buffer[i] = (char) (buffer[i] ^ 0x02); break;
                case 2: buffer[i] = (char) (buffer[i] ^ 0x30); break;
                case 3: buffer[i] = (char) (buffer[i] ^ 0x37); break;
                default: buffer[i] = (char) (buffer[i] ^ 0x2C); break;
            }
        }
        return new String(buffer);
    }

}
