package com.torrorix.ldapfifth.schema;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.Constraint;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.DuplicateEntryException;
import com.torrorix.ldapfifth.report.PrimaryKey;
import com.torrorix.ldapfifth.report.Reference;
import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.report.SchemaObject;
import com.torrorix.resldap.Messages;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XmlParser for LDAP schema definition elements.<br>
 * Parses an XML export of a directory schema into a Schema object.
 * <p>
 * The root element lists the selected tables; the table elements
 * hold the columns, primary keys, fields and foreign keys of each table.
 * </p>
 */
public class SchemaXmlParser extends DefaultHandler
{
	/**
	 * Object representing the schema. The table elements are added to
	 * this schema object.
	 */
	private Schema schema;


	/**
	 * Present table being read. The entities and indices are added to
	 * this table as they are read.
	 */
	private DirectoryNode table;

	/**
	 * Present foreign key entry being parsed. The column list being read
	 * is added to this item.
	 */
	private Reference reference;

	/**
	 * Present primary key entry being parsed. The column list being read
	 * is added to this item.
	 */
	private PrimaryKey primaryKey;

	/**
	 * Names of the selected tables, read from the root element.
	 */
	private Set names = new HashSet();


	/**
	 * Create a parser that reads into the schema object specified.
	 */
    private SchemaXmlParser( Schema schema )
    {
	this.schema = schema;
    }


	/**
	 * Create a new schema from the XML file. The method reads a directory
	 * schema report (as an XML file) to produce a schema tree. The schema
	 * tree read marks the selected tables listed in the root element.
	 */
    public static Schema parseFile( String fileSpec )
			throws SAXException, IOException,
			ParserConfigurationException
    {
	FileInputStream file = new FileInputStream( fileSpec );

	try {
	    return parseStream( file );
        }
	finally {
	    file.close();
	}
    }


	/**
	 * Load a schema from the stream specified. The stream is used
	 * by a SAXParser to read the report; the handler maintains the
	 * state of the parse and builds the schema object. The schema
	 * object is returned on successful completion.
	 */
    public static Schema parseStream( InputStream stream )
			throws SAXException, IOException,
			ParserConfigurationException
    {
	SAXParserFactory factory = SAXParserFactory.newInstance();
	factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
	factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
	Schema result = new Schema();
	SAXParser parser = factory.newSAXParser();

	parser.parse( new InputSource( stream ),
	              new SchemaXmlParser( result ) );

	return result;
    }

    /**
     * Handle the end of each element read. A completed table
     * is added to the schema, and completed foreign keys and
     * primary keys are added to their tables.
     */
    public void endElement( String uri, String localName,
                          String qName )
        throws SAXException
    {
        boolean debug = ReadFlags.debug;
        super.endElement( uri, localName, qName );
        if ( qName.equals( decodeString( "" ) ) )
        {
            try
            {
                schema.addTable( table, names.contains( table.getName() ) );
            }
            catch ( DuplicateEntryException ex )
            {
                throw new SAXException( Messages.get( decodeString( "" ) ) + ex.getName(), ex );
            }
            table = null;
            if ( !debug )
                return;
        }
        if ( qName.equals( decodeString( "" ) ) )
        {
            reference.getOwner().addEntry( reference );
            reference = null;
            if ( !debug )
                return;
        }
        if ( qName.equals( decodeString( "" ) ) )
        {
            table.addEntry( primaryKey );
            primaryKey = null;
        }
    }


