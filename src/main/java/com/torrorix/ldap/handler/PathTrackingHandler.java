/*
 * Matches tree-walk events against a template Tree. Two parallel stacks are kept: the matched
 * DirEntry nodes and the element names. The first element of a document maps to the template's
 * root node, and each later element must match a child of the current node, keyed by its joined
 * attribute values, or LdapException reports the element, its path and the missing key.
 * startDocument and endDocument both require an empty stack. Subclasses read currentNode and
 * getPathStack to act on the matched entry.
 */
package com.torrorix.ldap.handler;

import java.util.Iterator;
import java.util.Stack;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;

import com.torrorix.ldap.model.DirEntry;
import com.torrorix.ldap.model.Tree;

public class PathTrackingHandler implements EntryHandler
{
    private Tree template;
    private Stack nameStack = new Stack();
    private Stack pathStack = new Stack();
    private boolean caseSensitive;
    
    public PathTrackingHandler(Tree template, boolean caseSensitive)
    {
        super();
        this.setTemplate(template);
        this.setCaseSensitive(caseSensitive);
    }

    public void startDocument() throws LdapException
    {
        // A non-empty stack here means a previous document left startElement calls without
        // matching endElement calls.
        if(!this.getNameStack().isEmpty())
            throw new LdapException(decode(""));
    }

    public void endDocument() throws LdapException
    {
        if(!this.getNameStack().isEmpty())
            throw new LdapException(decode(""));
    }

    public void startElement(String name, Attributes atts) throws LdapException
    {
	    // currentNode is null only while the stack is empty, which marks the first element of a
	    // document.
	    DirEntry node = currentNode();

	    // The first element maps to the template's root node
	    if (node == null)
	        node = (DirEntry)  getTemplate().nodes.get(getTemplate().rootKey);
	    else
	    {
	        try
            {
                // The child key is DirEntry.joinValues over the element's attributes; when
                // matching is case-insensitive the lookup uses the lower-cased key.
                String entryName = DirEntry.joinValues(atts, isCaseSensitive());
                
                if(!this.isCaseSensitive())
                    entryName = entryName.toLowerCase();
                
                // On a missing child nothing is pushed, so the stacks keep the depth they had
                // before this call.
                if(!node.children.containsKey(entryName))
                {
                    StringBuffer message = new StringBuffer(decode("")).append(name).append(decode(""));
                    boolean isFirst = true;
                    for(Iterator iter = this.getPathStack().iterator(); iter.hasNext(); )
                    {
                        if(isFirst)
                            isFirst = false;
                        else
                            message.append("");
                        
                        message.append(iter.next());
                    }
                    message.append(decode("")).append(entryName).append(decode(""));
                    throw new LdapException(message.toString());
                }
                
                node = (DirEntry)node.children.get(entryName);
            }
            catch(NamingException e)
            {
                throw new LdapException(e);
            }
	    }

        // Node and name are always pushed together and popped together in endElement, so both
        // stacks stay the same height.
        this.getNameStack().push(node);
        this.getPathStack().push(name);
    }

    public String getDescription()
    {
        return decode("");
    }

    public void endElement() throws LdapException
    {
        // Popping an empty java.util.Stack throws EmptyStackException, so every endElement must
        // follow a successful startElement.
        this.getNameStack().pop();
        this.getPathStack().pop();
    }

    /**
     * Returns null on an empty stack instead of throwing, which startElement uses to detect the
     * root element.
     */
    protected DirEntry currentNode()
    {
        if(getNameStack().isEmpty())
            return null;
        
        return (DirEntry)getNameStack().peek();
    }
    
    protected boolean isCaseSensitive()
    {
        return caseSensitive;
    }
    
    private void setCaseSensitive(boolean caseSensitive)
    {
        this.caseSensitive = caseSensitive;
    }

    /**
     * @param nameStack The nameStack to set.
     */
    private void setNameStack(Stack nameStack)
    {
        this.nameStack = nameStack;
    }

    /**
     * @param template The template to set.
     */
    private void setTemplate(Tree template)
    {
        this.template = template;
    }

    /**
     * @return Returns the nameStack.
     */
    private Stack getNameStack()
    {
        return nameStack;
    }

    /**
     * @return Returns the template.
     */
    protected Tree getTemplate()
    {
        return template;
    }
    
    /**
     * @return Returns the pathStack.
     */
    protected Stack getPathStack()
    {
        return pathStack;
    }

    /**
     * @param pathStack The pathStack to set.
     */
    private void setPathStack(Stack pathStack)
    {
        this.pathStack = pathStack;
    }
    
    /**
     * Uses the same position-keyed XOR scheme as the other classes, with its own five-value cycle.
     */
    private static String decode(String s)
	{
		char[] c = s.toCharArray();
		for(int i = 0; i < c.length; i++)
		{
			int k;
			switch(i % 5)
			{
				case 0: k = 24; break;
				case 1: k = 107; break;
				case 2: k = 110; break;
				case 3: k = 124; break;
				default: k = 57; break;
			}
			c[i] = (char)(c[i] ^ k);
		}
		return new String(c);
	}
    
}
