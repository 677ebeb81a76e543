/*
 * Copies values from SAX element attributes onto schema objects that have already been created:
 * tables, indexes, keys and fields get only a label, while columns get type, size, decimal digits,
 * label, nullability and name. Each attribute name is produced by decodeString. startRecord leaves
 * the schema unchanged. getFactory supplies the factory that SchemaLoader uses to create the
 * objects these callbacks fill in.
 */
package com.torrorix.ldapfifth.schema;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.Composite;
import com.torrorix.ldapfifth.report.Constraint;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.Reference;
import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapfifth.a.factory.DefaultFactory;
import com.torrorix.ldapfifth.a.factory.UnifiedFactory;
import com.torrorix.ldapfourth.codes.LookupException;
import com.torrorix.ldapfourth.codes.ReflectiveCodeRegistry;
import com.torrorix.ldapfourth.strings.StringUtil;

import org.xml.sax.Attributes;

/**
 * XmlHandler which copies the XML attributes onto the schema
 * elements being loaded.
 */
public class AttributeBinder implements XmlHandler
{
    /**
     * @see com.torrorix.ldapfifth.schema.XmlHandler#startRecord
     */
    public void startRecord( Schema schema, Attributes attrs )
    {
    }

    /**
     * @see com.torrorix.ldapfifth.schema.XmlHandler#startTable
     */
    public void startTable( DirectoryNode table, Attributes attrs )
    {
        // SAX getValue returns null for an absent attribute, so a table without it is given a null
        // label.
        table.setLabel( attrs.getValue( decodeString( "" ) ));
    }

    /**
     * @see com.torrorix.ldapfifth.schema.XmlHandler#startColumn
     */
    public void startColumn( Column column, Attributes attrs )
    {
        boolean debug = ReadFlags.debug;
        int size, decimalDigits;
        String text;
        String typeText;
        try {
            // A missing attribute yields null, and Integer.valueOf rejects both null and
            // non-numeric text with NumberFormatException, so either case falls through to the
            // code-name lookup.
            typeText = attrs.getValue( decodeString( "" ) );
            column.setType( Integer.valueOf( typeText ).intValue() );
        } catch ( NumberFormatException nfe ) {
            // not a number: look the type up as a code name
            try {
                text = attrs.getValue( decodeString( "" ));
                // A failed lookup becomes an unchecked IllegalArgumentException that carries the
                // registry's message, and it propagates out of the parse callback.
                column.setType( ReflectiveCodeRegistry.getInstance().codeFor( text ) );
            } catch ( LookupException lex ) {
                throw new IllegalArgumentException( decodeString( "" )+lex.getMessage() );
            }
        }
        text = attrs.getValue( decodeString( "" ));
        // An absent size gives 0, and "12" gives 12. Non-numeric text throws
        // NumberFormatException, which this method does not catch.
        size = ( text == null ) ? 0 : Integer.valueOf( text ).intValue();
        column.setSize( size );
        text = attrs.getValue( decodeString( "" ));
        decimalDigits = ( text == null ) ? 0 : Integer.valueOf( text ).intValue();
        column.setDecimalDigits( decimalDigits );
        column.setLabel( attrs.getValue( decodeString( "" ) ) );
        column.setNullable( StringUtil.matchesTrueValue( attrs.getValue( decodeString( "" ) ), true ) );
        column.setName( attrs.getValue( decodeString( "" ) ) );
        // The shared static flag flips once per column read in debug mode, so three columns leave
        // it opposite to its starting value and two columns restore it.
        if ( debug )
        {
              NamedItem.debugFlag = !NamedItem.debugFlag;
        }
    }

    /**
     * @see com.torrorix.ldapfifth.schema.XmlHandler#startIndex
     */
    public void startIndex( Composite index, Attributes attrs )
    {
        index.setLabel( attrs.getValue( decodeString( "" ) ) );
    }

    /**
     * @see com.torrorix.ldapfifth.schema.XmlHandler#startKey
     */
    public void startKey( Reference entry, Attributes attrs )
    {
        entry.setLabel( attrs.getValue( decodeString( "" ) ) );
    }

    /**
     * @see com.torrorix.ldapfifth.schema.XmlHandler#startField
     */
    public void startField( Constraint entry, Attributes attrs )
    {
        entry.setLabel( attrs.getValue( decodeString( "" ) ));
    }

    /**
     * Gets the factory for the directory schema elements. The factory
     * returned determines the types of the nodes and objects
     * created by the parser.
     *
     * @return the factory for the objects
     * @see com.torrorix.ldapfifth.a.factory.DefaultFactory
     */
    public UnifiedFactory getFactory()
    {
        // Returns a new instance on each call. SchemaLoader calls this once, in its constructor.
        return new DefaultFactory();
    }

    /**
     * XORs each character with a five-character key, reused cyclically by index modulo 5. Applying
     * it twice returns the input.
     */
    private static String decodeString( String s )
    {
        char[] c = s.toCharArray();
        for ( int i = 0, l = c.length; i < l; i++ )
            c[i] ^= "Z5]T\002".charAt( i % 5 );
        return new String( c );
    }
}
