/*
 * Holds DirEntry nodes in a map keyed by string and prints them as indented text. toString starts
 * from the entry under rootKey and recurses through children via appendTree. It then appends each
 * map entry whose key was not collected as a printed dn. When NamedItem.debugFlag is set, toString
 * also sets DirEntry.flag, which changes how later loops run.
 */
package com.torrorix.ldap.model;

import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapfourth.strings.StringUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A multi-rooted tree.
 */
public class Tree
{
	public String toString()
	{
		boolean p = DirEntry.flag;
		HashSet set = new HashSet();
		String s = appendTree((DirEntry)nodes.get(rootKey), 0, set).toString();
		Iterator i = nodes.keySet().iterator();
		int step;
		if (p)
		{
			step = 0;
		}
		else
		{
			step = 1;
		}
		while (true)
		{
			String s1;
			if (step != 0)
			{
				if (i.hasNext())
				{
					step = 0;
					continue;
				}
				s1 = s;
				if (!p)
				{
					if (NamedItem.debugFlag)
					{
						DirEntry.flag = !p;
					}
					return s1;
				}
			}
			else
			{
				s1 = (String) i.next();
			}
			while (true)
			{
				String key = s1;
				// Keys are matched against visited dns, so only keys equal to a printed entry's dn
				// are skipped; each other node is printed on its own line.
				if (set.contains(key))
				{
					step = 1;
					break;
				}
				s1 = new StringBuffer(String.valueOf(s)).append("\n").append(nodes.get(key).toString()).toString();
				if (!p)
				{
					s = s1;
					step = 1;
					break;
				}
			}
		}
	}

	/**
	 * A null root gives an empty buffer. A dn already visited prints its line but no children,
	 * which stops cycles. Depth 2 indents four spaces.
	 */
	private StringBuffer appendTree(DirEntry root, int depth, Set visited)
	{
		if (root != null)
		{
			StringBuffer sb = new StringBuffer(StringUtil.repeatChar(depth * 2, ' ')).append(root.toString()).append("\n");
			if (!visited.contains( root.dn ))
			{
				visited.add(root.dn);
				Iterator i = root.children.values().iterator();
				int step;
				if (DirEntry.flag)
				{
					step = 0;
				}
				else
				{
					step = 1;
				}
				while (true)
				{
					if (step != 0)
					{
						if (!i.hasNext())
						{
							return sb;
						}
						step = 0;
					}
					else
					{
						sb.append(appendTree((DirEntry)i.next(), depth + 1, visited));
						step = 1;
					}
				}
			}
			return sb;
		}
		return new StringBuffer();
	}


	public Map nodes = new HashMap();
	public String rootKey;
	public static final String ROOT = "root";
	
}
