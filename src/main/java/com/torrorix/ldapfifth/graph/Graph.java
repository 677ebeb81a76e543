/*
 * Holds the items of a comparison between a left and a right schema. Items enter through addItem
 * or addAll; any Linked item has its twin created, cross-linked and stored beside it, and
 * removeItem drops both. filter passes every item with both schemas to a Matcher, and getSide maps
 * side 1 to left and side 2 to right.
 */
package com.torrorix.ldapfifth.graph;

import com.torrorix.ldapfifth.report.Schema;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class Graph {
    private Schema left;

    private Schema right;

    private Collection items;

    public static boolean iterationFlag;

    public Graph(Schema left, Schema right) {
        items = new ArrayList();
        this.left = left;
        this.right = right;
    }

    public Graph copy() {
        Graph result = new Graph(getLeft(), getRight());
        // Copies the list contents directly rather than through addItem, so no new twins are made;
        // both graphs share the same item and twin objects.
        result.items.addAll(items);
        return result;
    }

    public void addItem(Labeled item) {
        items.add(item);
        if (item instanceof Linked) {
            Linked linked = (Linked) item;
            // The twin is added straight to the list, not through addItem, so its own createTwin
            // is never called and pairing stops after one step; adding one Linked item therefore
            // adds two entries.
            Linked twin = linked.createTwin();
            linked.setTwin(twin);
            twin.setTwin(linked);
            items.add(twin);
        }
    }

    public void addAll(Collection labeledItems) {
        Labeled item;
        // The update clause runs addItem after the body has read the next element; an element that
        // is not Labeled fails the cast with ClassCastException.
        for (Iterator it = labeledItems.iterator(); it.hasNext(); addItem(item))
            item = (Labeled) it.next();
    }

    public void removeItem(Labeled item) {
        // List.remove drops only the first equal occurrence, so if the same item was added twice
        // one copy remains.
        items.remove(item);
        if (item instanceof Linked) {
            Linked linked = (Linked) item;
            Linked twin = linked.getTwin();
            // A null twin means no partner was set, so only the item itself is removed.
            if (twin != null) items.remove(twin);
        }
    }

    public void removeAll(Collection labeledItems) {
        Labeled item;
        for (Iterator it = labeledItems.iterator(); it.hasNext(); removeItem(item))
            item = (Labeled) it.next();
    }

    public Labeled[] filter(Matcher matcher) {
        List result = new ArrayList();
        // The result keeps insertion order, so each twin follows the item it was created for.
        for (Iterator i = items.iterator(); i.hasNext();) {
            Labeled item = (Labeled) i.next();
            if (matcher.matches(item, getLeft(), getRight())) result.add(item);
        }

        return (Labeled[]) result.toArray(new Labeled[0]);
    }

    public Labeled[] getItems() {
        return (Labeled[]) items.toArray(new Labeled[0]);
    }

    public Schema getLeft() {
        return left;
    }

    public Schema getRight() {
        return right;
    }

    public Schema getSide(int side) {
        // Only 1 and 2 are valid; getSide(3), for example, throws with the side number appended to
        // the message.
        switch (side) {
        case 1:
            return getLeft();

        case 2:
            return getRight();
        }

        throw new IllegalArgumentException((new StringBuffer(decode(""))).append(side).toString());
    }

    // XOR-decodes an obfuscated string with a five-value repeating key.
    private static String decode(String s) {
        char[] c = s.toCharArray();
        int j = c.length;
        for (int i = 0; i < j; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 9;
                break;
            case 1:
                key = 72;
                break;
            case 2:
                key = 14;
                break;
            case 3:
                key = 18;
                break;
            default:
                key = 106;
                break;
            }
            c[i] = (char) (c[i] ^ key);
        }

        return new String(c);
    }
}
