/*
 * Brackets nested sections: a ContextView pushes its text parameter and returns it inside an
 * opening marker, and a later ContextSnapshot pops that text into a closing marker. The stack is
 * per instance, so views and snapshots must reach the same formatter in matched order; any other
 * context yields null.
 */
package com.torrorix.ldapthird.formatting.chain;

import com.torrorix.ldapfourth.strings.PrintfFormatter;
import com.torrorix.ldapthird.Context;
import com.torrorix.ldapthird.Formatter;
import com.torrorix.ldapthird.ContextSnapshot;
import com.torrorix.ldapthird.ContextView;

import java.util.Map;
import java.util.Stack;

public class NestingFormatter implements Formatter
{
	private String openMarker = scramble( "" );

	private String closeMarker = scramble( "" );

	// stack of prior values
	private Stack stack = new Stack();



	public String format( final Context context )
	{
		if( context instanceof ContextView )
		{
			final Map map = ( ( ContextView ) context ).getParameters();
			final String text = ( String ) map.get( scramble( "" ) );
			stack.push( text );
			return new PrintfFormatter( openMarker ).format( text );
		}
		if( context instanceof ContextSnapshot )
		{
			// Popping with no earlier view throws EmptyStackException; a null stored text is
			// replaced by a fixed fallback.
			String text = ( String ) stack.pop();
			if( text == null )
			{
				text = scramble( "" );
			}
			return new PrintfFormatter( closeMarker ).format( text );
		}
		// not handled
		return null;
	}

	
	
	private static String scramble( final String in )
	{
		final char[] chars = in.toCharArray();
		final int n = chars.length;
		for( int i = 0; i < n; i++ )
		{
			chars[ i ] = ( char ) ( chars[ i ] ^ ( ( ( i % 5 ) == 0 ) ? 'a' : ( ( i % 5 ) == 1 ) ? 'k' : ( ( i % 5 ) == 2 ) ? '1' : ( ( i % 5 ) == 3 ) ? 17 : 'x' ) );
		}
		return new String( chars );
	}
}
