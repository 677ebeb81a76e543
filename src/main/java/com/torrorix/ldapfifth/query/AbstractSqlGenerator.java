package com.torrorix.ldapfifth.query;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.Constraint;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.Reference;
import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.report.SchemaObject;
import com.torrorix.ldapthird.Template;
import com.torrorix.ldapthird.core.context.IntAttribute;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Iterator;

/**
 * Class models a generic SQL statement generator for a relational database
 * using the JDBC driver.
 *
 */
public abstract class AbstractSqlGenerator implements SqlGenerator {

    private Template listener;

    /**
     * Creates a generator that reports its statements to the provided listener.
     *
     * @param aListener
     */
    public AbstractSqlGenerator(Template aListener) {
        super();
        this.setListener(aListener);
    }

    /**
     * Returns a StringBuffer containing the column definition for the provided column.
     *
     * @param aColumn
     * @return
     * @throws SequenceLockException
     */
    protected StringBuffer columnDefinition(Column aColumn) throws com.torrorix.ldapfifth.query.SequenceLockException {
        StringBuffer result = new StringBuffer(new StringBuffer(String.valueOf(aColumn.getName())).append(" ").toString());
        if (aColumn.getSize() != 0) {
            if (aColumn.getDecimalDigits() != 0) {
                try {
                    result.append(this.getScaledTypeName(aColumn.getType(), aColumn.getSize(), aColumn.getDecimalDigits()));
                }
                catch (com.torrorix.ldapfifth.query.SequenceLockException e) {
                    result.append(this.getSizedTypeName(aColumn.getType(), aColumn.getSize()));
                }
            } else {
                result.append(this.getSizedTypeName(aColumn.getType(), aColumn.getSize()));
            }
        } else {
            try {
                result.append(this.getTypeName(aColumn.getType()));
            }
            catch (com.torrorix.ldapfifth.query.SequenceLockException e) {
                if (aColumn.getType() == Types.VARCHAR) {
                    result.append(this.getSizedTypeName(aColumn.getType(), 250));
                } else {
                    throw e;
                }
            }
        }
        result.append(" ");
        if (aColumn.isReadOnly()) {
            result.append(this.getNotNullClause());
        } else if (aColumn.getValue() == null) {
            if (aColumn.isNullable()) {
                result.append(this.getNullClause());
            } else {
                result.append(this.getNotNullClause());
            }
        }
        if (aColumn.getValue() != null) {
            String delim = "";
            String defaultValue = aColumn.getValue().toString();
            if (aColumn.getType() == Types.VARCHAR) {
                delim = "";
                defaultValue = RowValues.quoteString(defaultValue);
            }
            result.append(new StringBuffer(AbstractSqlGenerator.unscramble("")).append(delim).append(defaultValue).append(delim).toString());
        }
        return result;
    }

