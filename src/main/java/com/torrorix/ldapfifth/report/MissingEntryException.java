/*
 * Signals that a requested name is absent, as Schema.selectTable raises for a table not yet added.
 * The catalog message is used as a printf-style pattern filled with the name.
 */
package com.torrorix.ldapfifth.report;

import com.torrorix.ldapfourth.strings.PrintfFormatter;
import com.torrorix.resldap.Messages;

public class MissingEntryException extends Exception {

    private String name;
    
    
    public MissingEntryException(String name) {
        // The name is both formatted into the message and stored, so handlers can read it either
        // way.
        super(new PrintfFormatter(Messages.lookup(decode(""))).format(name));
        this.name = name;
    }

    public String getName() {
        return name;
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
                case 0: buffer[i] = (char) (buffer[i] ^ 0x70); break;
                case 1: buffer[i] = (char) (buffer[i] ^ 0x23); break;
                case 2: buffer[i] = (char) (buffer[i] ^ 0x59); break;
                case 3: buffer[i] = (char) (buffer[i] ^ 0x56); break;
                default: buffer[i] = (char) (buffer[i] ^ 0x16); break;
            }
        }
        return new String(buffer);
    }

}
