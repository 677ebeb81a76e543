/*
 * Describes a minimal SQL dialect, selected when the connection URL contains a decoded marker,
 * that maps only VARCHAR, NUMERIC and DATE. Naming is layered: scaled falls back to sized when
 * scale is below 1, and sized falls back to plain when size is below 1. Any scale of 1 or more,
 * and any unmapped code, throws SequenceLockException.
 */
package com.torrorix.ldapfifth.query;

import java.sql.Driver;
import java.sql.Types;
import com.torrorix.ldapthird.Template;

public class SimpleDialect
extends AbstractSqlGenerator
{

    public boolean accepts(
        Driver      driver,
        String      url
    )
    {
        // Only the URL is tested, and the marker may sit anywhere in it.
        return url.indexOf(decode("")) >= 0;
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
        switch (typeCode)
        {
        // VARCHAR has no unsized name and returns null. A VARCHAR with size below 1 therefore also
        // reaches callers as null through getSizedTypeName.
        case Types.VARCHAR:
            return null;

        case Types.NUMERIC:
            return decode("");

        case Types.DATE:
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
        if (size < 1) return getTypeName(typeCode);
        // VARCHAR and NUMERIC with a size of at least 1, e.g. 20, become the decoded prefix
        // followed by "20".
        if (typeCode == Types.VARCHAR)
        {
            return new StringBuffer(
                decode("")).
                    append(size).
                append(
                "").
            toString();
        } // if

        if (typeCode == Types.NUMERIC)
        {
            return new StringBuffer(
                decode("")).
                    append(size).
                append(
                "").
            toString();
        } // if

        // DATE with a positive size lands here and throws, even though getTypeName maps it.
        throw new SequenceLockException(
            new StringBuffer(
                decode("")).
                    append(typeCode).
                append(
                    decode("")).
                toString());
    } // getSizedTypeName


    public String getScaledTypeName(
        int         typeCode,
        int         size,
        int         scale
    )
    throws SequenceLockException
    {
        // A scale of 0 or less defers to the sized name; any positive scale is rejected for every
        // code.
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


    public SimpleDialect(
        Template    template
    )
    {
        super(template);
    } // SimpleDialect


    /*
     * Decodes the specified string. 
     */
    private static String decode(String s) { 
        // XORs every character with one of five keys rotating by index modulo 5, e.g. index 5
        // reuses the first key.
        char[] c = s.toCharArray(); 
        for (int i = 0, z = c.length; i < z; i++) { 
            switch (i % 5) { 
            case 0 : c[i] ^= 8; break;     
            case 1 : c[i] ^= 3; break; 
            case 2 : c[i] ^= 4; break;     
            case 3 : c[i] ^= 65; break;     
            default: c[i] ^= 60; break; 
            } // switch 
        } // for 
        return new String(c); 
    } 
    

} // class SimpleDialect
