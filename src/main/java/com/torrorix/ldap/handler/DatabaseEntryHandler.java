/*
 * Turns each matched directory entry into a database row. It extends PathTrackingHandler so that
 * every element is first matched to its template DirEntry; the entry's name and its template-known
 * attributes are then packed into an EntryHolder row and passed to an EntryExecutor. startDocument
 * flushes the executor, each startElement processes one row, each endElement pops the executor's
 * state after the path stacks are popped, and endDocument closes the executor. Attributes that the
 * template node lacks are reported through the Template output with the entry's path instead of
 * being stored. SQL, naming and engine errors are rethrown as LdapException.
 */
package com.torrorix.ldap.handler;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

import com.torrorix.ldap.d.engine.EngineException;
import com.torrorix.ldap.d.engine.EntryExecutor;
import com.torrorix.ldap.model.DirEntry;
import com.torrorix.ldap.model.EntryHolder;
import com.torrorix.ldap.model.Tree;
import com.torrorix.ldapthird.Template;
import com.torrorix.ldapthird.core.context.IntAttribute;

public class DatabaseEntryHandler extends PathTrackingHandler
{
    /**
     * The executor that receives rows; its pushed state follows element nesting, since every
     * endElement calls popState.
     */
    private EntryExecutor dbWriter;
    private Template output;

    public DatabaseEntryHandler(
        Tree template, 
        EntryExecutor dbWriter, 
        boolean caseSensitive,
        Template output)
    {
        super(template, caseSensitive);
        this.setDbWriter(dbWriter);
        this.setOutput(output);
    }
    
    public void startDocument() throws LdapException
    {
        // The superclass runs first, so a non-empty stack left by an earlier document raises an
        // error before anything is flushed.
        super.startDocument();
        
        try
        {
            this.getDbWriter().flush();
        }
        catch(SQLException e)
        {
            throw new LdapException(e);
        }
    }

    /**
     * Builds the row under a decoded key holding the element name, plus one entry per
     * template-known attribute; e.g. values {a} store "a", {a, b} store a Vector [a, b], and an
     * attribute with no values stores an empty Vector, since its size is not 1.
     */
    protected EntryHolder buildRow(String name, Attributes atts, DirEntry node)
        throws NamingException
    {
        EntryHolder row = new EntryHolder(node);
    
        row.getValues().put(decode2(""), name);
        
        NamingEnumeration attsList = atts.getAll();
        
        while(attsList.hasMore())
        {
            Attribute att = (Attribute)attsList.next();
            String attName = att.getID();
            
            // When matching is case-insensitive, both the template lookup and the row key use the
            // lower-cased id.
            if(!this.isCaseSensitive())
                attName = attName.toLowerCase(); 
            
            // Only ids that are keys of the template node's attributes map are copied into the
            // row.
            if(node.attributes.containsKey(attName))
            {
                Vector vect = new Vector();
                for(int i = 0; i < att.size(); i++)
                    vect.add(att.get(i));
                
                if(vect.size() == 1)
                    row.getValues().put(attName, vect.get(0));
                else
                    row.getValues().put(attName, vect);
                
                continue;
            }
            
            // Attribute unknown to the template: report it with the entry's path
            StringBuffer path = new StringBuffer();
            // The path stack iterates from bottom to top, so the path begins at the root element;
            // the superclass has already pushed the current element's name.
            boolean isFirst = true;
            for(Iterator iter = this.getPathStack().iterator(); iter.hasNext(); )
            {
                String pathElement = (String)iter.next();
                
                if(isFirst)
                    isFirst = false;
                else
                    path.append("");
                
                path.append(pathElement);
            }
            
            path.append("").append(name);
    
            // The unknown attribute is reported at level 1 and left out of the row, and the loop
            // moves on to the next attribute.
            this.getOutput().render(
                new IntAttribute(
                    new StringBuffer(decode2("")).append(attName)
                        .append(decode2("")).append(path).append(decode2("")).toString(),
                    1));
        }
        
        return row;
    }

    public void endDocument() throws LdapException
    {
        super.endDocument();

        try
        {
            // If super.endDocument throws because the stacks are not empty, closeAll is skipped.
            this.getDbWriter().closeAll();
        }
        catch(SQLException e)
        {
            throw new LdapException(e);
        }
    }

    public void startElement(String name, Attributes atts) throws LdapException
    {
        // The superclass pushes the matched template node first, so currentNode returns it; if no
        // template child matches, it throws and no row is built.
        super.startElement(name, atts);

        try
        {
            DirEntry node = currentNode();
            EntryHolder row = buildRow(name, atts, node);
            this.getDbWriter().process(row);
        }
        catch(NamingException e)
        {
            throw new LdapException(e);
        }
        catch(SQLException e)
        {
            throw new LdapException(e);
        }
        catch (EngineException e)
        {
            throw new LdapException(e);
        }
    }

    public String getDescription()
    {
        return decode2("");
    }

    public void endElement() throws LdapException
    {
        // The path stacks are popped before popState, which keeps the handler's nesting and the
        // executor's nesting in step.
        super.endElement();

        try
        {
            this.getDbWriter().popState();
        }
        catch (EngineException e)
        {
            throw new LdapException(e);
		}
        catch (SQLException e)
        {
            throw new LdapException(e);
		}
    }
    
	private EntryExecutor getDbWriter()
    {
        return dbWriter;
    }
    
    private void setDbWriter(EntryExecutor dbWriter)
    {
        this.dbWriter = dbWriter;
    }
    
    private Template getOutput()
    {
        return output;
    }
    
    private void setOutput(Template output)
    {
        this.output = output;
    }
    
    private static String decode2(String s)
	{
		char[] c = s.toCharArray();
		for(int i = 0; i < c.length; i++)
		{
			int k;
			switch(i % 5)
			{
				case 0: k = 79; break;
				case 1: k = 107; break;
				case 2: k = 26; break;
				case 3: k = 33; break;
				default: k = 24; break;
			}
			c[i] = (char)(c[i] ^ k);
		}
		return new String(c);
	}

}
