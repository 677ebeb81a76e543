package com.torrorix.ldapfifth.report.graph.diff.change.format;

import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.graph.Labeled;
import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapfifth.diff.change.TextItem;
import com.torrorix.resldap.Messages;

public class SuffixFilterFormatter
        extends FilterFormatter {

    public SuffixFilterFormatter(Schema primary, Schema secondary) {

        super(primary, secondary);

    }

    public Object evaluate(Labeled object) {

        String value = "";

        try {

            value = super.evaluate(object).toString();

        } catch (IllegalArgumentException iae) {

            //  object is not a type handled by the superclass

        }

        if (object instanceof NamedItem) {

            NamedItem namedItem = (NamedItem) object;

            value = new StringBuffer(String.valueOf(namedItem.getName())).append(value.length() == 0 ? "" : "").append(value).toString();

        }

        if (object instanceof TextItem) {

            value = (new StringBuffer(String.valueOf(value))).append(decode("")).append(Messages.getString(decode(""))).append("").toString();                            // $NON-NLS-1$

        }

        return value;

    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String encoded) {

        char[] chars = encoded.toCharArray();

        for (int i = 0, len = chars.length; i < len; i++) {

            chars[i] ^= (char) (int) ("\u000eM\u0010\u001f5".charAt(i % 5));

        }

        return String.copyValueOf(chars);

    }

}
