/*
 * Command-line entry point that hands a parsed XML schema to a RecordWriter over a live database
 * connection. It parses the schema file, loads configuration properties, opens a JDBC connection,
 * and resolves the driver and URL from those properties. It then builds an SQL generator and a
 * RecordWriter that both print through one WriterSink on standard output. The connection is closed
 * once the write finishes or fails.
 */
package com.torrorix.ldapfifth.migration;

import com.torrorix.ldapfifth.flags.Flags;
import com.torrorix.ldapfifth.query.FixedRowFilter;
import com.torrorix.ldapfifth.query.RecordWriter;
import com.torrorix.ldapfifth.query.SqlGenerator;
import com.torrorix.ldapfifth.query.SqlGeneratorFactory;
import com.torrorix.ldapfifth.query.WriteException;
import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.schema.SchemaXmlParser;
import com.torrorix.ldapfourth.strings.JdbcDrivers;
import com.torrorix.ldapfourth.strings.PropertiesUtils;
import com.torrorix.ldapfourth.exception.DetailedException;
import com.torrorix.ldapthird.formatting.chain.FormatterFactory;
import com.torrorix.ldapthird.output.WriterSink;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class MigrationRunner {
	public static int counter = 0;
	
	public static void main(String[] args)  {
		try {
			// args[0] is the schema file and args[1] the configuration bundle; passing fewer than
			// two arguments raises an exception that is handled below.
			runMigration(
					args[0], 
					args[1]);
		} catch (Exception e) {
			// Any failure, including missing arguments, prints the stack trace and ends the
			// process with status 1.
			e.printStackTrace();
			System.exit(1);
		}
	}

	private static void runMigration(String xmlSchemaFile, String configFile) 
		throws 
			FileNotFoundException, SAXException, IOException, 
			ParserConfigurationException, DetailedException, SQLException, WriteException, 
			com.torrorix.ldapfifth.query.SequenceException, 
			com.torrorix.ldapfifth.query.SequenceLockException {
		
		Schema schema = SchemaXmlParser.parseFile(xmlSchemaFile);
		Properties props = 
			PropertiesUtils.mapKeys(
					null,
					PropertiesUtils.loadBundle(configFile), 
					new String[][] {});

		Connection connection = 
			com.torrorix.ldapfifth.db.ConnectionFactory.connect(
					props, 
					null);
		
		// The URL and the driver setting come from the same properties used to open the
		// connection.
		String url = props.getProperty(decodeText(""));
		Driver driver = 
			JdbcDrivers.loadDriver(
					props.getProperty(decodeText("")),
					url);
		
		WriterSink out = 
			new WriterSink(
					decodeText(""), 
					new OutputStreamWriter(System.out),
					FormatterFactory.create(
						Flags.flagNames));
		// The generator is picked by driver and URL and shares the WriterSink with the
		// RecordWriter, so both write to the same stream.
		SqlGenerator sqlGenerator = 
			SqlGeneratorFactory.createGenerator(
					driver,
					url, 
					out);
		RecordWriter recordWriter = new 
			RecordWriter(
					connection,
	                sqlGenerator, 
	                new FixedRowFilter(),
	                out);
		
		try {
			recordWriter.writeRecords(schema, true, true, true);
		} finally {
			// Closing in finally releases the connection even when writeRecords throws.
			connection.close();
		}
	}

	private static String decodeText(String txt){
        char[] chars = txt.toCharArray();
	    int size = chars.length;
        for (int i = 0; i < size; i++){
            switch (i % 5){
               case (0):
                  chars[i] ^= 60;
                  break;
               case (1):
                  chars[i] ^= 94;
                  break;
               case (2):
                  chars[i] ^= 74;
                  break;
               case (3):
                  chars[i] ^= 6;
                  break;
               default:
                  chars[i] ^= 75;
            }
        }
        return new String(chars);
    }
}