    /**
	 * Handle the new element event at the start of each
	 * element read. This handles the table elements and
	 * the sub-element types, adding the objects to the
	 * last table read as new entries.
	 */
    public void startElement( String uri, String localName,
                          String qName, Attributes attrs )
        throws SAXException
    {
        boolean debug = ReadFlags.debug;
        Column column;
        Column[] columns;
        String value;
        boolean checkNext;
        super.startElement( uri, localName, qName, attrs );

        if ( qName.equals( decodeString( "" ) ) )
        {
            if ( attrs.getValue( decodeString( "" ) ) != null )
            {
                StringTokenizer st = new StringTokenizer( attrs.getValue( decodeString( "" ) ),
                                                          decodeString( "" ),
                                                          false );

                // in debug mode the first token is taken without checking
                checkNext = !debug;
                while ( true )
                {
                    if ( checkNext && !st.hasMoreTokens() )
                        return;
                    names.add( st.nextToken() );
                    checkNext = true;
                }
            }
        }
        else
        {
            if ( qName.equals( decodeString( "" ) ) )
            {
                table = new DirectoryNode( attrs.getValue( decodeString( "" ) ) );
                table.setLabel( attrs.getValue( decodeString( "" ) ) );
                if ( !debug )
                    return;
            }
            if ( qName.equals( decodeString( "" ) ) )
            {
                if ( attrs.getValue( decodeString( "" ) ) != null )
                {
                    column = new Column( attrs.getValue( decodeString( "" ) ) );
                    column.setType( Integer.valueOf( attrs.getValue( decodeString( "" ) ) ).intValue() );
                    value = attrs.getValue( decodeString( "" ) );
                    column.setSize( value == null ? -1 : Integer.valueOf( value ).intValue() );
                    value = attrs.getValue( decodeString( "" ) );
                    column.setDecimalDigits( value == null ? -1 : Integer.valueOf( value ).intValue() );
                    column.setLabel( attrs.getValue( decodeString( "" ) ) );
                    table.addAttribute( column );
                    if ( !debug )
                        return;
                }
                // a column reference inside a key: append it to the key's columns
                SchemaObject key = null;
                if ( reference != null )
                    key = reference;
                else if ( primaryKey != null )
                    key = primaryKey;
                columns = new Column[key.getColumns().length+1];
                System.arraycopy( key.getColumns(), 0, columns, 0, key.getColumns().length );
                columns[columns.length-1] = key.getOwner().getAttribute( attrs.getValue( decodeString( "" ) ) );
                key.setColumns( columns );
                if ( !debug )
                    return;
            }
            if ( qName.equals( decodeString( "" ) ) )
            {
                primaryKey = new PrimaryKey( attrs.getValue( decodeString( "" ) ), table, new Column[] {} );
                primaryKey.setLabel( attrs.getValue( decodeString( "" ) ) );
                if ( !debug )
                    return;
            }
            if ( qName.equals( decodeString( "" ) ) )
            {
                SchemaObject constraint = new Constraint(
                    attrs.getValue( decodeString( "" ) ), table,
                        table.getAttribute( attrs.getValue( decodeString( "" ) ) ) );
                constraint.setLabel( attrs.getValue( decodeString( "" ) ) );
                table.addEntry( constraint );
                if ( !debug )
                    return;
            }
            if ( qName.equals( decodeString( "" ) ) )
            {
		    reference = new Reference( attrs.getValue( decodeString( "" ) ),
                        schema.getTable( attrs.getValue( decodeString( "" ) ) ), new Column[] {},
                        schema.getTable( attrs.getValue( decodeString( "" ) ) ).findFirstFlaggedEntry() );
                reference.setLabel( attrs.getValue( decodeString( "" ) ) );
                if ( !debug )
                    return;
            }
            throw new SAXException( Messages.get( decodeString( "" ) ) + qName );
        }
    }

    private static String decodeString(String s)
    {
        char[] c = s.toCharArray();
        for(int i = 0, l = c.length; i < l; i++)
        switch(i % 5)
        {
        case 0:
            c[i] ^= 0xa;
            break;

        case 1:
            c[i] ^= 0x79;
            break;

        case 2:
            c[i] ^= 0x22;
            break;

        case 3:
            c[i] ^= 0x6d;
            break;

        default:
            c[i] ^= 0x2d;
            break;
        }

        return new String(c);
    }
}
