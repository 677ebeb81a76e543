/*
 * Records an entry found in both trees whose rdn differs, holding only that entry's key. It has no
 * flag, and the classifier maps it to NONE.
 */
package com.torrorix.ldap.diff;

/**
 * An entry whose rdn differs between the source and the target tree.
 */
public class RemovedAttribute implements Change {
    /**
     * The key of the entry
     */
    private String name;

    public RemovedAttribute(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String describe() {
        return decode("");
    }

    /**
     * XORs each character with a key chosen by position modulo five, so a second call reverses the
     * first.
     */
    private static final String decode(String key) {
        char[] chars = key.toCharArray();
        int len = chars.length;
        for(int i = 0; i < len; ++i) {
            switch(i%5) {
                case 0: chars[i] = (char)(chars[i]^123); break;
                case 1: chars[i] = (char)(chars[i]^102); break;
                case 2: chars[i] = (char)(chars[i]^9); break;
                case 3: chars[i] = (char)(chars[i]^69); break;
                default: chars[i] = (char)(chars[i]^22); break;
            }
        }
        return new String(chars);
    }

}
