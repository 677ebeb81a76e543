package com.torrorix.ldapfifth.report.graph.diff.change.format;

import com.torrorix.ldapfifth.report.SchemaObject;
import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.graph.KeyedNamed;
import com.torrorix.ldapfifth.graph.Labeled;
import com.torrorix.ldapfifth.diff.change.AbstractLeveledDescribed;
import com.torrorix.ldapfifth.diff.change.AltNodeA;
import com.torrorix.ldapfifth.diff.change.AltNodeB;
import com.torrorix.ldapfifth.diff.change.AlternateDescribed;
import com.torrorix.ldapfifth.diff.change.ArrayValued;
import com.torrorix.ldapfifth.diff.change.BackwardEndpoint;
import com.torrorix.ldapfifth.diff.change.Evaluator;
import com.torrorix.ldapfifth.diff.change.ForwardEndpoint;
import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapfifth.diff.change.NamedLevelNodeA;
import com.torrorix.ldapfifth.diff.change.OtherDescribed;
import com.torrorix.ldapfifth.diff.change.PrimaryEndpoint;
import com.torrorix.ldapfifth.diff.change.SimpleDescribed;
import com.torrorix.resldap.Messages;

public class FilterFormatter
        implements Evaluator {

    private Schema primary;

    private Schema secondary;

    public FilterFormatter(Schema primary, Schema secondary) {

        this.primary = primary;
        this.secondary = secondary;

        if (NamedItem.toggle) {

            toggle = !toggle;

        }

    }

    public Object evaluate(Labeled element) {

        // keyed elements are rendered by their value alone
        if (element instanceof NamedLevelNodeA || element instanceof PrimaryEndpoint) {

            KeyedNamed keyedNamed = (KeyedNamed) element;

            return keyedNamed.getValue();

        }

        if (element instanceof AltNodeB || element instanceof AltNodeA) {

            AbstractLeveledDescribed leveledDescribed =
                (AbstractLeveledDescribed) element;

            Schema schema =
                ((leveledDescribed.getLevel() == 2) ^
                    (element instanceof AltNodeB)) ? secondary : primary;

            SchemaObject entry =
                schema.getTable(leveledDescribed.getName()).findEntry(leveledDescribed.getValue());

            StringBuffer buffer =
                new StringBuffer(entry.getName()).append(decode(""));

            entry.appendColumns(buffer, decode(""));

            buffer.append("");

            return buffer.toString();

        }

        if (element instanceof ArrayValued) {

            ArrayValued arrayValued = (ArrayValued) element;

            String item = "";

            for (int i = 0; i < arrayValued.getValues().length; i++) {

                if (i > 0) {

                    item = new StringBuffer(String.valueOf(item)).append(decode("")).toString();

                }

                item = new StringBuffer(String.valueOf(item)).append((arrayValued.getValues()[i])).toString();

            }

            return new StringBuffer(String.valueOf(arrayValued.getValue())).append("").append(item).append("").toString();

        }

        if (element instanceof SimpleDescribed) {

            return (new StringBuffer(String.valueOf(((SimpleDescribed) element).getValue()))).append("").append(Messages.getString(decode(""))).append("").toString();                                    // $NON-NLS-1$

        }

        if (element instanceof OtherDescribed) {

            return (new StringBuffer(String.valueOf(((OtherDescribed) element).getValue()))).append("").append(Messages.getString(decode("")))                         // $NON-NLS-1$
                .append("").toString();                          // $NON-NLS-1$

        }

        if (element instanceof AlternateDescribed) {

            return (new StringBuffer(String.valueOf(((AlternateDescribed) element).getValue()))).append("").append(Messages.getString(decode(""))).append("").toString();                                    // $NON-NLS-1$

        }

        if (element instanceof BackwardEndpoint) {

            return (new StringBuffer(String.valueOf(((BackwardEndpoint) element).getValue()))).append("").append(Messages.getString(decode("")))                 // $NON-NLS-1$
                .append("").toString();                // $NON-NLS-1$

        }

        if (element instanceof ForwardEndpoint) {

            return (new StringBuffer(String.valueOf(((ForwardEndpoint) element).getValue()))).append("").append(Messages.getString(decode("")))                  // $NON-NLS-1$
                .append("").toString();                // $NON-NLS-1$

        }

        throw new IllegalArgumentException(new StringBuffer(decode("")).append(element.getClass().getName()).toString());                                  // $NON-NLS-1$

    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String encoded) {

        char[] chars = encoded.toCharArray();

        for (int i = 0, len = chars.length; i < len; i++) {

            chars[i] ^= (char) (int) ("7d^\u0007\f".charAt(i % 5));

        }

        return String.copyValueOf(chars);

    }

    public static boolean toggle;

}
