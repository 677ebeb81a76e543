/*
 * Turns an EqualityOp into one SqlStatement built from the op's table name and its column
 * formatted for the held connection, then passes the descriptor to the delegate. If formatting
 * fails, it throws a WrapperException whose message comes from a Messages template, the column
 * name and the cause's message.
 */
package com.torrorix.ldapfifth.operation.handler;

import com.torrorix.ldapfifth.conninfo.ConnectionInfo;
import com.torrorix.ldapfifth.query.SequenceLockException;
import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.a.validation.Asserts;
import com.torrorix.ldapfifth.a.validation.Descriptor;
import com.torrorix.ldapfifth.a.validation.Handle;
import com.torrorix.ldapfifth.a.validation.Validator;
import com.torrorix.ldapfifth.a.validation.WrapperException;
import com.torrorix.ldapfifth.a.b.filter.impl.FilterFormatter;
import com.torrorix.ldapfifth.report.validation.check.op.EqualityOp;
import com.torrorix.ldapfifth.report.validation.impl.sql.SqlStatement;
import com.torrorix.ldapfourth.strings.PrintfFormatter;
import com.torrorix.resldap.Messages;

public class ConnectionHandler
implements Validator {
    /**
     * Read through getConnection when formatting the column; HandlerFactory passes its own
     * connection here.
     */
    private ConnectionInfo connection;
    private Validator delegate;

    public ConnectionHandler(ConnectionInfo connectionInfo, Validator validator) {
        this.connection = connectionInfo;
        this.delegate = validator;
    }

    @Override
    public boolean accepts(Schema schema, Descriptor descriptor) {
        return descriptor instanceof EqualityOp;
    }

    @Override
    public Handle[] resolve(Schema schema, Descriptor descriptor) throws WrapperException {
        Asserts.check(this, schema, descriptor);
        SqlStatement sqlStatement = null;
        EqualityOp equalityOp = (EqualityOp)descriptor;
        try {
            sqlStatement = new SqlStatement(new StringBuffer(ConnectionHandler.decode("")).append(equalityOp.getTableName()).append(ConnectionHandler.decode("")).append(FilterFormatter.formatFilter(equalityOp.getColumn(), this.getConnection())).toString(), equalityOp.getName(), descriptor.getKind());
            // Runs only when the statement text was built without error.
            this.delegate.resolve(schema, descriptor);
        }
        catch (SequenceLockException exception) {
            // The template gets two arguments in this order: the column name, then the cause's
            // message. Only the message is kept; the original exception is not chained.
            throw new WrapperException(new PrintfFormatter(Messages.get(ConnectionHandler.decode(""))).format(new Object[]{equalityOp.getColumn().getName(), exception.getMessage()}));
        }
        return new Handle[]{sqlStatement};
    }

    /**
     * Public accessor that resolve uses instead of the field, so an override changes the
     * connection used for formatting.
     */
    public ConnectionInfo getConnection() {
        return this.connection;
    }

    private static String decode(String string) {
        char[] chars = string.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int index = i;
            chars[index] = (char)(chars[index] ^ (char)(i % 5 != 0 ? (i % 5 != 1 ? (i % 5 != 2 ? (i % 5 != 3 ? 66 : 104) : 16) : 75) : 8));
            i = 1 + i;
        }
        return new String(chars);
    }
}
