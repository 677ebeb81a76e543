/*
 * Collects the changes found between a fixed source tree and a fixed target tree, keeping them in
 * the order they were added.
 */
package com.torrorix.ldap.diff;

import com.torrorix.ldap.model.Tree;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This class contains a diff result
 */
public class DiffResult {

    private Tree source;
    private Tree target;

    private Collection changes = new ArrayList();


    public DiffResult(Tree source, Tree target) {
        setSource(source);
        setTarget(target);
    }

    public void addChange(Change ch) {
        changes.add(ch);
    }

    /**
     * Builds a new array from the list on each call, so a caller that indexes it, like the
     * classifier, sees the changes in insertion order.
     */
    public Change[] getChanges() {
        return (Change[]) changes.toArray(new Change[0]);
    }

    public Tree getSource() {
        return source;
    }

    private void setSource(Tree source) {
        this.source = source;
    }

    public Tree getTarget() {
        return target;
    }

    private void setTarget(Tree target) {
        this.target = target;
    }
}
