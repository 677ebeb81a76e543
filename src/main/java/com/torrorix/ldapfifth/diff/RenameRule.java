package com.torrorix.ldapfifth.diff;

import com.torrorix.ldapfifth.diff.change.BackwardEndpoint;
import com.torrorix.ldapfifth.diff.change.ForwardEndpoint;
import com.torrorix.ldapfifth.diff.change.SimpleKeyed;
import com.torrorix.ldapfifth.graph.PairMerger;
import com.torrorix.ldapfifth.report.NodeAttribute;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Sinh ra cac delta thay doi khi label cua attribute khac nhau.
 */
public class RenameRule implements PairMerger {
    private boolean addOnRename; // co sinh ra 1 delta duy nhat khi label khac nhau hay khong

    public RenameRule(boolean addOnRename) {
        this.addOnRename = addOnRename;
    }

    public Collection merge(NodeAttribute leftAttr, NodeAttribute rightAttr) {
        List delta = new ArrayList();
        if (!leftAttr.getLabel().equals(rightAttr.getLabel())) {
            if (addOnRename) {
                delta.add(new SimpleKeyed(leftAttr.getOwner().getName(), leftAttr.getName()));
            } else { //--xoa roi add lai attribute
                delta.add(new ForwardEndpoint(leftAttr.getOwner().getName(), leftAttr.getName(), 2));
                delta.add(new BackwardEndpoint(leftAttr.getOwner().getName(), leftAttr.getName(), 1));
            }
        } 
        return delta;
    }
}
