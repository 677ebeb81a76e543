/*
 * Reports a failed check on a Schema, as declared by SchemaVisitor.visit. The message is a catalog
 * pattern formatted with the caller's text, and the schema is kept so handlers can inspect it.
 */
package com.torrorix.ldapfifth.report;

import com.torrorix.ldapfourth.strings.PrintfFormatter;
import com.torrorix.resldap.Messages;

public class ValidationException extends Exception {
    
    private Schema schema;
    
    

    /**
     * setSchema is private, so the schema can be set only here, at construction.
     */
    public ValidationException(Schema schema, String message) {
        super(new PrintfFormatter(Messages.lookup(decode(""))).format(message));
        setSchema(schema);
    }

    public Schema getSchema() {
        return schema;
    }

    private void setSchema(Schema schema) {
        this.schema = schema;
    }





    /**
     * Each character is XORed with one of five constants chosen by its position modulo 5. The
     * result has the same length as the input.
     */
    private static String decode(String in) {
        // simple XOR cypher text retriever         
        final char[] buffer = in.toCharArray();
        final int length = buffer.length;
        for (int i = 0; i < length; i++) {
            switch (i % 5) {
                case 0: buffer[i] = (char) (buffer[i] ^ 0x58); break;
                case 1: buffer[i] = (char) (buffer[i] ^ 0x55); break;
                case 2: buffer[i] = (char) (buffer[i] ^ 0x13); break;
                case 3: buffer[i] = (char) (buffer[i] ^ 0x34); break;
                default: buffer[i] = (char) (buffer[i] ^ 0x37); break;
            }
        }
        return new String(buffer);
    }

}
