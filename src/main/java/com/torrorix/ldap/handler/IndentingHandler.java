/*
 * EntryHandler decorator that renders a trace line for each event before the delegate sees it.
 * Element lines start with dashes whose count is the current nesting depth. depth is raised before
 * the start line is rendered and lowered after the end line, so an element's start and end lines
 * carry the same number of dashes; e.g. root, then child, gives "-", "--", "--", "-". All trace
 * lines use level 2048.
 */
package com.torrorix.ldap.handler;

import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapfourth.strings.StringUtil;
import com.torrorix.ldapthird.Template;
import com.torrorix.ldapthird.core.context.IntAttribute;

import javax.naming.directory.Attributes;

public class IndentingHandler implements EntryHandler
{
    private Template output;
    private EntryHandler delegate;
    private int depth;
    
    public IndentingHandler(Template output, EntryHandler delegate)
    {
        super();
        this.setOutput(output);
        this.setDelegate(delegate);
    }

    public void startDocument() throws LdapException
    {
        getOutput().render(new IntAttribute(decode(""), 2048));
        getDelegate().startDocument();
        // depth is reset after the delegate runs, so each document starts at zero even if the
        // previous one ended unbalanced.
        depth = 0;
    }

    public void endDocument() throws LdapException
    {
        getOutput().render(new IntAttribute(decode(""), 2048));
        getDelegate().endDocument();
        depth = 0;
    }

    public void startElement(String name, Attributes atts) throws LdapException
    {
        int traceFlag = LdapException.traceEnabled;
        depth++;
            // repeatChar builds a run of depth dashes; the decoded separator and the element name
            // follow it.
            getOutput().render(new IntAttribute(new StringBuffer(String.valueOf(StringUtil.repeatChar( depth, '-')))
                .append(decode("")).append(name).toString(),  2048));
            getDelegate().startElement(name, atts);
	    if (traceFlag != 0)
	        NamedItem.debugFlag= !NamedItem.debugFlag ;
    }

    public String getDescription()
    {
        return new StringBuffer(decode("")).append(delegate.getDescription()).toString();
    }

    public void endElement() throws LdapException
    {
        // The end line uses depth before it is decremented, which matches the dash count of the
        // element's start line.
        getOutput().render(new IntAttribute(new StringBuffer(String.valueOf(StringUtil.repeatChar(depth, '-')))
            .append(decode("")).toString(), 2048));
        depth--;            
        getDelegate().endElement();
    }
    
    private Template getOutput()
    {
        return output;
    }
    
    private void setOutput(Template output)
    {
        this.output = output;
    }
    
    private EntryHandler getDelegate()
    {
        return delegate;
    }
    
    private void setDelegate(EntryHandler delegate)
    {
        this.delegate = delegate;
    }

	private static String decode(String s)
	{
		char[] c = s.toCharArray();
		for(int i = 0; i < c.length; i++)
		{
			int k;
			switch(i % 5)
			{
				case 0: k = 95; break;
				case 1: k = 89; break;
				case 2: k = 40; break;
				case 3: k = 5; break;
				default: k = 94; break;
			}
			c[i] = (char)(c[i] ^ k);
		}
		return new String(c);
	}
}
