/*
 * Writes the tree's text to a stream through the platform default charset. It flushes but does not
 * close, so the caller keeps ownership of the stream.
 */
package com.torrorix.ldap.model;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * Convenience class to write a data structure Tree
 */
public class TreeWriter
{

	  public TreeWriter()
	  {
	  }
	  
	  public void write(Tree tree, OutputStream os) throws IOException
	  {
		  BufferedWriter w = new BufferedWriter(new OutputStreamWriter(os));
		  w.write( tree.toString() );
		  w.flush();
	  }

}
