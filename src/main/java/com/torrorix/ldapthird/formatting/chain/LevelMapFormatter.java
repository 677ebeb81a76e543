/*
 * Formats level contexts as a level name followed by their filtered parameters, looking the name
 * up in an Integer-keyed map given at construction. Any other context yields null, so a
 * CompositeFormatter moves on to its next formatter.
 */
package com.torrorix.ldapthird.formatting.chain;

import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapfourth.strings.PrintfFormatter;
import com.torrorix.ldapthird.Context;
import com.torrorix.ldapthird.LevelContext;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Formatter which combines the name of the level with the filtered parameters.
 * 
 */
public class LevelMapFormatter extends PatternFilterFormatter
{
	private Map levels;

	/**
	 * Unions several level maps into a new HashMap; {20=info} given twice yields one entry, but
	 * {20=info} then {20=debug} throws IllegalArgumentException. Keys must be Integer or the cast
	 * fails.
	 */
	public static Map mergeMaps( final Collection c)
	{
		// test for duplicate values
 		final Map ret = new HashMap();
 		for( Iterator i = c.iterator(); i.hasNext(); )
 		{
 			final Map m = (Map) i.next();
 			for( Iterator j = m.keySet().iterator(); j.hasNext(); )
 			{
 				final Integer levelKey = ( Integer )j.next();
 				// A level that is already loaded must not get a different name
 				if( ret.containsKey( levelKey ) && !( ret.get( levelKey ).equals( m.get( levelKey ) )))
 				{
 					throw new IllegalArgumentException( new StringBuffer( scramble( "" )).append( levelKey.intValue())
 							.append( scramble( "" ))
 							.append( ret.get( levelKey ).toString())
 							.append( scramble( "" ))
 							.append(  m.get( levelKey ))
 							.toString());
 				}
				ret.put( levelKey, m.get( levelKey ));
 			}
 		}
 		return ret;
	}
	
	

	public LevelMapFormatter(final Map map)
    {
	    // No include patterns, so every parameter name is kept unless it matches the single
	    // exclude pattern.
	    super( null, new String[]{ scramble( ""  )} );
	    this.levels = map;
    }
	

	
	public String format( final Context context )
	{
		if( context instanceof LevelContext )
		{
			LevelContext levelContext = ( LevelContext )context;
			// Arguments in order: the level name, then the filtered parameter text from the
			// superclass.
			return new PrintfFormatter( scramble( "" )).format( new Object[] { getLevelName( levelContext), super.format( levelContext ) });
		}
		return null;
	}
	


	public String getLevelName( final LevelContext context )
	{
		final boolean b = PatternFilterFormatter.invertFlag;
		final Integer levelKey = new Integer( context.getLevel());
		String levelName = null;
		// Levels absent from the map get a fixed fallback name instead of null.
		if( levels.containsKey( levelKey ))
		{
			levelName = ( String )levels.get( levelKey );
			if( b )
			{
				levelName = scramble( "" ); 
			}
		}
		else
		{
			levelName = scramble( "" );
		}
		// flips the filter flag while the shared flag is set
		if( NamedItem.debugFlag )
		{
			PatternFilterFormatter.invertFlag = !b;
		}
		return levelName;

	}



	/**
	 * Wraps the level in an Integer so the key matches lookups in getLevelName and mergeMaps.
	 */
	public static void putLevel( final Map map, final int level, String name )
	{
		map.put( new Integer( level ), name);
	}
	
	
	
	private static String scramble( final String in )
	{
		final char[] chars = in.toCharArray();
		final int n = chars.length;
		for( int i = 0; i < n; i++ )
		{
			// XORs each char with a key picked by position modulo 5, so applying it twice restores
			// the input.
			chars[ i ] = ( char ) ( chars[ i ] ^ ( ( ( i % 5 ) == 0 ) ? 't' : ( ( i % 5 ) == 1 ) ? 'K' : ( ( i % 5 ) == 2 ) ? 21 : ( ( i % 5 ) == 3 ) ? 58 : 'x' ) );
		}
		return new String( chars );
	}
}
