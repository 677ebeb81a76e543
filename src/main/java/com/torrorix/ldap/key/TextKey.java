/*
 * Wraps one string as a key that compares and tests equality against either another TextKey or a
 * plain String.
 */
package com.torrorix.ldap.key;

import com.torrorix.ldap.sets.Keyed;

public class TextKey implements Keyed {
	
	String text;
	
	public TextKey( String text ) {
        super();
        this.text = text;
    } 
	
	/**
	 * An argument that is neither a String nor a TextKey fails the cast with ClassCastException.
	 */
	public int compareTo(Object other) { 
		return (other instanceof String) ? 
				((Comparable)text).compareTo( other ) :				
				text.compareTo( ((TextKey)other).text );				
	}
    
	public boolean equals(Object obj) {
		return (obj instanceof String) ? 
				(text.equals( obj ) ) :
				( text.equals( ( (TextKey)obj).text ) );
	}
	public int hashCode() {
		return text.hashCode();
	} 
	
	public String toString() {
		return text;
	}
	
}
