/*
 * Signals that a name is already in use. Schema raises it for a second table or a second selection
 * under the same name. The message comes from the catalog, and the offending name is kept for
 * callers.
 */
package com.torrorix.ldapfifth.report;

import com.torrorix.resldap.Messages;

public class DuplicateEntryException extends Exception {

    private String name;
    
    
    public DuplicateEntryException(String name) {
        // The message is looked up without the name, so callers that need the name must use
        // getName.
        super(Messages.lookup(decode("")));
        this.name = name;
    }

    private void setName(String name) {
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
                case 0: buffer[i] = (char) (buffer[i] ^ 0x0F); break;
                case 1: buffer[i] = (char) (buffer[i] ^ 0x7C); break;
                case 2: buffer[i] = (char) (buffer[i] ^ 0x49); break;
                case 3: buffer[i] = (char) (buffer[i] ^ 0x6E); break;
                default: buffer[i] = (char) (buffer[i] ^ 0x2F); break;
            }
        }
        return new String(buffer);
    }

}
