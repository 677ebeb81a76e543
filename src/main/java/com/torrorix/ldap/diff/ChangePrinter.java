/*
 * Writes a diff result to standard output, as a header line followed by one line per change. For
 * each change it asks the classifier for a category and prints a matching prefix. It then tests
 * the change against the known types in turn and prints that type's fields joined by fixed text. A
 * change of any other type falls through to its own describe text. Lines come out in the order the
 * result holds them.
 */
package com.torrorix.ldap.diff;

/**
 * A simple change printer.
 */
public class ChangePrinter {

    /**
     * Decides each change's prefix; its strict settings decide whether a change shows as ADD,
     * REMOVE or NONE.
     */
    private ChangeClassifier classifier;


    public ChangePrinter(ChangeClassifier classifier) {
        this.classifier = classifier;

    }

    public void print(DiffResult result) {
        System.out.println(decode(""));
        Change[] array = result.getChanges();
        for (int i = 0; i < array.length; i++) {
            // The classifier gets the result and the index, not the change, and reads the same
            // element back from the result.
            int type = classifier.classify(result, i);
            // There is no default branch, so a value outside the four constants prints no prefix
            // and leaves only the change text on the line.
            switch (type) {
                case ChangeClassifier.REMOVE: {
                    System.out.print(decode(""));
                    break;
                }
                case ChangeClassifier.ADD: {
                    System.out.print(decode(""));
                    break;
                }
                case ChangeClassifier.UNKNOWN: {
                    System.out.print(decode(""));
                    break;
                }
                case ChangeClassifier.NONE: {
                    System.out.print(decode(""));
                    break;
                }
            }
            // A NameChange carries no data, so its line is built from the root keys of the
            // result's source and target trees.
            if (array[i] instanceof NameChange) {
                System.out.println(
                    new StringBuffer(decode("")).append(
                    result.getSource().rootKey).append(
                    decode("")).append(
                    result.getTarget().rootKey).append("").toString());
                // Each type branch ends with continue, so the generic describe line below is
                // printed only for types that no test matched.
                continue;
            }
            // The comparator flags an entry false when it exists only in the source and true when
            // it exists only in the target.
            if (array[i] instanceof EntryChange) {
                EntryChange ec = (EntryChange) array[i];
                System.out.println(
                    new StringBuffer(decode(""))
                    .append(ec.getName())
                    .append(decode(""))
                    .append(separator(ec.getFlag())).toString());
                continue;
            }
            if (array[i] instanceof ValueModified) {
                ValueModified vm = (ValueModified) array[i];
                System.out.println(
                    new StringBuffer(decode("")).append(
                    vm.getValue()).append(
                    decode("")).append(
                    vm.getName()).append(
                    decode("")).append(
                    separator(vm.getFlag())).append(
                    decode("")).toString());
                continue;
            }
            if (array[i] instanceof RemovedAttribute) {
                RemovedAttribute ra = (RemovedAttribute) array[i];
                System.out.println(
                    new StringBuffer(decode("")).append(
                    ra.getName()).append(
                    decode("")).toString());
                continue;
            }
            if (array[i] instanceof ValueAdded) {
                ValueAdded va = (ValueAdded) array[i];
                System.out.println(
                    new StringBuffer(decode("")).append(
                    va.getValue()).append(
                    decode("")).append(
                    va.getName()).append(
                    decode("")).append(
                    separator(va.getFlag())).toString());
                continue;
            }
            if (array[i] instanceof AttributeValue) {
                AttributeValue av = (AttributeValue) array[i];
                System.out.println(
                    new StringBuffer(decode("")).append(
                    av.getValue()).append(
                    decode("")).append(
                    av.getName()).append(
                    decode("")).append(
                    separator(av.getFlag())).toString());
                continue;
            }
                    // Reached only for changes outside the six tested types, which the classifier
                    // also rates UNKNOWN.
                    System.out.println(
                    new StringBuffer(decode("")).append(array[i].describe()).toString());
        }

    }

    /**
     * Returns one of two fixed strings, chosen by the change flag.
     */
    private String separator(boolean b) {
        return b ? "" : "";
    }

    /**
     * XORs each character with one of five keys, picked by index modulo five; running it twice
     * restores the input.
     */
    private static final String decode(String key) {
        char[] chars = key.toCharArray();
        int len = chars.length;
        for(int i = 0; i < len; ++i) {
            switch(i%5) {
                case 0: chars[i] = (char)(chars[i]^111); break;
                case 1: chars[i] = (char)(chars[i]^20); break;
                case 2: chars[i] = (char)(chars[i]^121); break;
                case 3: chars[i] = (char)(chars[i]^108); break;
                default: chars[i] = (char)(chars[i]^2); break;
            }
        }
        return new String(chars);
    }

}
