/*
 * Models an index over a group of columns. It adds no state to Composite and differs from it only
 * by its catalog-based type label.
 */
package com.torrorix.ldapfifth.report;

import com.torrorix.resldap.Messages;

/**
 * Archétype d'un index pour un groupement de colonnes
 */
public class Index extends Composite {

    public Index(String name) {
        super(name);
    }

    public Index(String name, DirectoryNode owner, Column[] columns) {
        super(name, owner, columns);
    }

    /**
     * Goes through Composite, which resolves the names through the owner, so owner must not be
     * null.
     */
    public Index(String name, DirectoryNode owner, String[] columns) {
        super(name, owner, columns);
    }

    public String getType() {
        return Messages.lookup(decode(""));
    }





    /**
     * Each character is XORed with one of five constants chosen by its position modulo 5. The
     * result has the same length as the input, and decoding twice returns the input.
     */
    private static String decode(String in) {
        // simple XOR cypher text retriever         
        final char[] buffer = in.toCharArray();
        final int length = buffer.length;
        for (int i = 0; i < length; i++) {
            switch (i % 5) {
                case 0: buffer[i] = (char) (buffer[i] ^ 0x5C); break;
                case 1: buffer[i] = (char) (buffer[i] ^ 0x74); break;
                case 2: buffer[i] = (char) (buffer[i] ^ 0x67); break;
                case 3: buffer[i] = (char) (buffer[i] ^ 0x22); break;
                default: buffer[i] = (char) (buffer[i] ^ 0x07); break;
            }
        }
        return new String(buffer);
    }

}
