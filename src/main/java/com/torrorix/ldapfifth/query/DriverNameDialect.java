/*
 * Picks and describes one SQL dialect. accepts tests the JDBC driver's class name, and the type
 * methods turn java.sql.Types codes into column type text. Every literal passes through the
 * private decode. Unmapped codes give null rather than an exception, so callers must be ready for
 * a null type name.
 */
package com.torrorix.ldapfifth.query;

import java.sql.Driver;
import java.sql.Types;
import com.torrorix.ldapthird.Template;

// Chooses this dialect from the class name of the JDBC driver
public class DriverNameDialect
extends AbstractSqlGenerator
{

    /**
     * Matches when the decoded text occurs anywhere in the driver's fully qualified class name;
     * the url argument is never consulted.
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
    {
        // Only five codes are mapped, and any other code falls to the default and yields null.
        switch (typeCode)
        {
        case Types.NUMERIC:
            return decode("");

        case Types.DOUBLE:
            return decode("");

        case Types.LONGVARCHAR:
            return decode("");

        case Types.DATE:
            return decode("");

        case Types.VARCHAR:
            return decode("");

        default:
            return null;

        } // switch
    } // getTypeName


    public String getSizedTypeName(
        int         typeCode,
        int         size
    )
    {
        // VARCHAR and NUMERIC become the decoded prefix followed by the size, e.g. size 40 appends
        // "40". The size is not range-checked here, so 0 or a negative value is appended as is.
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

        return null;
    } // getSizedTypeName


    /**
     * Scaled names are not supported, and null comes back for every input.
     */
    public String getScaledTypeName(
        int         typeCode,
        int         size,
        int         scale
    )
    {
        return null;
    } // getScaledTypeName


    //////////////////////////////////////////////////////////////////
    // CONSTRUCTEUR
    //////////////////////////////////////////////////////////////////


    public DriverNameDialect(
        Template    template
    )
    {
        super(template);
    } // DriverNameDialect


    /*
     * Decodes the specified string. 
     */
    private static String decode(String s) { 
        // XORs each character with one of five keys chosen by its position modulo 5, so index 7
        // uses the third key (7 % 5 == 2). Applying it twice restores the input.
        char[] c = s.toCharArray(); 
        for (int i = 0, z = c.length; i < z; i++) { 
            switch (i % 5) { 
            case 0 : c[i] ^= 99; break;     
            case 1 : c[i] ^= 81; break; 
            case 2 : c[i] ^= 86; break;     
            case 3 : c[i] ^= 101; break;     
            default: c[i] ^= 10; break; 
            } // switch 
        } // for 
        return new String(c); 
    } 
    

} // class DriverNameDialect
