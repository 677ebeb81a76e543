package com.torrorix.ldap.diff;

/**
 * A child key found in only one of the two compared entries; the flag is
 * true when it is only in the target.
 */
public class AttributeValue extends AbstractChange {

    private String value;


    public AttributeValue(String name, String value, boolean flag) {
        super(name, flag);
        this.value = value;
    }

    public String getValue() {
        return value;
    }



    public String describe() {
        return decode("");
    }

    private static final String decode(String key) {
        char[] chars = key.toCharArray();
        int len = chars.length;
        for(int i = 0; i < len; ++i) {
            switch(i%5) {
                case 0: chars[i] = (char)(chars[i]^114); break;
                case 1: chars[i] = (char)(chars[i]^25); break;
                case 2: chars[i] = (char)(chars[i]^114); break;
                case 3: chars[i] = (char)(chars[i]^7); break;
                default: chars[i] = (char)(chars[i]^18); break;
            }
        }
        return new String(chars);
    }


}
