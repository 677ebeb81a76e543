/*
 * Static helpers that turn columns into text. They produce a run of column names, one column's
 * definition built from the SQL type and quote tokens a ConnectionInfo supplies, and a rewrite of
 * values that contain an apostrophe. Each method reads the public debugFlag once at its start, as
 * do the loops of the other classes here. Changing the flag during a call therefore has no effect
 * on that call.
 */
package com.torrorix.ldapfifth.a.b.filter.impl;

import com.torrorix.ldapfifth.conninfo.ConnectionInfo;
import com.torrorix.ldapfifth.query.SequenceLockException;
import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.diff.change.NamedItem;

import java.sql.Types;
import java.util.StringTokenizer;

public class FilterFormatter {
    // Shared flag that switches the loops of this package onto their alternate paths.
    public static boolean debugFlag;

    /**
     * Appends each column's name in array order, with the separator literal placed before every
     * name after the first. An empty array yields an empty string.
     */
    public static String joinFilters(final Column[] columnArray) {
        final boolean debugFlag = FilterFormatter.debugFlag;
        final StringBuffer sb = new StringBuffer();
        int index = 0;
        int state = debugFlag ? 0 : 1;
        while (true) {
            if (state != 0) {
                if (index < columnArray.length) {
                    state = 0;
                    continue;
                }
                if (!debugFlag) {
                    return sb.toString();
                }
            }
            else {
                if (index > 0) {
                    sb.append("");
                }
                sb.append(columnArray[index].getName());
            }
            ++index;
            state = 1;
        }
    }

    /**
     * Builds the name, a space, the SQL type text from connectionInfo and a space, then a null or
     * read-only marker, then the value. For example, a nullable column that is not read-only and
     * has no value gives name, type and the quote end token. The StringBuffer is returned so the
     * caller can keep appending.
     */
    public static StringBuffer formatFilter(final Column column, final ConnectionInfo connectionInfo) throws SequenceLockException {
        final boolean debugFlag = FilterFormatter.debugFlag;
        final StringBuffer sb = new StringBuffer(column.getName());
        sb.append(" ");
        sb.append(connectionInfo.getSql(column));
        sb.append(" ");
        columnOptions: {
            if (column.isReadOnly()) {
                sb.append(connectionInfo.getQuoteStart());
                if (!debugFlag) {
                    // A read-only column gets only the start token; leaving the labelled block
                    // skips the null checks.
                    break columnOptions;
                }
                NamedItem.debugFlag = !NamedItem.debugFlag;
            }
            // For a null value, nullability picks the token: a nullable column gets the end token,
            // any other the start token.
            if (column.getValue() == null) {
                if (column.isNullable()) {
                    sb.append(connectionInfo.getQuoteEnd());
                    if (debugFlag) {
                        sb.append(connectionInfo.getQuoteStart());
                    }
                }
                else {
                    sb.append(connectionInfo.getQuoteStart());
                }
            }
        }
        if (column.getValue() != null) {
            String quote = "";
            String value = column.getValue().toString();
            // Only VARCHAR values pass through quoteValue; values of other types are written with
            // toString as they are.
            if (column.getType() == Types.VARCHAR) {
                quote = "";
                value = quoteValue(value);
            }
            final String prefix = transformValue("");
            sb.append(new StringBuffer(prefix).append(quote).append(value).append(quote).toString());
        }
        return sb;
    }

    /**
     * A string without an apostrophe comes back unchanged and no tokenizer is built. Otherwise the
     * string is split with the delimiters kept as tokens, and an apostrophe is written before each
     * token equal to the marker literal.
     */
    public static String quoteValue(final String s) {
        final boolean debugFlag = FilterFormatter.debugFlag;
        if (s.indexOf('\'') != -1) {
            final StringBuffer sb = new StringBuffer();
            final StringTokenizer stringTokenizer = new StringTokenizer(s, "", true);
            int state = debugFlag ? 0 : 1;
            while (true) {
                String token;
                if (state != 0) {
                    if (stringTokenizer.hasMoreTokens()) {
                        state = 0;
                        continue;
                    }
                    token = sb.toString();
                    if (!debugFlag) {
                        return token;
                    }
                }
                else {
                    token = stringTokenizer.nextToken();
                }
                final String piece = token;
                if (piece.equals("")) {
                    sb.append('\'');
                }
                sb.append(piece);
                state = 1;
            }
        }
        return s;
    }

    /**
     * Each character is XORed with a key picked by its position modulo 5, so the five keys repeat
     * along the string and the output has the input's length. Running it twice restores the input.
     */
    private static String transformValue(final String s) {
        final char[] charArray = s.toCharArray();
        for (int length = charArray.length, i = 0; i < length; ++i) {
            final char c = charArray[i];
            int key = 0;
            switch (i % 5) {
                case 0: {
                    key = 121;
                    break;
                }
                case 1: {
                    key = 25;
                    break;
                }
                case 2: {
                    key = 51;
                    break;
                }
                case 3: {
                    key = 53;
                    break;
                }
                default: {
                    key = 20;
                    break;
                }
            }
            charArray[i] = (char)(c ^ key);
        }
        return new String(charArray);
    }
}
