package com.torrorix.ldapthird.formatting.chain;

import com.torrorix.ldapthird.Context;
import com.torrorix.ldapthird.Formatter;

/**
 * Formatter which finds the first of a set of formatters to return a non-null
 * result.
 * 
 */
public class CompositeFormatter implements Formatter
{
	/**
	 * set of formatters to consult, ordered by precedence
	 */
	private Formatter[] formatters = null;
	
	public CompositeFormatter(final Formatter[] formatters)
	{
		this.formatters = formatters;
	}
	


	public String format(final Context context)
	{
		for( int i = 0; i < formatters.length; i++ )
		{
			String text =  formatters[ i ].format( context );
			if( text != null )
			{
				return text;
			}
		}
		return null;
	}
}
