/*
 * Builds a checked exception whose message joins the node name and the given message with fixed
 * text pieces produced by a static XOR helper.
 */
package com.torrorix.ldapfifth.query;

public class WriteException extends Exception {

    public WriteException(String nodeName, String message) {
        // Null arguments are appended as the text null by StringBuffer rather than failing.
        super(new StringBuffer(decodeString("")).append(nodeName).append(decodeString("")).append(message)
                .append("").toString());
    }

    private static String decodeString(java.lang.String source) {
        char array[] = source.toCharArray();
        int length = array.length;
        // Characters are XORed with a five-value key that cycles by position, which leaves the
        // length unchanged.
        for (int i = 0; i < length; i++) {
            int keyIndex = i % 5;
            int keyChar;

            switch (keyIndex) {
            case 0:
                keyChar = 0x53;
                break;
            case 1:
                keyChar = 0x69;
                break;
            case 2:
                keyChar = 0x1f;
                break;
            case 3:
                keyChar = 0x14;
                break;
            default:
                keyChar = 0x69;
            }
            array[i] = (char) (array[i] ^ keyChar);
        }
        return new String(array);
    }
}
