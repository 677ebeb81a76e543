/*
 * A Transformer that prints a description of graph items to standard output and returns the same
 * graph object. transform takes every item when no filter is set, or the items the filter accepts,
 * passes each to the Evaluator and prints the result's string form one line per item. The
 * no-argument constructor sets no filter and uses a FilterTextWriter as the describer.
 */
package com.torrorix.ldapfifth.tree.node.trace;

import com.torrorix.ldapfifth.graph.Graph;
import com.torrorix.ldapfifth.graph.Labeled;
import com.torrorix.ldapfifth.graph.Matcher;
import com.torrorix.ldapfifth.graph.Transformer;
import com.torrorix.ldapfifth.diff.change.Evaluator;
import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapfifth.report.graph.diff.change.format.FilterTextWriter;

public class TraceProcessor
        implements Transformer {
    /**
     * Null means no filtering, so transform takes every item from getItems.
     */
    private Matcher filter;

    private Evaluator describer;

    public static boolean traced = false;

    public TraceProcessor(Matcher matcher, Evaluator describer) {
        boolean savedFlag = traced;
        this.filter = matcher;
        this.describer = describer;
        if (NamedItem.debugFlag)
            traced = !savedFlag;
    }

    public TraceProcessor() {
        // Builds a processor with no filter that describes items with FilterTextWriter.
        this(null, new FilterTextWriter());
    }

    /**
     * When traced is false the items are printed in array order and g itself is returned
     * unchanged; an empty item array prints nothing and returns at once.
     */
    public Graph transform(Graph g) {
        Labeled[] items;
        boolean savedFlag = traced;
        if (this.filter == null) {
            items = g.getItems();
        } else {
            items = g.filter(this.filter);
        }
        int i = 0;
        boolean check;
        if (savedFlag) {
            NamedItem.debugFlag = !NamedItem.debugFlag;
            check = false;
        } else {
            check = true;
        }
        while (true) {
            if (check) {
                if (i < items.length) {
                    check = false;
                    continue;
                }
                if (!savedFlag)
                    return g;
            } else {
                // The printed text is the toString of what evaluate returns, one println per item.
                System.out.println(this.describer.evaluate(items[i]).toString());
            }
            i++;
            check = true;
        }
    }
}
