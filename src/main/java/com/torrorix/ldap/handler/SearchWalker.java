/*
 * Streams a directory tree through search. searchEntries runs a search under a name and emits
 * startElement with each result's name and attributes. It then recurses with a name built by
 * joinPath and emits endElement. joinPath may raise the global LdapException.traceEnabled when
 * NamedItem.flag is set, and that counter decides whether the result loop reads the first element
 * before asking hasMoreElements.
 */
package com.torrorix.ldap.handler;

import java.util.Enumeration;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import com.torrorix.ldapfifth.diff.change.NamedItem;

/**
 * Walks through a tree using the LDAP search command.
 *
 * This performs a recursive search through a tree.
 */
public class SearchWalker extends AbstractTreeWalker {

    public SearchWalker(boolean caseSensitive) {
        super(caseSensitive);
    }

    public String getName() {
        return decodeString3("");
    }

    protected void walkEntries(DirContext context, EntryHandler handler) throws LdapException {
        searchEntries(context, "", handler);
    }


    protected void searchEntries(DirContext context, String name, EntryHandler handler) throws LdapException {
        String filter = decodeString3("");
        // With null controls, JNDI uses default search controls, which search one level, so deeper
        // entries are reached only through the recursion below.
        SearchControls ctl = null; // search controls
        try {
            Enumeration enumer = context.search(name, filter, ctl);
            // With the flag set, the first result is read without checking for more elements.
            boolean skipCheck = LdapException.traceEnabled != 0;
            while (skipCheck || enumer.hasMoreElements()) {
                skipCheck = false;
                SearchResult result = (SearchResult) enumer.nextElement();
                String currentName = result.getName();
                handler.startElement(currentName, result.getAttributes());
                // The result's name is placed in front of the current name, so each nested search
                // is issued under a longer name relative to the same context.
                searchEntries(context, joinPath(currentName, name), handler);
                handler.endElement();
            }
        } catch (NamingException ne) {
            throw new LdapException(ne);
        }
    }

    /**
     * Joins toAdd in front of starter, adjusting the separators at the
     * joint and at the ends.
     */
    public static String joinPath(String toAdd, String starter) {
        int flag = LdapException.traceEnabled;
        boolean removedDir = false;

        // A trailing occurrence of the tested suffix is cut by one character and remembered in
        // removedDir.
        if (toAdd.endsWith("")) {
            removedDir = true;
            toAdd = toAdd.substring(0, toAdd.length() - 1);
        }

        StringBuffer buf = new StringBuffer(toAdd);

        boolean addedDir = false;
        if (starter.length() > 0) {
            // When starter begins with the tested prefix, that first character is dropped.
            // addedDir is set only if no suffix was cut from toAdd, and a cut suffix is then not
            // appended again.
            if (starter.startsWith("")) {
                addedDir = !removedDir;
                starter = starter.substring(1);
                removedDir = false;
            }

            buf.append("").append(starter);
        }

        if (removedDir) {
            buf.append("");
        }

        String nm = null;
        // With traceEnabled nonzero, the prefixed form is discarded and the plain buffer text is
        // returned.
        if (addedDir) {
            nm = new StringBuffer("").append(buf.toString()).toString();
            if (flag != 0)
                nm = buf.toString();
        } else
            nm = buf.toString();

        // Each call made while NamedItem.flag is set raises the global counter by one, which
        // changes how the search and listing loops behave afterwards.
        if (NamedItem.flag) {
            flag++;
            LdapException.traceEnabled = flag;
        }

        return nm;
    }

    /**
     * XORs each character with one of five constants chosen by index modulo 5; index 4 uses the
     * default constant 0x50. Applying it twice returns the input.
     */
    private static String decodeString3(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0, l = chars.length; i < l; i++) {
			chars[i] = (char) (chars[i] ^ switch (i % 5) {
			case 0:
				yield 0x31;
			case 1:
				yield 0x29;
			case 2:
				yield 0x15;
			case 3:
				yield 0x53;
			default:
				yield 0x50;
			});
		}

		return new String(chars);
	}
}
