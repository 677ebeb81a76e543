/*
 * Signals that the two trees' root keys differ after the comparator's case normalization. It holds
 * no data, so the printer reads both root keys from the result.
 */
package com.torrorix.ldap.diff;

/**
 * The root keys of the two trees differ.
 */
public class NameChange implements Change {

    public String describe() {
        return decode("");
    }

    /**
     * XORs each character with one of five keys cycled by position.
     */
    private static final String decode(String key) {
        char[] chars = key.toCharArray();
        int len = chars.length;
        for(int i = 0; i < len; ++i) {
            switch(i%5) {
                case 0: chars[i] = (char)(chars[i]^65); break;
                case 1: chars[i] = (char)(chars[i]^42); break;
                case 2: chars[i] = (char)(chars[i]^56); break;
                case 3: chars[i] = (char)(chars[i]^3); break;
                default: chars[i] = (char)(chars[i]^119); break;
            }
        }
        return new String(chars);
    }


}
