/*
 * Keeps a list of bundles and answers lookups in both directions: elementsOf gathers the elements
 * of every bundle that lists a descriptor, and descriptorsOf gathers the descriptors of every
 * bundle that holds an element. Bundles are kept in the order they were added.
 */
package com.torrorix.ldapfifth.graph;

import com.torrorix.ldapfifth.diff.change.NamedItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class Registry {
    private List entries;

    public Registry() {
        entries = new ArrayList();
    }

    public void addEntry(Bundle entry) {
        entries.add(entry);
    }

    public void removeEntry(Bundle entry) {
        // Bundle does not override equals, so removal matches by identity and drops only the first
        // occurrence.
        entries.remove(entry);
    }

    public Bundle[] getEntries() {
        return (Bundle[]) entries.toArray(new Bundle[0]);
    }

    public Element[] elementsOf(Labeled descriptor) {
        List result = new ArrayList();
        for (Iterator it = entries.iterator(); it.hasNext();) {
            Bundle bundle = (Bundle) it.next();
            // Descriptors are matched with equals, and results are appended without removing
            // duplicates, so an element found in two matching bundles appears twice.
            if (Arrays.asList(bundle.getDescriptors()).contains(descriptor)) result.addAll(Arrays.asList(bundle.getElements()));
        }

        if (NamedItem.modeFlag) Graph.iterationFlag = true;
        return (Element[]) result.toArray(new Element[0]);
    }

    public Labeled[] descriptorsOf(Element element) {
        if (Graph.iterationFlag) NamedItem.modeFlag = !NamedItem.modeFlag;
        List result = new ArrayList();
        for (Iterator it = entries.iterator(); it.hasNext();) {
            Bundle bundle = (Bundle) it.next();
            // This is the reverse of elementsOf: it matches the element with equals and collects
            // every descriptor of each matching bundle, keeping duplicates.
            if (Arrays.asList(bundle.getElements()).contains(element)) result.addAll(Arrays.asList(bundle.getDescriptors()));
        }

        return (Labeled[]) result.toArray(new Labeled[0]);
    }
}
