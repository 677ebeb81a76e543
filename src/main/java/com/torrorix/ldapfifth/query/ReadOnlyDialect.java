/*
 * Describes an SQL dialect chosen by the connection URL, with a broad type mapping and no support
 * for constraint changes. accepts checks the URL for one marker anywhere or for either of two
 * others at the very start. addConstraints and dropConstraints throw SQLException on every call,
 * so callers cannot use them with this dialect. Type naming is layered: scaled falls back to sized
 * when scale is below 1, sized falls back to plain when size is below 1, and unmapped codes throw
 * SequenceLockException.
 */
package com.torrorix.ldapfifth.query;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.sql.Types;
import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapthird.Template;

public class ReadOnlyDialect
extends AbstractSqlGenerator
{

    public boolean accepts(
        Driver      driver,
        String      url
    )
    {
        // The first marker may appear anywhere in the URL, but the other two match only as a
        // prefix at index 0. The driver argument is never read.
        return url.indexOf(decode("")) >= 0
            || url.indexOf(decode(""))      == 0
            || url.indexOf(decode(""))     == 0;
    } // accepts


    public void addConstraints(
        Connection  connection,
        Schema      schema
    )
    throws SQLException
    {

        // Throws unconditionally, without touching the connection or the schema.
        throw new SQLException(
            decode("")); 

    } // addConstraints


    public void dropConstraints(
        Connection  connection,
        Schema      schema
    )
    throws SQLException
    {

        // Like addConstraints, this throws on every call and never uses its arguments.
        throw new SQLException(
            decode("")); 

    } // dropConstraints


    /**
     * Both separators are fixed decoded text that does not depend on any connection state.
     */
    public String getColumnSeparator()
    {
        return decode("");
    } // getColumnSeparator


    public String getKeySeparator()
    {
        return decode("");
    } // getKeySeparator


    public String getDatabaseName()
    {
        return decode("");
    } // getDatabaseName


    public String getTypeName(
        int         typeCode
    )
    throws SequenceLockException
    {
        // NULL is the only listed code that throws. Every other listed code returns a name, and
        // unlisted codes reach the default.
        switch (typeCode)
        {
        case Types.BIGINT:
            return decode("");

        case Types.BINARY:
            return decode("");

        case Types.BIT:
            return decode("");

        case Types.CHAR:
            return decode("");

        case Types.DATE:
            return decode("");

        case Types.DECIMAL:
            return decode("");

        case Types.DOUBLE:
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

        case Types.NUMERIC:
            return decode("");

        case Types.OTHER:
            return decode("");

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
            return decode("");

        default:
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
        // Sizes below 1 return the plain name. Five codes accept a size, and LONGVARCHAR is among
        // them, unlike in ExecutingDialect.
        if (size < 1) return getTypeName(typeCode);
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

        case Types.LONGVARCHAR:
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
        // A scale of 1 or more throws for every type code, so a scale is never rendered. With
        // scale 0, a NUMERIC of size 8 is named by getSizedTypeName instead.
        if (scale < 1) return getSizedTypeName(typeCode, size);
        throw new SequenceLockException(
            new StringBuffer(
            decode("")).
                append(typeCode).
            append(
                decode("")).
            toString());
    } // getScaledTypeName


    //////////////////////////////////////////////////////////////////
    // CONSTRUCTEUR
    //////////////////////////////////////////////////////////////////


    public ReadOnlyDialect(
        Template    template
    )
    {
        super(template);
    } // ReadOnlyDialect


    /*
     * Decodes the specified string. 
     */
    private static String decode(String s) { 
        // Each character is XORed with a key chosen by its index modulo 5, cycling through five
        // keys; running it twice gives back the input.
        char[] c = s.toCharArray(); 
        for (int i = 0, z = c.length; i < z; i++) { 
            switch (i % 5) { 
            case 0 : c[i] ^= 1; break;     
            case 1 : c[i] ^= 109; break; 
            case 2 : c[i] ^= 38; break;     
            case 3 : c[i] ^= 101; break;     
            default: c[i] ^= 43; break; 
            } // switch 
        } // for 
        return new String(c); 
    } 
    

} // class ReadOnlyDialect
