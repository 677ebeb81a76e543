/*
 * The base of every schema-change step. It holds an int kind that each subclass fixes, plus the
 * table name, and it returns that table name as its Descriptor name.
 */
package com.torrorix.ldapfifth.report.validation.check.op;

import com.torrorix.ldapfifth.a.validation.Descriptor;

/**
 * One step of a schema change: its kind selects the validators that apply it,
 * and it names the table it changes.
 */
public abstract class Operation implements Descriptor {
    private int kind;
    private String tableName;

    protected Operation(int kind, String tableName) {
        this.kind = kind;
        this.tableName = tableName;
    }

    /**
     * Returns the same field as getTableName, so the descriptor name and the table name always
     * match.
     */
    public String getName() {
        return tableName;
    }

    public int getKind() {
        return kind;
    }

    public String getTableName() {
        return tableName;
    }
}
