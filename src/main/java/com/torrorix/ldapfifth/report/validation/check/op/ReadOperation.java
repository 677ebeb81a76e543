/*
 * The base for operations that name one entry inside a table. Subclasses fix the kind and pass the
 * entry name, which is kept beside the table name.
 */
package com.torrorix.ldapfifth.report.validation.check.op;

/** Drops a named key, index, constraint or reference from a table. */
public abstract class ReadOperation extends Operation {
    private String entryName;

    protected ReadOperation(int kind, String entryName, String tableName) {
        super(kind, tableName);
        this.entryName = entryName;
    }

    public String getEntryName() {
        return entryName;
    }
}
