/*
 * Holds a static debug flag and a helper that fills named markers in a text with quoted SQL string
 * literals.
 */
package com.torrorix.ldapfifth.schema;

public class ReadFlags {
    public static boolean debug;

    // Replaces every ":name" in the text with the value as a quoted SQL literal.
    public static String bindParameter( String where, String name, String wanted ) {
        String marker = new StringBuffer( ":" ).append( name ).toString();
        // Single quotes are doubled, and a null value becomes the text null via String.valueOf.
        String literal = String.valueOf( wanted ).replace( "'", "''" );
        int boundary = 0;
        String rc = "";
        int off;
        // For example, "a=:id or b=:id" with name id and value O'K becomes "a='O''K' or b='O''K'".
        while ( -1 != ( off = where.indexOf( marker, boundary ) ) ) {
            rc = new StringBuffer( String.valueOf( rc ) ).append( where.substring( boundary, off ) ).append( "'" ).append( literal ).append( "'" ).toString();
            boundary = off + marker.length();
        }
        return new StringBuffer( String.valueOf( rc ) ).append( where.substring( boundary ) ).toString();
    }
}
