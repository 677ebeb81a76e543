package com.torrorix.ldapfifth.report.validation.impl.sql;

import com.torrorix.ldapfifth.a.validation.Handle;

// Marks the point at which the executors commit their work.
public class SqlStatementBase implements Handle {

    public SqlStatementBase() {}
}
