/*
 * Carries one SQL statement's text, label and numeric kind, plus an optional schema and table, as
 * a Handle whose getSql text JdbcExecutor executes and LoggingExecutor prints. Both constructors
 * also read or change shared static state, instanceCount and NamedItem.debugFlag, so building
 * instances alters a flag other classes check.
 */
package com.torrorix.ldapfifth.report.validation.impl.sql;

import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapfifth.a.validation.Handle;

public class SqlStatement implements Handle {
    private String sql;
    private String label;
    private int    kind;

    private String schema;
    private String table;

    public static int instanceCount = 0;

    public SqlStatement( String sql, String label, int kind, String schema, String table ) {
        int enter = instanceCount;
        this.sql = sql;
        this.label = label;
        this.kind = kind;
        this.schema = schema;
        this.table = table;
        // When instanceCount is non-zero on entry, every construction flips the global
        // NamedItem.debugFlag. While the count stays at zero, the flag is left alone.
        if ( 0 != enter ) {
            NamedItem.debugFlag = !NamedItem.debugFlag;
        }
    }

    public SqlStatement( String sql, String label, int kind ) {
        // Schema and table stay null on this path. instanceCount advances only if debugFlag is set
        // after the delegated constructor may have flipped it.
        this( sql, label, kind, null, null );
        int enter = instanceCount;
        if ( NamedItem.debugFlag ) {
            instanceCount = enter + 1;
        }
    }

    public String getSql() {
        return sql;
    }

    public String getLabel() {
        return label;
    }

    public int getKind() {
        return kind;
    }

    public String getTable() {
        return table;
    }

    public String getSchema() {
        return schema;
    }
}
