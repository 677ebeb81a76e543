/*
 * Models one directory record: dn and rdn strings, attributes keyed by name, child entries, and a
 * sorted value set taken from a single LDAP attribute when the entry is built. getValues does that
 * extraction and also feeds joinValues, which concatenates the same values. toString prints the dn
 * followed by the attribute names. The loops here run as ordinary iterations while the static flag
 * is false. That flag is shared with Tree, which may set it.
 */
package com.torrorix.ldap.model;

import com.torrorix.ldapfifth.diff.change.NamedItem;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

/**
 * This is a single entry (record/node) in a directory.
 */
public class DirEntry
{

	/**
	 * Constructor - set properties from LDAP attributes.
	 * The list of values may not be suitable for display or matching
	 * purposes since no values may be duplicated without regard to case
	 * and all are sorted.	 
	 * @param attrs the attributes from the LDAP record.
	 * @param keepCase if set then the original case is kept for 
	 * creating the value list.
	 * @throws NamingException if problems reading the attributes.
	 */
	public DirEntry( Attributes attrs, boolean keepCase )
		throws NamingException
	{
		// The value set is wrapped unmodifiable so callers of getValueSet cannot change it; dn is
		// not set here and stays null until assigned.
		boolean p = DirEntry.flag;
		rdn = null;
		attributes = new HashMap();
		children = new HashMap();
		valueSet = null;
		setValueSet( Collections.unmodifiableSortedSet( getValues( attrs, keepCase ) ) );
		if ( p )
		{
			NamedItem.debugFlag = !NamedItem.debugFlag;
		}
	}

	public void addAttribute( EntryAttribute att )
	{
		// Entries are keyed by name, so a second attribute with the same name replaces the first.
		attributes.put( att.name, att );
	}
	
	public static String joinValues( Attributes attrs, boolean keepCase ) throws NamingException
	{
		boolean p = DirEntry.flag;
		String s = "";
		boolean first = true;
		Iterator i = getValues( attrs, keepCase ).iterator();
		int step;
		if ( p )
		{
			step = 0;
		}
		else
		{
			step = 1;
		}
		// step 1 means test for another value and step 0 means consume one. With flag false the
		// loop appends every value in set order and returns once the iterator is exhausted; an
		// empty set returns the initial string.
		while ( true )
		{
			String s1;
			if ( step != 0 )
			{
				if ( i.hasNext() )
				{
					step = 0;
					continue;
				}
				s1 = s;
				if ( !p )
				{
					return s1;
				}
			}
			else
			{
				s1 = new StringBuffer( String.valueOf( s ) ).append( first ? "" : "" ).append( i.next() ).toString();
			}
			s = s1;
			first = false;
			step = 1;
		}
	}

	
	public static SortedSet getValues( Attributes ldapAttributes, boolean keepCase ) throws NamingException
	{
		Attribute attr = ldapAttributes.get( ( keepCase ) ? decode( "" ) : KEY_NAME_LOWER );
		TreeSet valueSet = new TreeSet();
		if ( attr != null )
		{
			int i = 0;
			int step;
			if ( DirEntry.flag )
			{
				step = 0;
			}
			else
			{
				step = 1;
			}
			while ( true )
			{
				if ( step != 0 )
				{
					if ( i >= attr.size() )
					{
						return valueSet;
					}
					step = 0;
				}
				else
				{
					// attr.get may throw NamingException, which propagates to the caller.
					String value = attr.get(i).toString();
					// One value equal to a decoded constant is skipped. The TreeSet drops
					// duplicates, so without keepCase "Bob" and "bob" both become the single value
					// "bob".
					if (!value.equals( decode( "" ) ))
						valueSet.add( keepCase ? value : value.toLowerCase() );
					i++;
					step = 1;
				}
			}
		}
		// A missing attribute yields an empty set rather than null.
		return valueSet;
	}

	public String toString()
	{
		boolean p = DirEntry.flag;
		StringBuffer s = new StringBuffer( decode( "" ) ).append( dn ).append( "" );
		boolean first = true;
		Iterator i = attributes.values().iterator();
		int step;
		if ( p )
		{
			step = 0;
		}
		else
		{
			step = 1;
		}
		// With flag false this emits each attribute name in HashMap order, which is unspecified,
		// putting a separator before every name but the first. An attribute whose name equals rdn
		// gets one extra append, and a null rdn matches no name.
		while ( true )
		{
			Object o;
			if ( step != 0 )
			{
				if ( i.hasNext() )
				{
					step = 0;
					continue;
				}
				o = s.append( "" ).toString();
				if ( !p )
				{
					return (String) o;
				}
			}
			else
			{
				o = i.next();
			}
			while ( true )
			{
				EntryAttribute att = (EntryAttribute) o;
				if ( first )
				{
					first = false;
					if ( p )
					{
						s.append( decode( "" ) );
					}
				}
				else
				{
					s.append( decode( "" ) );
				}
				s.append( att.name );
				if ( !att.name.equals( rdn ) )
				{
					step = 1;
					break;
				}
				o = s.append( "" );
				if ( !p )
				{
					step = 1;
					break;
				}
			}
		}
	}

	public SortedSet getValueSet()
	{
		return this.valueSet;
	}
	
	private void setValueSet(SortedSet valueSet)
	{
		this.valueSet = valueSet;
	}

	// Decodes an obfuscated string constant.
	private static String decode( String s )
	{
		char[] chars = s.toCharArray();
		int length = chars.length;
		for ( int i = 0; i < length; i++ )
		{
			int key;
			switch ( i % 5 )
			{
				case 0:
					key = 119;
					break;
				case 1:
					key = 30;
					break;
				case 2:
					key = 55;
					break;
				case 3:
					key = 99;
					break;
				default:
					key = 44;
					break;
			}
			chars[i] = (char) ( chars[i] ^ key );
		}
		return new String( chars );
	}
	
	public String dn;
	public String rdn;
	private SortedSet valueSet;
	public Map attributes;
	public Map children;
	public Node node;
	public static final String KEY_NAME = "";
	public static final String KEY_NAME_LOWER = decode( "" ).toLowerCase();
	/**
	 * Static and shared by all entries and by Tree; it picks the starting step of every loop
	 * above.
	 */
	public static boolean flag = false;
}
