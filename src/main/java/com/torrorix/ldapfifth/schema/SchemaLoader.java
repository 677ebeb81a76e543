package com.torrorix.ldapfifth.schema;

import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.a.factory.UnifiedFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Loads a Schema object from an XML document. The schema elements are
 * created by the factory of the XmlHandler, and the XmlHandler reads the
 * attributes of each element into the objects created.
 */
public class SchemaLoader
{
  private Schema result;
  private UnifiedFactory builder;
  private XmlHandler settings;

  /**
         * Creates a SchemaLoader object used to generate Schema objects. The
         * XmlHandler handles the mapping of XML elements to Java objects.
         *
         * @param parsingHandler XML handler to use for parsing
         */
  public SchemaLoader( XmlHandler parsingHandler )
  {
    this.settings = parsingHandler;
    this.builder = parsingHandler.getFactory();
  }


  /**
         * Loads a Schema report from the XML file specified.
         *
         * @param fileSpec path of the input file
         * @return a schema tree as a Schema object
         * @throws SAXException           error parsing the document
         * @throws IOException            error reading the file
         * @throws ParserConfigurationException error creating the parser
         */
  public Schema loadFile( String fileSpec )
    throws SAXException, IOException, ParserConfigurationException
  {
    FileInputStream src = new FileInputStream( fileSpec );
    try
    {
      loadStream( src );
    }
    finally
    {
      src.close();
    }
    return getResult();
  }


  /**
         * Loads a Schema object from the XML stream specified.
         *
         * @param source InputStream to read
         * @return a schema tree as a Schema object
         * @throws SAXException           error parsing the document
         * @throws IOException            error reading the file
         * @throws ParserConfigurationException error creating the parser
         */
  public Schema loadStream( InputStream source )
    throws SAXException, IOException, ParserConfigurationException
  {
    SAXParserFactory factory = SAXParserFactory.newInstance();
    factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
    factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
    SAXParser parser = factory.newSAXParser();

    parser.parse( new InputSource( source ),
                  new SaxEventHandler( this ) );
    return getResult();
  }

  /**
         * Returns the most recent result Schema object.
         *
         * @return a Schema object generated previously
         */
  public Schema getResult()
  {
    return result;
  }


  private void setResult( Schema schema )
  {
    result = schema;
  }


  private String[] readNames( Attributes attrs )
  {
    return splitTokens( attrs,
                        decodeString( "" ) );
  }


  private String[] splitTokens( Attributes attrs,
                                String attrToSplit )
  {
    List list = new ArrayList();
    String value = attrs.getValue( attrToSplit );
    StringTokenizer tok =
      new StringTokenizer( value,
                           "",
                           false );

    while ( true )
    {
      if ( !tok.hasMoreTokens() )
      {
        return (String[])list.toArray( new String[]{} );
      }
      list.add( tok.nextToken() );
    }
  }
  static Schema resultOf(SchemaLoader loader)
  {
    return loader.result;
  }

  static UnifiedFactory builderOf(SchemaLoader loader)
  {
    return loader.builder;
  }

  static void setResultOf(SchemaLoader loader, com.torrorix.ldapfifth.report.Schema schema)
  {
    loader.setResult(schema);
  }

  static XmlHandler settingsOf(SchemaLoader loader)
  {
    return loader.settings;
  }

  static String[] readNamesOf(SchemaLoader loader, Attributes attrs)
  {
    return loader.readNames(attrs);
  }

  private static String decodeString(String s)
  {
    char[] c = s.toCharArray();
    for(int i = 0, l = c.length; i < l; i++)
      c[i] ^= "#ai-o".charAt(i % 5);
    return new String(c);
    }
}
