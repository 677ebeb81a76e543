package com.torrorix.ldap.diff;

/**
 * A class to classify diff changes as subject for injection into target
 * or removal from the same target.
 *
 * The left flag applies to changes flagged true, the right flag to changes
 * flagged false; a strict side classifies its changes as NONE.
 */
public class ChangeClassifier {

    private boolean leftStrict;
    private boolean rightStrict;

    public static final int UNKNOWN = -1;
    public static final int NONE = 0;
    public static final int ADD = 1;
    public static final int REMOVE = 2;

    public ChangeClassifier(boolean ls, boolean rs) {
        leftStrict = ls;
        rightStrict = rs;
    }

    public int classify(DiffResult result, int chIdx) {
        Change ch = result.getChanges()[chIdx];

        if (ch instanceof ValueModified) {
            ValueModified vm = (ValueModified) ch;
            return classifyLeft(vm.getFlag());
        }
        if (ch instanceof RemovedAttribute) {
            return NONE;
        }
        if (ch instanceof NameChange) {
            return NONE;
        }
        if (ch instanceof ValueAdded) {
            ValueAdded atr = (ValueAdded) ch;
            return classifyLeft(atr.getFlag());
        }
        if (ch instanceof EntryChange) {
            EntryChange ec = (EntryChange) ch;
            return classifyRight(ec.getFlag());
        }
        if (ch instanceof AttributeValue) {
            AttributeValue av = (AttributeValue) ch;
            return classifyRight(av.getFlag());
        }
        return UNKNOWN;
    }

    private int classifyLeft(boolean flag) {
        if (flag) {
            return leftStrict ? NONE : REMOVE;
        } else {
            return rightStrict ? NONE : REMOVE;
        }
    }

    private int classifyRight(boolean flag) {
        if (flag) {
            return leftStrict ? NONE : REMOVE;
        } else {
            return rightStrict ? NONE : ADD;
        }
    }

}
