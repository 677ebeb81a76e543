/*
 * Root of the item hierarchy: it keeps the name given at construction, and each concrete subclass
 * must supply a label to meet the Labeled contract.
 */
package com.torrorix.ldapfifth.diff.change;

import com.torrorix.ldapfifth.graph.Labeled;
import com.torrorix.ldapfifth.graph.Named;

public abstract class NamedItem implements Labeled, Named {
    private String name;

    public static boolean modeFlag;

    public static boolean debugFlag;

    public static boolean flag;

    public static boolean toggle;

    public NamedItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract String getLabel();
}
