/*
 * EntryHandler decorator that forwards every event to a delegate. Unless passThrough is set,
 * startElement lower-cases the element name and every attribute id before forwarding. Attribute
 * values and each attribute's ordered flag are copied unchanged, and the caller's Attributes
 * object is never modified. passThrough is fixed when the handler is constructed.
 */
package com.torrorix.ldap.handler;

import java.util.Enumeration;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

public class CaseNormalizingHandler implements EntryHandler
{
    private EntryHandler delegate;
    private boolean passThrough;
    
    public CaseNormalizingHandler(EntryHandler delegate, boolean passThrough)
    {
        super();
        this.delegate = delegate;
        this.setPassThrough(passThrough);
    }
    
    public void startDocument() throws LdapException
    {
        this.delegate.startDocument();
    }
    public void endDocument() throws LdapException
    {
        this.delegate.endDocument();
    }
    public void startElement(String name, Attributes atts) throws LdapException
    {
	    // In pass-through mode the delegate receives the original name and Attributes object
	    // untouched.
	    if (isPassThrough())
	    {
            delegate.startElement(name, atts);
	        return;
	    }

	    // Copy the attributes with lower-cased ids
	    Attributes localAtts = new BasicAttributes();
            
        // A new BasicAttributes is filled instead of editing atts; its no-argument constructor
        // treats ids case-sensitively, but every id stored here is already lower-case.
        Enumeration all = atts.getAll();
        while(all.hasMoreElements())
        {
            Attribute att = (Attribute)all.nextElement();
            // Keeping the ordered flag preserves the attribute's kind, and adding values by index
            // keeps them in their original order.
            Attribute ca = new BasicAttribute(att.getID().toLowerCase(), att.isOrdered());
            for(int i = 0; i<att.size(); i++)
            {
                try
                {
                    // Any NamingException while reading a value is wrapped in LdapException, which
                    // aborts the copy and the forward to the delegate.
                    ca.add(i, att.get(i));
                }
                catch(NamingException e)
                {
                    throw new LdapException(e);
                }
            }
            
            // put replaces an attribute already stored under the same id, so ids such as "CN" and
            // "cn" collapse into one, and whichever is enumerated last wins.
            localAtts.put(ca);
        }
            
        delegate.startElement(name.toLowerCase(), localAtts);
    }
    public String getDescription()
    {
	    // The description is a decoded prefix followed by the delegate's description, so stacked
	    // wrappers produce a nested description.
	    return new StringBuffer(decode("")).append(delegate.getDescription()).toString();
    }
    public void endElement() throws LdapException {
        this.delegate.endElement();
    }
	private boolean isPassThrough()
    {
        return this.passThrough;
    }
	private void setPassThrough(boolean passThrough)
    {
        this.passThrough = passThrough;
    }
	private static String decode(String s)
	{
		char[] c = s.toCharArray();
		for(int i = 0; i < c.length; i++)
		{
			int k;
			switch(i % 5)
			{
				case 0: k = 40; break;
				case 1: k = 88; break;
				case 2: k = 104; break;
				case 3: k = 6; break;
				default: k = 58; break;
			}
			c[i] = (char)(c[i] ^ k);
		}
		return new String(c);
	}

}
