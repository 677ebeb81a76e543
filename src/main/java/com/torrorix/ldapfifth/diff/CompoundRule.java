/*
 * Runs four table-level checks in a fixed order (table label, column attributes, values, attribute
 * list) and concatenates their changes into one list. The boolean constructor wires the default
 * rules, passing emitRemoval and emitRename to ValueDiffer and emitRename to RenameRule.
 */
package com.torrorix.ldapfifth.diff;

import com.torrorix.ldapfifth.graph.Splitter;
import com.torrorix.ldapfifth.report.DirectoryNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Compound rule cho LdapTable
 */
public class CompoundRule implements Splitter {
    private NullValueRule nullRule;
    private CompositeDiffer attrRule;
    private MapDiffer valueRule;
    private CompositeRule listRule;
    
    public CompoundRule(NullValueRule nullRule, CompositeDiffer attrRule, MapDiffer valueRule,
         CompositeRule listRule) {
        this.nullRule = nullRule;
        this.attrRule = attrRule;
        this.valueRule = valueRule;
        this.listRule = listRule;
    }

    public CompoundRule(boolean emitRemoval, boolean emitRename) {
        this(new NullValueRule(),
            new CompositeDiffer(new AttributeDiffer()),
            new MapDiffer(new ValueDiffer(emitRemoval, emitRename)),
            new CompositeRule(new RenameRule(emitRename))
            );
    }
    
    /**
     * Changes come out in call order, so reordering these calls reorders the changes in the
     * resulting graph.
     */
    public Collection split(DirectoryNode leftTable, DirectoryNode rightTable) {
        List changes = new ArrayList();
        changes.addAll(this.nullRule.split(leftTable, rightTable));
        changes.addAll(this.attrRule.split(leftTable, rightTable));
        changes.addAll(this.valueRule.split(leftTable, rightTable));
        changes.addAll(this.listRule.diff(leftTable, rightTable));
        return changes;
    }
}
