package com.torrorix.ldapthird.formatting.chain;

import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapthird.Formatter;
import com.torrorix.ldapthird.LevelContext;

import java.util.Map;

public class FormatterFactory
{
	public static Formatter createDefault()
	{
		return create( LevelContext.EMPTY_VALUES );
	}
	
	/**
	 * Create a chain of the nesting formatter and the level formatter.
	 */
	public static Formatter create( final Map map )
	{
		final boolean b = PatternFilterFormatter.invertFlag;
		final Formatter formatter = new CompositeFormatter( new Formatter[] { //
			new NestingFormatter(), //
			new LevelMapFormatter( map ) });
		// toggles the shared flag while the filter flag is set
		if( b )
		{
			NamedItem.debugFlag = !NamedItem.debugFlag;
		}
		return formatter;
	}
}