    /**
     * Adds the constraint described by this reference
     * @param dbConnection
     */
    protected void addConstraint(Connection dbConnection, Reference node) throws SQLException {
        Statement stmt = dbConnection.createStatement();
        try {
            StringBuffer sql = new StringBuffer(AbstractSqlGenerator.unscramble("")).append(node.getOwner().getName()).append(AbstractSqlGenerator.unscramble("")).append(node.getName()).append(AbstractSqlGenerator.unscramble(""));
            node.appendColumns(sql, AbstractSqlGenerator.unscramble(""));
            sql.append(AbstractSqlGenerator.unscramble("")).append(node.getTarget().getName()).append("");
            SchemaObject.joinNames(node.getKeyColumns(), sql, AbstractSqlGenerator.unscramble(""), "");
            sql.append("");
            this.getListener().render(new IntAttribute(sql.toString(), 64));
            stmt.execute(sql.toString());
        }
        finally {
            stmt.close();
        }
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.query.SqlGenerator#addConstraints(java.sql.Connection, com.torrorix.ldapfifth.report.Schema)
     */
    public void addConstraints(Connection dbConnection, Schema schema) throws SQLException {
        Iterator i = schema.getTables().iterator();
        while (i.hasNext()) {
            Iterator e = ((DirectoryNode)i.next()).getCompositeEntries().iterator();
            while (e.hasNext()) {
                this.addConstraint(dbConnection, (Reference)e.next());
            }
        }
    }

    /**
     * Create a key index for the node's first flagged entry.
     * @param dbConnection
     */
    protected void createIndex(Connection dbConnection, DirectoryNode node) throws SQLException {
        SchemaObject key = node.findFirstFlaggedEntry();
        if (key != null) {
            Statement stmt = dbConnection.createStatement();
            try {
                StringBuffer sql = new StringBuffer(AbstractSqlGenerator.unscramble("")).append(node.getName()).append(AbstractSqlGenerator.unscramble("")).append(key.getName()).append(AbstractSqlGenerator.unscramble(""));
                key.appendColumns(sql, AbstractSqlGenerator.unscramble("")).append("");
                this.getListener().render(new IntAttribute(sql.toString(), 64));
                stmt.execute(sql.toString());
            }
            finally {
                stmt.close();
            }
        }
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.query.SqlGenerator#dropConstraints(java.sql.Connection, com.torrorix.ldapfifth.report.Schema)
     */
    public void dropConstraints(Connection dbConnection, Schema schema) throws SQLException {
        Iterator i = schema.getTables().iterator();
        while (i.hasNext()) {
            Iterator e = ((DirectoryNode)i.next()).getCompositeEntries().iterator();
            while (e.hasNext()) {
                this.dropConstraint(dbConnection, (Reference)e.next());
            }
        }
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.query.SqlGenerator#createTable(java.sql.Connection, com.torrorix.ldapfifth.report.DirectoryNode, boolean, boolean)
     */
    public void createTable(Connection dbConnection, DirectoryNode aNode, boolean createKeys, boolean createIndex) throws SQLException, com.torrorix.ldapfifth.query.SequenceLockException {
        StringBuffer sql = new StringBuffer(new StringBuffer(AbstractSqlGenerator.unscramble("")).append(aNode.getName()).append("").toString());
        boolean first = true;
        Iterator i = aNode.getAttributes().iterator();
        while (i.hasNext()) {
            Column column = (Column)i.next();
            if (first) {
                first = false;
            } else {
                sql.append(AbstractSqlGenerator.unscramble(""));
            }
            sql.append(this.columnDefinition(column).toString());
        }
        sql.append("");
        Statement stmt = dbConnection.createStatement();
        try {
            this.getListener().render(new IntAttribute(sql.toString(), 64));
            stmt.execute(sql.toString());
            if (createKeys) {
                Iterator j = aNode.getLeafEntries().iterator();
                while (j.hasNext()) {
                    SchemaObject constraint = (Constraint)j.next();
                    StringBuffer sb = new StringBuffer(AbstractSqlGenerator.unscramble("")).append(constraint.getName()).append(AbstractSqlGenerator.unscramble("")).append(aNode.getName()).append("");
                    constraint.appendColumns(sb, AbstractSqlGenerator.unscramble("")).append("");
                    this.getListener().render(new IntAttribute(sb.toString(), 64));
                    stmt.execute(sb.toString());
                }
            }
        }
        finally {
            stmt.close();
        }
    }

    /**
     * Drop the constraints based upon this reference
     * @param dbConnection
     */
    protected void dropConstraint(Connection dbConnection, Reference node) throws SQLException {
        Statement stmt = dbConnection.createStatement();
        try {
            String sql = new StringBuffer(AbstractSqlGenerator.unscramble("")).append(node.getOwner().getName()).append(AbstractSqlGenerator.unscramble("")).append(node.getName()).toString();
            this.getListener().render(new IntAttribute(sql, 64));
            stmt.execute(sql);
        }
        finally {
            stmt.close();
        }
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.query.SqlGenerator#addIndexes(java.sql.Connection, com.torrorix.ldapfifth.report.Schema)
     */
    public void addIndexes(Connection dbConnection, Schema schema) throws SQLException {
        Iterator i = schema.getTables().iterator();
        while (i.hasNext()) {
            this.createIndex(dbConnection, (DirectoryNode)i.next());
        }
    }

    /**
     * Drops the key index of the node's first flagged entry.
     * @param dbConnection
     */
    protected void dropIndex(Connection dbConnection, DirectoryNode node) throws SQLException {
        SchemaObject key = node.findFirstFlaggedEntry();
        if (key != null) {
            Statement stmt = dbConnection.createStatement();
            try {
                String sql = new StringBuffer(AbstractSqlGenerator.unscramble("")).append(node.getName()).append(AbstractSqlGenerator.unscramble("")).append(key.getName()).toString();
                this.getListener().render(new IntAttribute(sql, 64));
                stmt.execute(sql);
            }
            finally {
                stmt.close();
            }
        }
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.query.SqlGenerator#dropIndexes(java.sql.Connection, com.torrorix.ldapfifth.report.Schema)
     */
    public void dropIndexes(Connection dbConnection, Schema schema) throws SQLException {
        Iterator i = schema.getTables().iterator();
        while (i.hasNext()) {
            this.dropIndex(dbConnection, (DirectoryNode)i.next());
        }
    }

    /**
     * Drops the node's table from the connection.
     * @param dbConnection
     */
    public void dropTable(Connection dbConnection, DirectoryNode node) throws SQLException {
        Statement stmt = dbConnection.createStatement();
        try {
            String sql = new StringBuffer(AbstractSqlGenerator.unscramble("")).append(node.getName()).toString();
            this.getListener().render(new IntAttribute(sql, 64));
            stmt.execute(sql);
        }
        catch (SQLException e) {
            throw e;
        }
        finally {
            stmt.close();
        }
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.query.SqlGenerator#dropTables(java.sql.Connection, com.torrorix.ldapfifth.report.Schema)
     */
    public void dropTables(Connection dbConnection, Schema schema) throws SQLException {
        Iterator i = schema.getTables().iterator();
        while (i.hasNext()) {
            this.dropTable(dbConnection, (DirectoryNode)i.next());
        }
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.query.SqlGenerator#getColumnSeparator()
     */
    public String getColumnSeparator() {
        return " ";
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.query.SqlGenerator#getKeySeparator()
     */
    public String getKeySeparator() {
        return " ";
    }

    /**
     * @see com.torrorix.ldapfifth.query.SqlGenerator#getNotNullClause()
     */
    public String getNotNullClause() {
        return AbstractSqlGenerator.unscramble("");
    }

    /**
     * @see com.torrorix.ldapfifth.query.SqlGenerator#getNullClause()
     */
    public String getNullClause() {
        return AbstractSqlGenerator.unscramble("");
    }

    public boolean executeStatement(Connection dbConnection, DirectoryNode node) throws SQLException {
        Statement stmt = dbConnection.createStatement();
        boolean result = false;
        try {
            String sql = new StringBuffer(AbstractSqlGenerator.unscramble("")).append(node.getName()).toString();
            this.getListener().render(new IntAttribute(sql, 64));
            result = stmt.execute(sql);
        }
        finally {
            stmt.close();
        }
        return result;
    }

    /**
     * @return the listener that receives the executed statements
     */
    protected Template getListener() {
        return this.listener;
    }

    /**
     * @param template the listener that receives the executed statements
     */
    private void setListener(Template template) {
        this.listener = template;
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.query.SqlGenerator#accepts(java.sql.Driver, java.lang.String)
     */
    public abstract boolean accepts(Driver candidate, String anUrl) throws SQLException;

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.query.SqlGenerator#getDatabaseName()
     */
    public abstract String getDatabaseName();

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.query.SqlGenerator#getTypeName(int)
     */
    public abstract String getTypeName(int type) throws com.torrorix.ldapfifth.query.SequenceLockException;

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.query.SqlGenerator#getSizedTypeName(int, int)
     */
    public abstract String getSizedTypeName(int type, int size) throws com.torrorix.ldapfifth.query.SequenceLockException;

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.query.SqlGenerator#getScaledTypeName(int, int, int)
     */
    public abstract String getScaledTypeName(int type, int precision, int scale) throws com.torrorix.ldapfifth.query.SequenceLockException;

    private static String unscramble(String obfuscated) {
        char[] chars = obfuscated.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; ++i) {
            char c2 = chars[i];
            char c3 = (char)(c2 ^ "/cfq\u000b".charAt(i % 5));
            chars[i] = c3;
        }
        return new String(chars);
    }
}
