/*
 * Compares two column descriptions of the same attribute, field by field, and returns at most one
 * ArrayValued change, keyed by table name and the first column's name. Each check runs on its own
 * and appends one decoded label, so the label array follows the check order: size, decimal digits,
 * type, comment, label, nullability, value.
 */
package com.torrorix.ldapfifth.diff;

import com.torrorix.ldapfifth.diff.change.ArrayValued;
import com.torrorix.ldapfifth.graph.Finder;
import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfourth.strings.ReflectionUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Tra delta giua 2 Column
 */
public class AttributeDiffer implements Finder {
    public static final String TYPE_CHANGED = "";
    public static final String FLAG_CHANGED = "";
    public static final String RANGE_CHANGED = "";
    public static final String VALUE_CHANGED = "";
    public static final String ORDER_CHANGED = "";
    public static final String OPTION_CHANGED = "";

    public Collection find(String tableName, Column column1, Column column2) {
        List attrChanges = new ArrayList();
        if (column1.getSize() != column2.getSize()) {
            attrChanges.add(decode(""));
        }
        if (column1.getDecimalDigits() != column2.getDecimalDigits()) {
            attrChanges.add(decode(""));
        }
        // A type of -1 on either side turns off the type check, so a column whose type is -1 never
        // reports a type change against any other type.
        if (column1.getType() != column2.getType()
            && column1.getType() != -1 && column2.getType() != -1) {
            attrChanges.add(decode(""));
        }
        // A null comment on either side skips the check, so only two non-null, unequal comments
        // count; for example, null against "x" adds nothing.
        if (column1.getComment() != null
            && column2.getComment() != null
            && !column1.getComment().equals(column2.getComment())) {
            attrChanges.add(decode(""));
        }
        if (column1.getLabel() != column2.getLabel()) {
            attrChanges.add(decode(""));
        }
        if (column1.isNullable() != column2.isNullable()) {
            attrChanges.add(decode(""));
        }
        if (!ReflectionUtil.nullSafeEquals(column1.getValue(), column2.getValue())) {
            attrChanges.add(decode(""));
        }
        
        List delta = new ArrayList();
        // With no differing fields the result is an empty list, never null; otherwise every label
        // found is packed into a single change rather than one change per field.
        if (attrChanges.size() > 0) {
            delta.add(new ArrayValued(
                tableName,
                column1.getName(),
                (String[]) attrChanges.toArray(new String[] {})));
        }
        return delta;
    }

	/**
	 * XORs each character with a five-entry key chosen by index modulo 5, so index 5 reuses the
	 * key of index 0; output length always equals input length.
	 */
	private static String decode(String src) {
		char[] s = src.toCharArray();
		int n = s.length;
		for (int i = 0; i < n; i++) {
			s[i] = (char) (s[i] ^ new int[] {
				26, 23, 4, 67, 61 }[i % 5]);
		}
		return new String(s);
	}

}
