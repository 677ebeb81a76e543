/*
 * Provides the shared frame for walkers that stream directory entries to an EntryHandler. generate
 * optionally opens the document and opens one top element. It then lets the subclass's walkEntries
 * emit everything below the context, closes the top element and, if wrapping, closes the document.
 * Subclasses supply walkEntries and getName, and the case flag is fixed at construction.
 */
package com.torrorix.ldap.handler;

import com.torrorix.ldap.model.DirEntry;

import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;

/**
 * Like a com.torrorix.ldap.loader.ContextWalker, but instead of building
 * an in-memory representation, this class just streams calls to a callback.
 */
public abstract class AbstractTreeWalker implements TemplateGenerator {

    private boolean caseSensitive;

    public AbstractTreeWalker(boolean caseSensitive) {
        setCaseSensitive(caseSensitive);
    }

    /**
     * Walks the entries below the given context.
     */
    protected abstract void walkEntries(DirContext context, EntryHandler handler) throws LdapException;

    public void generate(DirContext context, EntryHandler handler) throws LdapException {
        generate(context, handler, true);
    }

    /**
     * Calls are paired: startDocument and endDocument are sent only when wrap is true, so a caller
     * passing false must send the document boundaries itself.
     */
    public void generate(DirContext context, EntryHandler handler, boolean wrap) throws LdapException {
        if (wrap)
            handler.startDocument();
        // The top element's attribute key depends on caseSensitive: DirEntry.KEY_NAME is used only
        // when the walker is not case sensitive.
        handler.startElement(decodeString(""), new BasicAttributes(isCaseSensitive() ? decodeString("") : DirEntry.KEY_NAME, decodeString("")));

        walkEntries(context, handler);

        // Close top element
        handler.endElement();
        if (wrap)
            handler.endDocument();
    }
    
    private boolean isCaseSensitive() {
		return caseSensitive;
	}

	private void setCaseSensitive(boolean b) {
		caseSensitive = b;
	}


	public abstract String getName();

    /**
     * Uses the same five-constant XOR pattern by index modulo 5, with its own constants; applying
     * it twice returns the input.
     */
    private static String decodeString(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0, l = chars.length; i < l; i++) {
			chars[i] = (char) (chars[i] ^ switch (i % 5) {
			case 0:
				yield 0x37;
			case 1:
				yield 0x5D;
			case 2:
				yield 0x72;
			case 3:
				yield 0x29;
			default:
				yield 0x11;
			});
		}

		return new String(chars);
	}

}
