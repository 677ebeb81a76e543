/*
 * Builds a one-line text description of a graph element for an Evaluator. A level part comes first
 * when the element is Leveled; for Named elements it is followed by the name, a value and a suffix
 * that depends on the type. Keyed names print their key value and, for array-valued elements, each
 * of their values. Other named elements print a Described value and a marker chosen by their
 * concrete type. Elements that are neither Leveled nor Named yield an empty string.
 */
package com.torrorix.ldapfifth.report.graph.diff.change.format;

import com.torrorix.ldapfifth.graph.Described;
import com.torrorix.ldapfifth.graph.KeyedNamed;
import com.torrorix.ldapfifth.graph.Labeled;
import com.torrorix.ldapfifth.graph.Leveled;
import com.torrorix.ldapfifth.graph.Named;
import com.torrorix.ldapfifth.diff.change.AltNodeA;
import com.torrorix.ldapfifth.diff.change.AltNodeB;
import com.torrorix.ldapfifth.diff.change.AlternateDescribed;
import com.torrorix.ldapfifth.diff.change.ArrayValued;
import com.torrorix.ldapfifth.diff.change.Evaluator;
import com.torrorix.ldapfifth.diff.change.LevelNodeA;
import com.torrorix.ldapfifth.diff.change.LevelNodeB;
import com.torrorix.ldapfifth.diff.change.NamedLevelNodeA;
import com.torrorix.ldapfifth.diff.change.OtherDescribed;
import com.torrorix.ldapfifth.diff.change.PrimaryEndpoint;
import com.torrorix.ldapfifth.diff.change.SimpleDescribed;
import com.torrorix.ldapfifth.diff.change.TextItem;

public class FilterTextWriter implements Evaluator {

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.diff.change.Evaluator#evaluate(com.torrorix.ldapfifth.graph.Labeled)
     */
    public Object evaluate(Labeled filter) {

        StringBuffer buffer = new StringBuffer();

        if (filter instanceof Leveled) {

            Leveled leveled = (Leveled) filter;

            buffer.append(decode("")).append(leveled.getLevel());                                                                                                    // $NON-NLS-1$

        }

        if (filter instanceof Named) {

            Named named = (Named) filter;

            // The separator is written only when a level part came first, so unleveled elements
            // start with the name.
            if (buffer.length() > 0) {

                buffer.append("");

            }

            // add name
            buffer.append(decode("")).append(named.getName());                                                                                                                // $NON-NLS-1$

            // Keyed elements take precedence over the Described branch below, so a type that is
            // both is written with its key value.
            if (named instanceof KeyedNamed) {

                KeyedNamed keyedNamed = (KeyedNamed) named;

                buffer.append("").append(decode("")).append(keyedNamed.getValue());                                                                               // $NON-NLS-1$ // $NON-NLS-2$

                // A keyed element gets at most one suffix: the instanceof checks run in this order
                // and the first match wins.
                if (filter instanceof PrimaryEndpoint) {

                    buffer.append(decode(""));

                } else if (filter instanceof NamedLevelNodeA) {

                    buffer.append(decode(""));

                } else if (filter instanceof ArrayValued) {

                    buffer.append(decode(""));

                    ArrayValued arrayValued = (ArrayValued) filter;

                    for (int i = 0; i < arrayValued.getValues().length; i++) {

                        // A separator goes before every value except the last, so for values [x,
                        // y, z] the output is separator, x, separator, y, z. An empty array adds
                        // nothing.
                        if (i + 1 < arrayValued.getValues().length) {

                            buffer.append(decode(""));

                        }

                        buffer.append((arrayValued.getValues()[i]));

                    }

                }

            } else

            {

                if (named instanceof Described) {

                    buffer.append("").append(decode("")).append(((Described) named).getValue());                                                                       // $NON-NLS-1$ // $NON-NLS-2$

                    // This check stands apart from the else-if chain after it, so an AltNodeB that
                    // also matches one of those types gets two suffixes.
                    if (filter instanceof AltNodeB) {

                        buffer.append(decode(""));

                    }

                    if (filter instanceof AltNodeA) {

                        buffer.append(decode(""));

                    } else if (filter instanceof SimpleDescribed) {

                        buffer.append(decode(""));

                    } else if (filter instanceof OtherDescribed) {

                        buffer.append(decode(""));

                    } else if (filter instanceof AlternateDescribed) {

                        buffer.append(decode(""));

                    }

                } else if (filter instanceof TextItem) {

                    // Named elements that are not Described fall through to these type markers; a
                    // Named element of none of these types gets only its name.
                    buffer.append(decode(""));

                } else if (filter instanceof LevelNodeB) {

                    buffer.append(decode(""));

                } else if (filter instanceof LevelNodeA) {

                    buffer.append(decode(""));

                }

            }

        }

        return buffer.toString();

    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String encoded) {

        char[] chars = encoded.toCharArray();

        for (int i = 0, len = chars.length; i < len; i++) {

            chars[i] ^= (char) (int) ("ti\u001ev!".charAt(i % 5));

        }

        return String.copyValueOf(chars);

    }

}
