/*
 * Matches graph elements by the values they carry. An array-valued element is tested against a
 * fixed set of strings, either requiring every value to be in the set or any one of them, and a
 * flag inverts the result. getLabel formats the set through a message pattern.
 */
package com.torrorix.ldapfifth.filter;

import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.graph.Labeled;
import com.torrorix.ldapfifth.graph.Matcher;
import com.torrorix.ldapfifth.diff.change.ArrayValued;
import com.torrorix.ldapfourth.strings.PrintfFormatter;
import com.torrorix.resldap.Messages;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AttributeValueFilter
        implements Matcher {

    private Set values;

    private boolean negated;

    private boolean matchAll;

    public AttributeValueFilter(Set values, boolean negated, boolean matchAll) {
        this.values = values;
        this.negated = negated;
        this.matchAll = matchAll;
    }

    public AttributeValueFilter(
        String[] values,
        boolean negated,
        boolean matchAll) {

        this(toSet(values), negated, matchAll);

    }

    private static Set toSet(String[] strings) {

        Set set = new HashSet();

        set.addAll(Arrays.asList(strings));

        return set;

    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.graph.Matcher#matches(com.torrorix.ldapfifth.graph.Labeled, com.torrorix.ldapfifth.report.Schema, com.torrorix.ldapfifth.report.Schema)
     */
    public boolean matches(Labeled element, Schema left, Schema right) {

        if (element instanceof ArrayValued) {

            ArrayValued valued = (ArrayValued) element;

            // Every value must be in the set, and the first value outside it ends the loop; e.g.
            // set {a,b} with values [a,c] misses at c and returns negated. An empty values array
            // passes.
            if (matchAll) {

                for (int i = 0; i < valued.getValues().length; i++) {

                    if (!values.contains(valued.getValues()[i])) {

                        return negated;

                    }

                }

                return !negated;

            } else {

                // Any one value in the set is enough; e.g. set {a,b} with values [c,b] returns
                // !negated at b. An empty array finds nothing and returns negated.
                for (int i = 0; i < valued.getValues().length; i++) {

                    if (values.contains(valued.getValues()[i])) {

                        return !negated;

                    }

                }

                return negated;

            }

        } else {

            // Elements that carry no value array count as matching unless the filter is negated.
            return !negated;

        }

    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.graph.Matcher#getLabel()
     */
    public String getLabel() {

        return new PrintfFormatter(Messages.getString(decode(""))).format(values);                                    // $NON-NLS-1$

    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String encoded) {

        char[] chars = encoded.toCharArray();

        for (int i = 0, len = chars.length; i < len; i++) {

            chars[i] ^= (char) (int) ("vZdD\u001e".charAt(i % 5));

        }

        return String.copyValueOf(chars);

    }

}
