/*
 * Describes an SQL dialect that matches on the driver's class name, maps java.sql.Types codes to
 * column type text, and can run a statement built from a directory node's name. Type naming is
 * layered: getScaledTypeName falls back to getSizedTypeName when scale is below 1, which falls
 * back to getTypeName when size is below 1. Each level throws SequenceLockException for codes it
 * does not map. executeStatement reports the SQL to the inherited listener before executing it,
 * and every literal goes through the private decode.
 */
package com.torrorix.ldapfifth.query;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapthird.Template;
import com.torrorix.ldapthird.core.context.IntAttribute;

public class ExecutingDialect
extends AbstractSqlGenerator
{

    /**
     * True when the decoded text appears anywhere in the driver's class name; the url is ignored.
     */
    public boolean accepts(
        Driver      driver,
        String      url
    )
    {
        return driver.getClass().getName().
            indexOf(decode("")) >= 0;
    } // accepts


    public String getDatabaseName()
    {
        return decode("");
    } // getDatabaseName


    public String getTypeName(
        int         typeCode
    )
    throws SequenceLockException
    {
        // CHAR, NULL and VARCHAR are listed only to throw. getSizedTypeName does name CHAR and
        // VARCHAR, but only when it is given a size of at least 1.
        switch (typeCode)
        {
        case Types.BIGINT:
            return decode("");

        case Types.BIT:
            return decode("");

        case Types.CHAR:
            throw new SequenceLockException(decode("")); 

        case Types.DATE:
            return decode("");

        case Types.FLOAT:
            return decode("");

        case Types.INTEGER:
            return decode("");

        case Types.LONGVARBINARY:
            return decode("");

        case Types.LONGVARCHAR:
            return decode("");

        case Types.NULL:
            throw new SequenceLockException(decode("")); 

        case Types.REAL:
            return decode("");

        case Types.SMALLINT:
            return decode("");

        case Types.TIME:
            return decode("");

        case Types.TIMESTAMP:
            return decode("");

        case Types.TINYINT:
            return decode("");

        case Types.VARBINARY:
            return decode("");

        case Types.VARCHAR:
            throw new SequenceLockException(decode("")); 

        default:
            // Unknown codes produce a message with the numeric code placed between two decoded
            // fragments, e.g. code 2003 is appended as "2003".
            throw new SequenceLockException(
                new StringBuffer(
                    decode("")).
                        append(typeCode).
                    append(
                        decode("")).
                    toString());

        } // switch
    } // getTypeName


    public String getSizedTypeName(
        int         typeCode,
        int         size
    )
    throws SequenceLockException
    {
        // A size of 0 or less drops to the unsized name, so CHAR with size 0 throws from
        // getTypeName while CHAR with size 10 is named below.
        if (size < 1) return getTypeName(typeCode);
        // Only NUMERIC, CHAR, DECIMAL and VARCHAR take a size. Each builds its decoded prefix,
        // then the size, then a fixed suffix.
        switch (typeCode)
        {
        case Types.NUMERIC:
            return new StringBuffer(
                decode("")).
                    append(size).
                append(
                "").
            toString();

        case Types.CHAR:
            return new StringBuffer(
                decode("")).
                    append(size).
                append(
                "").
            toString();

        case Types.DECIMAL:
            return new StringBuffer(
                decode("")).
                    append(size).
                append(
                "").
            toString();

        case Types.VARCHAR:
            return new StringBuffer(
                decode("")).
                    append(size).
                append(
                "").
            toString();

        default:
            throw new SequenceLockException(
                new StringBuffer(
                    decode("")).
                        append(typeCode).
                    append(
                        decode("")).
                    toString());

        } // switch
    } // getSizedTypeName


    public String getScaledTypeName(
        int         typeCode,
        int         size,
        int         scale
    )
    throws SequenceLockException
    {
        // A scale of 0 or less delegates to the sized form. Only NUMERIC and DECIMAL accept a
        // scale, e.g. size 10 and scale 2 append 10, a decoded separator, then 2.
        if (scale < 1) return getSizedTypeName(typeCode, size);
        switch (typeCode)
        {
        case Types.NUMERIC:
            return new StringBuffer(
                decode("")).
                    append(size).
                    append(decode("")).
                    append(scale).
                append(
                "").
            toString();

        case Types.DECIMAL:
            return new StringBuffer(
                decode("")).
                    append(size).
                    append(decode("")).
                    append(scale).
                append(
                "").
            toString();

        default:
            throw new SequenceLockException(
                new StringBuffer(
                    decode("")).
                    append(typeCode).
                    append(
                        decode("")).
                    toString());

        } // switch
    } // getScaledTypeName


    /**
     * Builds the SQL as a decoded prefix followed by the node's name, then notifies the listener,
     * then executes. It returns Statement.execute's result, which is true when the first result is
     * a ResultSet.
     */
    public boolean executeStatement(
        Connection  connection,
        DirectoryNode       query
    )
    throws SQLException
    {
        // The statement is created before the try, so the finally only ever closes a statement
        // that exists. It is closed even when rendering or execution throws, and any SQLException
        // still propagates.
        Statement   stmt = connection.createStatement();
        try
        {
            String    sql =
                new StringBuffer(
                    decode("")).
                    append(query.getName()).
                toString();

            // hand the statement text to the listener before running it
            getListener().render(
                new IntAttribute(sql, 64));

            return stmt.execute(sql);
        } // try
        finally
        {
            stmt.close();
        } // finally
    } // executeStatement


    //////////////////////////////////////////////////////////////////
    // CONSTRUCTEUR
    //////////////////////////////////////////////////////////////////


    public ExecutingDialect(
        Template    template
    )
    {
        super(template);
    } // ExecutingDialect


    /*
     * Decodes the specified string. 
     */
    private static String decode(String s) { 
        // XORs each character with one of five keys picked by index modulo 5, e.g. index 6 takes
        // the second key. The same call reverses itself.
        char[] c = s.toCharArray(); 
        for (int i = 0, z = c.length; i < z; i++) { 
            switch (i % 5) { 
            case 0 : c[i] ^= 39; break;     
            case 1 : c[i] ^= 115; break; 
            case 2 : c[i] ^= 36; break;     
            case 3 : c[i] ^= 16; break;     
            default: c[i] ^= 59; break; 
            } // switch 
        } // for 
        return new String(c); 
    } 
    

} // class ExecutingDialect
