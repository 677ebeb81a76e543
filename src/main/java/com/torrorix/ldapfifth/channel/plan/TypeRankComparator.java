/*
 * Ranks operations by where their exact runtime class sits in a table of 13 classes, with earlier
 * positions sorting first; OperationPlanner.sortOps uses it for operations that are neither
 * leading references nor list operations. The constructor loads each class by a name produced by
 * decodeText. Each loaded Class is cached in the matching static typeCache field of
 * OperationPlanner, so later comparators skip the lookup. compare walks the table until either
 * argument's class appears.
 */
package com.torrorix.ldapfifth.channel.plan;

import com.torrorix.ldapfifth.diff.change.NamedItem;

import java.util.Comparator;

final class TypeRankComparator implements Comparator
{
	/**
	 * The index of a class is its sort position; classes not in the table rank after all classes
	 * that are.
	 */
	private Class typeClasses[];

	final OperationPlanner owner;

	TypeRankComparator(OperationPlanner planner)
	{
		boolean flag = OperationPlanner.toggled;
		owner = planner;
		// Slot i of the table is loaded from, and cached in, typeCache(i+1). The same check, load
		// and store step repeats for all 13 slots.
		Class types[] = new Class[13];
		Class type = OperationPlanner.typeCache1;
		// A null cache means the class has not been loaded yet. A failed load is rethrown as
		// NoClassDefFoundError carrying the original message, so a missing class ends
		// construction.
		if(type == null)
			try
			{
				OperationPlanner.typeCache1 = type = Class.forName(decodeText(""));
			}
			catch(ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		types[0] = type;
		type = OperationPlanner.typeCache2;
		if(type == null)
			try
			{
				OperationPlanner.typeCache2 = type = Class.forName(decodeText(""));
			}
			catch(ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		types[1] = type;
		type = OperationPlanner.typeCache3;
		if(type == null)
			try
			{
				OperationPlanner.typeCache3 = type = Class.forName(decodeText(""));
			}
			catch(ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		types[2] = type;
		type = OperationPlanner.typeCache4;
		if(type == null)
			try
			{
				OperationPlanner.typeCache4 = type = Class.forName(decodeText(""));
			}
			catch(ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		types[3] = type;
		type = OperationPlanner.typeCache5;
		if(type == null)
			try
			{
				OperationPlanner.typeCache5 = type = Class.forName(decodeText(""));
			}
			catch(ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		types[4] = type;
		type = OperationPlanner.typeCache6;
		if(type == null)
			try
			{
				OperationPlanner.typeCache6 = type = Class.forName(decodeText(""));
			}
			catch(ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		types[5] = type;
		type = OperationPlanner.typeCache7;
		if(type == null)
			try
			{
				OperationPlanner.typeCache7 = type = Class.forName(decodeText(""));
			}
			catch(ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		types[6] = type;
		type = OperationPlanner.typeCache8;
		if(type == null)
			try
			{
				OperationPlanner.typeCache8 = type = Class.forName(decodeText(""));
			}
			catch(ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		types[7] = type;
		type = OperationPlanner.typeCache9;
		if(type == null)
			try
			{
				OperationPlanner.typeCache9 = type = Class.forName(decodeText(""));
			}
			catch(ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		types[8] = type;
		type = OperationPlanner.typeCache10;
		if(type == null)
			try
			{
				OperationPlanner.typeCache10 = type = Class.forName(decodeText(""));
			}
			catch(ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		types[9] = type;
		type = OperationPlanner.typeCache11;
		if(type == null)
			try
			{
				OperationPlanner.typeCache11 = type = Class.forName(decodeText(""));
			}
			catch(ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		types[10] = type;
		type = OperationPlanner.typeCache12;
		if(type == null)
			try
			{
				OperationPlanner.typeCache12 = type = Class.forName(decodeText(""));
			}
			catch(ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		types[11] = type;
		type = OperationPlanner.typeCache13;
		if(type == null)
			try
			{
				OperationPlanner.typeCache13 = type = Class.forName(decodeText(""));
			}
			catch(ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		types[12] = type;
		// The table is assigned only after all 13 slots have loaded.
		typeClasses = types;
		if(flag)
			NamedItem.debugFlag = !NamedItem.debugFlag;
	}

	// Ranks objects by the first entry of typeClasses that matches either class.
	public int compare(Object left, Object right)
	{
		boolean flag = OperationPlanner.toggled;
		// Matching uses Class.equals on exact runtime classes, so a subclass of a listed class is
		// treated as unlisted.
		Class leftClass = left.getClass();
		Class rightClass = right.getClass();
		for(int i = 0; flag || i < typeClasses.length; i++)
		{
			// Example: if left's class is at index 2 and right's at index 5, the loop reaches
			// index 2 first and returns -1, putting left first. Two objects of the same listed
			// class return 0, and when neither class is listed the loop ends and returns 0.
			if(leftClass.equals(typeClasses[i]))
				return !rightClass.equals(typeClasses[i]) ? -1 : 0;
			if(rightClass.equals(typeClasses[i]))
				return 1;
		}

		return 0;
	}

	/**
	 * Uses the same position-cycling XOR as OperationPlanner.decodeText, but with its own five key
	 * values; the output keeps the input's length.
	 */
	private static String decodeText(String s)
	{
		char ac[] = s.toCharArray();
		int i = ac.length;
		for(int j = 0; j < i; j++)
		{
			int k = j;
			char c = ac[k];
			int key;
			switch(j % 5)
			{
			case 0: // '\0'
				key = 72;
				break;

			case 1: // '\001'
				key = 110;
				break;

			case 2: // '\002'
				key = 69;
				break;

			case 3: // '\003'
				key = 125;
				break;

			default:
				key = 98;
				break;
			}
			ac[k] = (char)(c ^ key);
		}

		return new String(ac);
	}
}
