/*
 * Checks that ListPrinter turns composite keys into node sets grouped by the leading parts they
 * share, with the depth bounding how many leading parts are compared. Each key's parts appear
 * sorted, so {c, a, b} reads as [a, b, c], and each group is labelled with its shared parts.
 */
package com.torrorix.ldap.sort;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torrorix.ldap.key.CompositeKey;
import com.torrorix.ldap.sets.DefaultSetFactory;
import com.torrorix.ldap.sets.NodeSet;
import com.torrorix.ldapthird.output.Recorder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class ListPrinterTest {

    /**
     * There are four keys of one to three unsorted parts. Once sorted, {b, a} and {c, a, b} share
     * their leading part a with {a, d}.
     */
    private static List keys() {
        return Arrays.asList(new CompositeKey(new String[] {"e"}), new CompositeKey(new String[] {"a", "d"}),
            new CompositeKey(new String[] {"b", "a"}), new CompositeKey(new String[] {"c", "a", "b"}));
    }

    /** Each group as "shared keys: member sets"; sets with more keys come first, then by their key text. */
    private static List<String> groups(List nodeSets) {
        List<String> result = new ArrayList<>();
        for (Object o : nodeSets) {
            NodeSet set = (NodeSet) o;
            result.add(Arrays.asList(set.elements) + ": " + Arrays.asList(set.children));
        }
        return result;
    }

    @Test
    void groupsSetsByTheKeysTheyShareDownToTheDepth() {
        // At depth 1 nothing is compared, so all four sets form one group with an empty label. At
        // depth 2 the first sorted part splits a from e, and at depth 3 the first two parts split
        // [a, b] from [a, d]. A depth beyond every key's length leaves each set on its own.
        ListPrinter printer = new ListPrinter(new Recorder());
        assertEquals(Arrays.asList("[]: [[a, b, c], [a, d], [a, b], [e]]"),
            groups(printer.report(keys(), 1, DefaultSetFactory.getInstance())));
        assertEquals(Arrays.asList("[a]: [[a, b, c], [a, d], [a, b]]", "[e]: [[e]]"),
            groups(printer.select(keys(), 2, DefaultSetFactory.getInstance())));
        assertEquals(Arrays.asList("[a, b]: [[a, b, c], [a, b]]", "[a, d]: [[a, d]]", "[e]: [[e]]"),
            groups(printer.select(keys(), 3, DefaultSetFactory.getInstance())));
        assertEquals(Arrays.asList("[a, b, c]: [[a, b, c]]", "[a, b]: [[a, b]]", "[a, d]: [[a, d]]", "[e]: [[e]]"),
            groups(printer.select(keys(), 10, DefaultSetFactory.getInstance())));
    }
}
