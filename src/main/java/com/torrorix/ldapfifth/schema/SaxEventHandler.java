/*
 * Builds a Schema from SAX events on behalf of a SchemaLoader. The root element creates the
 * loader's result schema and records the selected table names. Table, column, index, field and key
 * elements are created through the loader's factory, filled by its XmlHandler and attached to the
 * current table. Closing a table adds it to the result, flagged as selected when its name was
 * recorded. The result must exist before any table closes, and a sub-element needs an open table.
 * A key can only refer to tables whose end tags were already processed.
 */
package com.torrorix.ldapfifth.schema;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.Composite;
import com.torrorix.ldapfifth.report.Constraint;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.DuplicateEntryException;
import com.torrorix.ldapfifth.report.PrimaryKey;
import com.torrorix.ldapfifth.report.Reference;
import com.torrorix.resldap.Messages;
import com.torrorix.ldapfourth.strings.PrintfFormatter;

import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** Class that gets set on the parser to handle the events;
 it creates and builds the schema objects as it reads the report. */
class SaxEventHandler extends DefaultHandler
{
    /** Last table read, used as the base for new items. */
    private DirectoryNode table;

    /** Set of selected names. */
    private Set names;
    /**
     * Gives access to the loader's factory, handler and result schema through its static
     * accessors.
     */
    final SchemaLoader loader;

    /** Sets up the handler for events to create the schema. */
    SaxEventHandler( SchemaLoader owner )
    {
        super();
        loader = owner;
        // Filled from the root element and consulted each time a table closes.
        names = new HashSet();
    }

    /** The end element event handler; it adds each completed
        table to the schema, marked as selected when its name
        was listed. */
    public void endElement( String uri, String localName, String qName )
        throws SAXException
    {
        super.endElement( uri, localName, qName );
        if ( qName.equals( decodeString( "" ) ) )
        {
            try
            {
                // A table whose name repeats one already in the schema raises
                // DuplicateEntryException, which is rethrown as a SAXException carrying the name.
                loader.resultOf( loader ).addTable( table, names.contains( table.getName() ) );
            }
            catch ( DuplicateEntryException ex )
            {
                throw new SAXException( Messages.get( decodeString( "" ) ) + ex.getName(), ex );
            }
            // Clearing the table ends it, so later sub-elements are not attached to it.
            table = null;
        }
    }

    /** The start element event handler; it handles the
    table, column, index, field and key elements and the
    top-level element listing the selected names. */
    public void startElement( String uri, String localName, String qName, Attributes attributes )
        throws SAXException
    {
        String name;
        boolean debug = ReadFlags.debug;
        super.startElement( uri, localName, qName, attributes );
        // The same name attribute becomes the name of whatever object this element creates.
        name = attributes.getValue( decodeString( "" ) );
        // Every element except the root passes through this chain. A matched branch returns unless
        // ReadFlags.debug is set, and an element that matches no branch reaches the SAXException
        // naming qName.
        if ( !qName.equals( decodeString( "" ) ) )
        {
            if ( qName.equals( decodeString( "" ) ) )
            {
                // Becomes the current table that later sub-elements attach to.
                table = loader.builderOf( loader ).createElement( name );
                loader.settingsOf( loader ).startTable( table, attributes );
                if ( !debug )
                    return;
            }
            if ( qName.equals( decodeString( "" ) ) )
            {
                Column column = loader.builderOf( loader ).createToken( name );
                loader.settingsOf( loader ).startColumn( column, attributes );
                table.addAttribute( column );
                if ( !debug )
                    return;
            }
            if ( qName.equals( decodeString( "" ) ) || qName.equals( decodeString( "" ) ) )
            {
                // The column names come from one attribute that SchemaLoader splits into tokens.
                String columnNames[] = loader.readNamesOf( loader, attributes );
                // The first element name gives kind 0 and the second gives kind 1. The factory
                // chooses the object from that kind.
                int kind = qName.equals( decodeString( "" ) ) ? 0 : 1;
                Composite index = loader.builderOf( loader ).createValue( kind, name, table, columnNames );
                loader.settingsOf( loader ).startIndex( index, attributes );
                table.addEntry( index );
                if ( !debug )
                    return;
            }
            if ( qName.equals( decodeString( "" ) ) )
            {
                // Built directly rather than through the factory. Its column is looked up by name
                // on the current table.
                Constraint constraint = new Constraint( name, table, table.getAttribute( attributes.getValue( decodeString( "" ) ) ) );
                loader.settingsOf( loader ).startField( constraint, attributes );
                table.addEntry( constraint );
                if ( !debug )
                    return;
            }
            if ( qName.equals( decodeString( "" ) ) )
            {
                // Only tables already added at their end tag can be found here, so a missing base
                // table is reported as a SAXException naming the key.
                DirectoryNode baseTable = loader.resultOf( loader ).getTable( attributes.getValue( decodeString( "" ) ) );
                if ( baseTable == null )
                    throw new SAXException( new PrintfFormatter( Messages.get( decodeString( "" ) ) ).format( name ) );
                DirectoryNode targetTable = loader.resultOf( loader ).getTable( attributes.getValue( decodeString( "" ) ) );
                if ( targetTable == null )
                    throw new SAXException( new PrintfFormatter( Messages.get( decodeString( "" ) ) ).format( name ) );
                // The target table must already hold a flagged entry, which serves as the primary
                // key the reference points at.
                PrimaryKey primaryKey = targetTable.findFirstFlaggedEntry();
                if ( primaryKey == null )
                    throw new SAXException( new PrintfFormatter( Messages.get( decodeString( "" ) ) ).format( name ) );
                Reference ref = loader.builderOf( loader ).createList( name, baseTable, loader.readNamesOf( loader, attributes ), primaryKey );
                loader.settingsOf( loader ).startKey( ref, attributes );
                // Added to the table that owns the reference, which need not be the current table.
                ref.getOwner().addEntry( ref );
                if ( !debug )
                    return;
            }
            throw new SAXException( new PrintfFormatter( Messages.get( decodeString( "" ) ) ).format( qName ) );
        }
        // The root element replaces any earlier result, giving it a name only when the name
        // attribute is present.
        loader.setResultOf( loader, name == null ? loader.builderOf( loader ).createContext() : loader.builderOf( loader ).createContext( name ) );
        loader.settingsOf( loader ).startRecord( loader.getResult(), attributes );
        if ( attributes.getValue( decodeString( "" ) ) != null )
        {
            // The final false means delimiters are not returned as tokens.
            StringTokenizer stringtokenizer = new StringTokenizer( attributes.getValue( decodeString( "" ) ), decodeString( "" ), false );
            // in debug mode the first token is taken without checking
            boolean check = !debug;
            // After the first pass, check is always true, so the loop ends once tokens run out.
            // For example, two tokens add two names and then return.
            while ( true )
            {
                if ( check && !stringtokenizer.hasMoreTokens() )
                    return;
                names.add( stringtokenizer.nextToken() );
                check = true;
            }
        }
    }

       /**
        * Same cyclic XOR as in the other classes, but with its own five-character key.
        */
       private static String decodeString(String s)
       {
           char[] c = s.toCharArray();
           for(int i = 0, l = c.length; i < l; i++)
               c[i] ^= "aNQ9e".charAt(i % 5);
           return new String(c);
       }
}
