package com.torrorix.ldapfifth.report.validation.impl.sql;

import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapfifth.a.validation.Handle;

public class SqlStatement implements Handle {
    private String sql;
    private String label;
    private int    timeout;

    private String schema;
    private String table;

    public static int instanceCount = 0;

    public SqlStatement( String sql, String label, int timeout, String schema, String table ) {
        int enter = instanceCount;
        this.sql = sql;
        this.label = label;
        this.timeout = timeout;
        this.schema = schema;
        this.table = table;
        if ( 0 != enter ) {
            NamedItem.debugFlag = !NamedItem.debugFlag;
        }
    }

    public SqlStatement( String sql, String label, int timeout ) {
        this( sql, label, timeout, null, null );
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

    public int getTimeout() {
        return timeout;
    }

    public String getTable() {
        return table;
    }

    public String getSchema() {
        return schema;
    }
}
