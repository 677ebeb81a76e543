package com.torrorix.ldapfifth.filter;

import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.graph.Labeled;
import com.torrorix.ldapfourth.strings.PrintfFormatter;
import com.torrorix.resldap.Messages;

import java.util.Set;

public class ClassExclusionFilter
        extends AbstractSetFilter {

    public ClassExclusionFilter(Set values) {
        super(values);
    }

    public ClassExclusionFilter(Class[] classes) {
        super(classes);
    }

    public boolean matches(Labeled element, Schema left, Schema right) {

        return !values.contains(element.getClass());

    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.graph.Matcher#getLabel()
     */
    public String getLabel() {

        return (new PrintfFormatter(Messages.getString(decode(""))).format(values.toString()));                                    // $NON-NLS-1$

    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String encoded) {

        char[] chars = encoded.toCharArray();

        for (int i = 0, len = chars.length; i < len; i++) {

            chars[i] ^= (char) (int) ("GyL\u000f#".charAt(i % 5));

        }

        return String.copyValueOf(chars);

    }

}
