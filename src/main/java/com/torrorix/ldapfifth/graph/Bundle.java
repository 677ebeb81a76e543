/*
 * Pairs a list of elements with a list of labeled descriptors so that Registry can map either side
 * to the other; the array and single-item constructors all lead into the list constructor.
 */
package com.torrorix.ldapfifth.graph;

import java.util.Arrays;
import java.util.List;

public class Bundle {
    private List elements;

    private List descriptors;

    public Bundle(List elements, List descriptors) {
        this.elements = elements;
        this.descriptors = descriptors;
    }

    public Bundle(Element elements[], Labeled descriptors[]) {
        this(Arrays.asList(elements), Arrays.asList(descriptors));
    }

    public Bundle(Element element, Labeled descriptor) {
        this(new Element[] { element }, new Labeled[] { descriptor });
    }

    public Element[] getElements() {
        // Builds a new array on each call, so editing the result leaves the stored list unchanged.
        return (Element[]) elements.toArray(new Element[0]);
    }

    public Labeled[] getDescriptors() {
        return (Labeled[]) descriptors.toArray(new Labeled[0]);
    }
}
