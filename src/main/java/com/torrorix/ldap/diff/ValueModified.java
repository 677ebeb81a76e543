/*
 * Records an attribute whose multi-valued setting differs between matching entries. The comparator
 * passes the entry key as name, the attribute name as value and the target's setting as flag.
 */
package com.torrorix.ldap.diff;

/**
 * A change that shows that a value was modified.
 */
public class ValueModified extends ValueChange {

    public ValueModified(String name, String value, boolean flag) {
        super(name, value, flag);
    }

    public String describe() {
        return decode("");
    }

    /**
     * Position-keyed XOR over a cycle of five keys; it reverses itself.
     */
    private static final String decode(String key) {
        char[] chars = key.toCharArray();
        int len = chars.length;
        for(int i = 0; i < len; ++i) {
            switch(i%5) {
                case 0: chars[i] = (char)(chars[i]^65); break;
                case 1: chars[i] = (char)(chars[i]^101); break;
                case 2: chars[i] = (char)(chars[i]^121); break;
                case 3: chars[i] = (char)(chars[i]^51); break;
                default: chars[i] = (char)(chars[i]^104); break;
            }
        }
        return new String(chars);
    }

}
