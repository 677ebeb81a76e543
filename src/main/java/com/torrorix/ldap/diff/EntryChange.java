/*
 * Marks a whole entry present in only one tree: the comparator flags it false when it is only in
 * the source and true when it is only in the target.
 */
package com.torrorix.ldap.diff;

public class EntryChange extends AbstractChange {


    public EntryChange(String name, boolean flag) {
        super(name, flag);
    }


    public String describe() {
        return decode("");
    }

    /**
     * Same position-keyed XOR as the other change classes, with its own five keys.
     */
    private static final String decode(String key) {
        char[] chars = key.toCharArray();
        int len = chars.length;
        for(int i = 0; i < len; ++i) {
            switch(i%5) {
                case 0: chars[i] = (char)(chars[i]^95); break;
                case 1: chars[i] = (char)(chars[i]^114); break;
                case 2: chars[i] = (char)(chars[i]^22); break;
                case 3: chars[i] = (char)(chars[i]^110); break;
                default: chars[i] = (char)(chars[i]^18); break;
            }
        }
        return new String(chars);
    }


}
