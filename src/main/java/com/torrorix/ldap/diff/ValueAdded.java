package com.torrorix.ldap.diff;

/**
 * An attribute found in only one of the two compared entries; the flag is
 * true when it is only in the target.
 */
public class ValueAdded extends ValueChange {

    public ValueAdded(String name, String value, boolean flag) {
        super(name, value, flag);
    }

    public String describe() {
        return decode("");
    }

    private static final String decode(String key) {
        char[] chars = key.toCharArray();
        int len = chars.length;
        for(int i = 0; i < len; ++i) {
            switch(i%5) {
                case 0: chars[i] = (char)(chars[i]^18); break;
                case 1: chars[i] = (char)(chars[i]^29); break;
                case 2: chars[i] = (char)(chars[i]^9); break;
                case 3: chars[i] = (char)(chars[i]^39); break;
                default: chars[i] = (char)(chars[i]^93); break;
            }
        }
        return new String(chars);
    }

}
