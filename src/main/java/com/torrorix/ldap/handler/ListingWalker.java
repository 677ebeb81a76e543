/*
 * Streams a directory tree by listing bindings. For each binding whose object is a DirContext, it
 * starts an element named after the binding with that binding's attributes, recurses into the
 * child, then ends the element. A null context ends the recursion, and naming failures are
 * rethrown as LdapException. The static LdapException.traceEnabled value, read at each call,
 * changes how the loops run.
 */
package com.torrorix.ldap.handler;

import java.util.Enumeration;

import javax.naming.Binding;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;

/**
 * Walks a tree by listing the bindings of each context and recursing
 * into every binding that is itself a DirContext.
 */
public class ListingWalker extends AbstractTreeWalker {

    public ListingWalker(boolean caseSensitive) {
        super(caseSensitive);
    }

    public String getName() {
        return decodeString2("");
    }

    protected void walkEntries(DirContext context, EntryHandler handler) throws LdapException {
        // Read once per call; nested calls read it again, so a change made while walking applies
        // only to deeper levels.
        int flag = LdapException.traceEnabled;
        if (context == null)
            return;

        try {
            Enumeration enumer = context.listBindings("");
            // With the flag set, the first binding is read without checking for more elements.
            boolean skipCheck = flag != 0;
            while (skipCheck || enumer.hasMoreElements()) {
                skipCheck = false;
                Binding binding = (Binding) enumer.nextElement();

                Object obj = binding.getObject();
                Object current = obj;
                // Bindings whose object is not a DirContext produce no events. With flag 0, each
                // DirContext binding yields exactly one startElement, nested walk and endElement,
                // and the break then leaves this inner loop.
                while (current instanceof DirContext) {
                    DirContext newContext = ((DirContext) obj);
                    handler.startElement(
                            binding.getName(), context.getAttributes(binding.getName()));

                    // Recursively walk any DirContext-derived objects.
                    walkEntries(newContext, handler);
                    current = handler;
                    if (flag == 0) {
                        handler.endElement();
                        break;
                    }
                }
            }
        } catch (NamingException ne) {
            throw new LdapException(ne);
        }
    }
    

    private static String decodeString2(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0, l = chars.length; i < l; i++) {
			chars[i] = (char) (chars[i] ^ switch (i % 5) {
			case 0:
				yield 0xA;
			case 1:
				yield 0x7;
			case 2:
				yield 0x5D;
			case 3:
				yield 0x1A;
			default:
				yield 0x2;
			});
		}

		return new String(chars);
	}

}
