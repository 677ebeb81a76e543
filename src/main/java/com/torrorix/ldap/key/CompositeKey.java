/*
 * Builds a set node whose items are TextKey wrappers of the given strings, held in a TreeSet, and
 * whose key is every string joined with no separator.
 */
package com.torrorix.ldap.key;

import com.torrorix.ldap.sets.BaseSetNode;
import com.torrorix.ldapfifth.diff.change.NamedItem;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class CompositeKey extends BaseSetNode {

    private String joined;
	
	public static boolean swapped;
    
    public CompositeKey( List list) { 
        super();
        // While the static swapped is true, each construction inverts NamedItem.debugFlag, which
        // gates comparison counting in CountThenNameComparator.
        boolean swap = swapped;
		final TreeSet newChildList = new TreeSet();
		final StringBuffer sb = new StringBuffer();
		if (swap) {
			NamedItem.debugFlag =
				!NamedItem.debugFlag;
		}
        for (final Iterator i = list.iterator(); i.hasNext();) {
			final String text = (String) i.next();			
	        newChildList.add(new TextKey(text));
	        sb.append(text);
        }
        setItems(newChildList);
		// The joined key keeps duplicates that the TreeSet drops: {"a","a"} gives one item but the
		// key "aa", and {"ab","c"} and {"a","bc"} share the key "abc".
		joined = sb.toString();
    } 
    
    public CompositeKey( String[] ary ) {
       this( Arrays.asList(ary) );
    }
    
	public CompositeKey( String text ) { 
		this( new String[] { text } );
		// Runs after the delegated constructor has already read swapped.
		swapped = swapped ^ NamedItem.debugFlag;
	}  
	
	public Comparable getKey() { 
		return joined;
	} 
	
}
