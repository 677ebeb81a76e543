/*
 * Runs SQL selects over a JDBC connection and returns the rows through cursors of RowValues.
 * queryCursor and fetchOne turn a Reference into a where clause with one ? per column pair,
 * collecting matching values from a given row in the same order. Both then call the private
 * executeQuery, which prepares the statement, binds the values and wraps the result in a
 * StatementCursor.
 */
package com.torrorix.ldapfifth.query;

import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.Reference;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class JdbcQueryExecutor implements QueryExecutor
{
    /**
     * Set once by the constructor and shared by every query; this class never closes it.
     */
    private Connection connection;

    public JdbcQueryExecutor(Connection pConnection)
    {
        setConnection(pConnection);
    }

    /**
     * begin and end do nothing in this implementation.
     */
    public void begin() throws SQLException
    {
    }

    /**
     * Selects rows of the reference's owner node where reference column i equals the value stored
     * under key column i in pRowValues; pInclude, when not null, is appended after those
     * conditions.
     */
    public Cursor queryCursor(RowValues pRowValues,  Reference pReference,  String pInclude,  String pOrderBy)
            throws SQLException
    {
        DirectoryNode queryNode = pReference.getOwner();
        StringBuffer where = new StringBuffer("");
        List parameters = new ArrayList();
        boolean firstLoop = true;
        for (int i = 0; i < pReference.getColumns().length; i++)
        {
            // The separator goes before every condition except the first.
            if (firstLoop)
            {
                firstLoop = false;
            }
            else
                where.append(decodeText(""));
            where.append(pReference.getColumns()[i].getName());
            where.append("");
            where.append('?');
            // Values are added in loop order, so the nth parameter matches the nth ?;
            // getKeyColumns is read with the same index, so it needs at least as many entries as
            // getColumns.
            parameters.add(pRowValues.getValues().get(pReference.getKeyColumns()[i].getName()));
        }
        where.append("");
        if (pInclude != null) where.append(decodeText("")).append(pInclude);
        return executeQuery(queryNode, where.toString(), pOrderBy, parameters);
    }

    public Cursor executeQuery(DirectoryNode pDirectoryNode,  String pWhere,  String pOrderBy) throws SQLException
    {
        // No values are bound, so the where text is expected to contain no ? placeholders.
        return executeQuery(pDirectoryNode, pWhere, pOrderBy, new ArrayList());
    }

    /**
     * Runs the query with the values of its parameters, in their order.
     */
    private Cursor executeQuery(DirectoryNode pDirectoryNode,  String pWhere,  String pOrderBy,  List pParameters) throws SQLException
    {
        // The node name comes after a decoded prefix, followed by the where and order-by parts,
        // each with its own separator; null parts are left out.
        StringBuffer sql = new StringBuffer(decodeText("")).append(pDirectoryNode.getName());
        if (pWhere != null) sql.append(decodeText("")).append(pWhere);
        if (pOrderBy != null) sql.append(decodeText("")).append(pOrderBy);
        PreparedStatement statement = getConnection().prepareStatement(sql.toString());
        try
        {
            // JDBC parameter indexes start at 1, so list element i binds to placeholder i+1.
            for (int i = 0; i < pParameters.size(); i++) statement.setObject(i + 1, pParameters.get(i));
            ResultSet resultSet = statement.executeQuery();
            // The statement stays open; the cursor owns it and closes it with the result set.
            return new StatementCursor(pDirectoryNode, resultSet, statement);
        }
        catch (SQLException e)
        {
            // No cursor exists yet to own the statement, so it is closed here before the error is
            // rethrown.
            statement.close();
            throw e;
        }
    }

    /**
     * Lit l'unique ligne cible de la reference; erreur si plusieurs lignes.
     */
    public RowValues fetchOne(RowValues pRowValues,  Reference pReference) throws SQLException
    {
        // Mirrors queryCursor with the roles swapped: key column i is tested on the target node,
        // using the value of reference column i.
        DirectoryNode targetNode = pReference.getTarget();
        StringBuffer where = new StringBuffer("");
        List parameters = new ArrayList();
        boolean firstLoop = true;
        for (int i = 0; i < pReference.getColumns().length; i++)
        {
            if (firstLoop)
            {
                firstLoop = false;
            }
            else
                where.append(decodeText(""));
            where.append(pReference.getKeyColumns()[i].getName());
            where.append("");
            where.append('?');
            parameters.add(pRowValues.getValues().get(pReference.getColumns()[i].getName()));
        }
        Cursor cursor = executeQuery(targetNode, where.toString(), null, parameters);
        // Takes the first row, then hasRow reads one row ahead; a second row causes the error.
        RowValues result = cursor.nextRow();
        if (cursor.hasRow())
        {
            // The cursor is closed before throwing, so its statement is also released on the error
            // path.
            cursor.close();
            throw new SQLException( decodeText("") );
        }
        cursor.close();
        return result;
    }

    public void end() throws SQLException
    {
    }

    protected Connection getConnection()
    {
        return this.connection;
    }

    private void setConnection(Connection pConnection)
    {
        this.connection = pConnection;
    }

    // Decode une chaine par XOR avec une cle de 5 caracteres
    private static String decodeText( String text)
    {
        char[] origBytes = text.toCharArray();
        char[] newArray = origBytes;
        int length = newArray.length;
        for ( int i = 0; i < length; i++)
        {
            char current;
            // The key repeats every five characters; for example, index 7 gives 7 % 5 = 2, which
            // selects the third key character.
            int pos = i % 5;
            switch( pos)
            {
                case 0:
                    current = '+';
                    break;
                case 1:
                    current = ',';
                    break;
                case 2:
                    current = 30;
                    break;
                case 3:
                    current = ',';
                    break;
                default:
                    current = 't';
            }
            newArray[i] = (char) (origBytes[i] ^ current);
        }

        return new String(newArray);
    }

}
