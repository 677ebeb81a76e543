/*
 * Renders a context's parameters as name-value pairs joined by a separator, keeping each name that
 * matches any include pattern and no exclude pattern. Patterns are matched through StringUtil with
 * '?' and '*' as wildcard characters. Output order follows the map's key iteration order.
 */
package com.torrorix.ldapthird.formatting.chain;

import com.torrorix.ldapfourth.strings.StringUtil;
import com.torrorix.ldapthird.Context;
import com.torrorix.ldapthird.Formatter;

import java.util.Iterator;
import java.util.Map;

/**
 * Formatter which can filter parameter maps by include and exclude patterns.
 */
public class PatternFilterFormatter implements Formatter
{
	/**
	 * Null includes lets every name pass the include stage; null excludes removes none.
	 */
	private String[] includes;
	
	private String[] excludes;

	public PatternFilterFormatter()
	{
	}

	public PatternFilterFormatter(final String[] includes, final String[] excludes)
	{
		this.includes = includes;
	    this.excludes = excludes;
    }

	
	
	public String format( final Context context )
	{
		if( context instanceof Context )
		{
			final Map map = context.getParameters();
			boolean first = true;
			final StringBuffer sb = new StringBuffer();
			for( Iterator i = map.keySet().iterator(); i.hasNext(); )
			{
				final String name = (String) i.next();
				boolean includeFlag = true;
				// Excludes are checked only after a name passes includes, so with includes {A} and
				// excludes {B}, a name matching both A and B is dropped.
				if( includes != null )
				{
					includeFlag = false;
					for( int j = 0; j < includes.length; j++ )
					{
						if( StringUtil.matchesWildcard( includes[ j ], name, 0, 0, '?', '*' ))
						{
							includeFlag = true;
							break;
						}
					}
				}
				if( includeFlag && excludes != null )
				{
					for( int j = 0; j < excludes.length; j++ )
					{
						if( StringUtil.matchesWildcard( excludes[ j ], name, 0, 0, '?', '*' ))
						{
							includeFlag = false;
							break;
						}
					}
				}
				if( includeFlag )
				{
					// The separator goes before every kept pair except the first, so none leads or
					// trails.
					if( !first )
					{
						sb.append( scramble( "" ));
					}
					else
					{
						first = false;
					}
					sb.append( name )
					  .append( scramble( "" ))
					  .append( map.get( name ));
				}
			}
			return sb.toString();
		}
		return null;
	}

	
	public static boolean invertFlag;
	
	private static String scramble( final String in )
	{
		final char[] chars = in.toCharArray();
		final int n = chars.length;
		for( int i = 0; i < n; i++ )
		{
			// Same position-keyed XOR as the other formatters, with its own key.
			chars[ i ] = ( char ) ( chars[ i ] ^ ( ( ( i % 5 ) == 0 ) ? 20 : ( ( i % 5 ) == 1 ) ? 8 : ( ( i % 5 ) == 2 ) ? 90 : ( ( i % 5 ) == 3 ) ? 72 : 'a' ) );
		}
		return new String( chars );
	}
}
