/*
 * Compares two schema objects of the same name. If their types differ, it reports either one
 * AlternateDescribed or an AltNodeA pair, right with code 2 and left with code 1, depending on
 * emitRemoval. If their types match, it compares the ordered column-name lists and reports
 * SimpleDescribed or the same AltNodeA pair depending on emitRename. For objects of one class
 * resolved by name, it also compares key columns and target names.
 */
package com.torrorix.ldapfifth.diff;

import com.torrorix.ldapfifth.diff.change.AltNodeA;
import com.torrorix.ldapfifth.diff.change.AlternateDescribed;
import com.torrorix.ldapfifth.diff.change.OtherDescribed;
import com.torrorix.ldapfifth.diff.change.SimpleDescribed;
import com.torrorix.ldapfifth.graph.Joiner;
import com.torrorix.ldapfifth.report.Reference;
import com.torrorix.ldapfifth.report.SchemaObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * So sanh 2 SchemaObject theo type, danh sach cot va reference.
 */
public class ValueDiffer implements Joiner {
    private boolean emitRemoval;
    private boolean emitRename;

    public ValueDiffer(boolean emitRemoval, boolean emitRename) {
        this.emitRemoval = emitRemoval;
        this.emitRename = emitRename;
    }

    public Collection join(SchemaObject leftItem, SchemaObject rightItem) {
        List delta = new ArrayList();
        if (leftItem.getType().equals(rightItem.getType())) {
            //--so sanh danh sach ten cot
            List leftCols = new ArrayList();
            for (int i = 0; i < leftItem.getColumns().length; i++) {
                leftCols.add(leftItem.getColumns()[i].getName());
            }
            List rightCols = new ArrayList();
            for (int i = 0; i < rightItem.getColumns().length; i++) {
                rightCols.add(rightItem.getColumns()[i].getName());
            }
            // List equality is order-sensitive, so the same columns in another order, such as [a,
            // b] against [b, a], count as changed.
            if (!leftCols.equals(rightCols)) {
                if (emitRename) {
                    delta.add(new SimpleDescribed(leftItem.getOwner().getName(), leftItem.getName()));
                } else {
                    delta.add(new AltNodeA(rightItem.getOwner().getName(), rightItem.getName(), 2));
                    delta.add(new AltNodeA(leftItem.getOwner().getName(), leftItem.getName(), 1));
                }
            }
            
			// The class is resolved once and cached in a static field shared by every instance; a
			// failed lookup surfaces as NoClassDefFoundError.
			if (cachedClass == null) {
				try {
					cachedClass = Class.forName(decode(""));
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			// Exact class equality, so subclasses skip this branch; only the left item's class is
			// checked, and the right item is cast on the assumption that it has the same kind.
			if (leftItem.getClass().equals(cachedClass)) {
                Reference r1 = (Reference) leftItem;
                Reference r2 = (Reference) rightItem;
                //--chi khi ca key column lan target deu khac nhau
                if (!Arrays.equals(r1.getKeyColumns(), r2.getKeyColumns()) &&
                !(r1.getTarget().getName().equals(r2.getTarget().getName()))) {
                    delta.add(new OtherDescribed(leftItem.getOwner().getName(), leftItem.getName()));
                }
            } 
        } else {
            if (emitRemoval) {
                delta.add(new AlternateDescribed(leftItem.getOwner().getName(), leftItem.getName()));
            } else {
                delta.add(new AltNodeA(rightItem.getOwner().getName(), rightItem.getName(), 2));
                delta.add(new AltNodeA(leftItem.getOwner().getName(), leftItem.getName(), 1));
            }
        }
        return delta;
    }

    /**
     * Collects column names into a set, which drops both order and duplicates, unlike the
     * order-sensitive list comparison in join.
     */
    public Set valueSet(SchemaObject table) {
    	Set vSet = new HashSet();
        for (int i = 0; i < table.getColumns().length; i++) {
            vSet.add(table.getColumns()[i].getName());
        }
        return vSet;
    }
    
    static Class cachedClass;

	/**
	 * Same scheme as the other decoders: each character is XORed with a five-entry key cycled by
	 * index, using its own key values.
	 */
	private static String decode(String src) {
		char[] s = src.toCharArray();
		int n = s.length;
		for (int i = 0; i < n; i++) {
			s[i] = (char) (s[i] ^ new int[] {
				55, 80, 48, 88, 40 }[i % 5]);
		}
		return new String(s);
	}
}
