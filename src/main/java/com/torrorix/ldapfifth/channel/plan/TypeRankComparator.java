package com.torrorix.ldapfifth.channel.plan;

import com.torrorix.ldapfifth.diff.change.NamedItem;

import java.util.Comparator;

final class TypeRankComparator implements Comparator
{
	private Class typeClasses[];

	final OperationPlanner owner;

	TypeRankComparator(OperationPlanner orientationplanner)
	{
		boolean flag = OperationPlanner.toggled;
		owner = orientationplanner;
		Class aclass[] = new Class[13];
		Class class1 = OperationPlanner.typeCache1;
		if(class1 == null)
			try
			{
				OperationPlanner.typeCache1 = class1 = Class.forName(decodeText(""));
			}
			catch(ClassNotFoundException classnotfoundexception)
			{
				throw new NoClassDefFoundError(classnotfoundexception.getMessage());
			}
		aclass[0] = class1;
		class1 = OperationPlanner.typeCache2;
		if(class1 == null)
			try
			{
				OperationPlanner.typeCache2 = class1 = Class.forName(decodeText(""));
			}
			catch(ClassNotFoundException classnotfoundexception1)
			{
				throw new NoClassDefFoundError(classnotfoundexception1.getMessage());
			}
		aclass[1] = class1;
		class1 = OperationPlanner.typeCache3;
		if(class1 == null)
			try
			{
				OperationPlanner.typeCache3 = class1 = Class.forName(decodeText(""));
			}
			catch(ClassNotFoundException classnotfoundexception2)
			{
				throw new NoClassDefFoundError(classnotfoundexception2.getMessage());
			}
		aclass[2] = class1;
		class1 = OperationPlanner.typeCache4;
		if(class1 == null)
			try
			{
				OperationPlanner.typeCache4 = class1 = Class.forName(decodeText(""));
			}
			catch(ClassNotFoundException classnotfoundexception3)
			{
				throw new NoClassDefFoundError(classnotfoundexception3.getMessage());
			}
		aclass[3] = class1;
		class1 = OperationPlanner.typeCache5;
		if(class1 == null)
			try
			{
				OperationPlanner.typeCache5 = class1 = Class.forName(decodeText(""));
			}
			catch(ClassNotFoundException classnotfoundexception4)
			{
				throw new NoClassDefFoundError(classnotfoundexception4.getMessage());
			}
		aclass[4] = class1;
		class1 = OperationPlanner.typeCache6;
		if(class1 == null)
			try
			{
				OperationPlanner.typeCache6 = class1 = Class.forName(decodeText(""));
			}
			catch(ClassNotFoundException classnotfoundexception5)
			{
				throw new NoClassDefFoundError(classnotfoundexception5.getMessage());
			}
		aclass[5] = class1;
		class1 = OperationPlanner.typeCache7;
		if(class1 == null)
			try
			{
				OperationPlanner.typeCache7 = class1 = Class.forName(decodeText(""));
			}
			catch(ClassNotFoundException classnotfoundexception6)
			{
				throw new NoClassDefFoundError(classnotfoundexception6.getMessage());
			}
		aclass[6] = class1;
		class1 = OperationPlanner.typeCache8;
		if(class1 == null)
			try
			{
				OperationPlanner.typeCache8 = class1 = Class.forName(decodeText(""));
			}
			catch(ClassNotFoundException classnotfoundexception7)
			{
				throw new NoClassDefFoundError(classnotfoundexception7.getMessage());
			}
		aclass[7] = class1;
		class1 = OperationPlanner.typeCache9;
		if(class1 == null)
			try
			{
				OperationPlanner.typeCache9 = class1 = Class.forName(decodeText(""));
			}
			catch(ClassNotFoundException classnotfoundexception8)
			{
				throw new NoClassDefFoundError(classnotfoundexception8.getMessage());
			}
		aclass[8] = class1;
		class1 = OperationPlanner.typeCache10;
		if(class1 == null)
			try
			{
				OperationPlanner.typeCache10 = class1 = Class.forName(decodeText(""));
			}
			catch(ClassNotFoundException classnotfoundexception9)
			{
				throw new NoClassDefFoundError(classnotfoundexception9.getMessage());
			}
		aclass[9] = class1;
		class1 = OperationPlanner.typeCache11;
		if(class1 == null)
			try
			{
				OperationPlanner.typeCache11 = class1 = Class.forName(decodeText(""));
			}
			catch(ClassNotFoundException classnotfoundexception10)
			{
				throw new NoClassDefFoundError(classnotfoundexception10.getMessage());
			}
		aclass[10] = class1;
		class1 = OperationPlanner.typeCache12;
		if(class1 == null)
			try
			{
				OperationPlanner.typeCache12 = class1 = Class.forName(decodeText(""));
			}
			catch(ClassNotFoundException classnotfoundexception11)
			{
				throw new NoClassDefFoundError(classnotfoundexception11.getMessage());
			}
		aclass[11] = class1;
		class1 = OperationPlanner.typeCache13;
		if(class1 == null)
			try
			{
				OperationPlanner.typeCache13 = class1 = Class.forName(decodeText(""));
			}
			catch(ClassNotFoundException classnotfoundexception12)
			{
				throw new NoClassDefFoundError(classnotfoundexception12.getMessage());
			}
		aclass[12] = class1;
		typeClasses = aclass;
		if(flag)
			NamedItem.debugFlag = !NamedItem.debugFlag;
	}

	// Ranks objects by the first entry of typeClasses that matches either class.
	public int compare(Object obj, Object obj1)
	{
		boolean flag = OperationPlanner.toggled;
		Class class0 = obj.getClass();
		Class class1 = obj1.getClass();
		for(int i = 0; flag || i < typeClasses.length; i++)
		{
			if(class0.equals(typeClasses[i]))
				return !class1.equals(typeClasses[i]) ? -1 : 0;
			if(class1.equals(typeClasses[i]))
				return 1;
		}

		return 0;
	}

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
