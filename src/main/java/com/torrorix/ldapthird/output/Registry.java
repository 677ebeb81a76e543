package com.torrorix.ldapthird.output;

import com.torrorix.ldapthird.Context2;
import com.torrorix.ldapthird.Template;
import com.torrorix.ldapthird.TemplateProvider;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * <p>Registry of templates.</p>
 */
public class Registry implements Template, TemplateProvider
{
	private Map entries;

	private Map groups;

	public static final String emptyKey = "";

	public static final int HIGH_PRIORITY = 10;

	public static final int DEFAULT_PRIORITY = 5;

	public static final int LOW_PRIORITY = 0;

	public Registry()
	{
		super();
		entries = new HashMap();
		groups = new TreeMap();
	}

	public Registry(Template[] t)
	{
		this(wrapAll(t));
	}

	public Registry(Step[] t)
	{
		super();
		entries = new HashMap();
		groups = new TreeMap();

		for (int i = 0; i < t.length; i++)
		{
			addWithPriority(Step.getDepth(t[i]), Step.getTarget(t[i]));
		}
	}

	public Registry(Template t)
	{
		this(new Template[] { t});
	}

	public Registry(Step a)
	{
		this(new Step[] { a});
	}

	/**
	 * <p>Renders templates according to priority.</p>
	 */
	@Override
	public void render(Context2 level)
	{
		for (Iterator iter = getGroups().keySet().iterator(); iter.hasNext();)
		{
			for (Iterator jter = ((Collection) getGroups().get(iter.next())).iterator(); jter.hasNext();)
			{
				lookup((String) jter.next()).render(level);
			}
		}
	}

	public final void addWithPriority(int depth, Template t)
	{
		getEntries().put(t.getLabel(), t);
		removeFromGroups(t.getLabel());
		addToGroup(t.getLabel(), depth);
	}

	public final void add2(Template t)
	{
		addWithPriority(DEFAULT_PRIORITY, t);
	}

	private void addToGroup(String name, int depth)
	{
		Integer key = new Integer(depth);
		if (!getGroups().containsKey(key))
		{
			getGroups().put(key, new Vector());
		}
		((Collection) getGroups().get(key)).add(name);
	}

	private static Step[] wrapAll(Template[] t)
	{
		Step[] a = new Step[t.length];
		for (int i = 0; i < t.length; i++)
		{
			a[i] = new Step(t[i]);
		}
		return a;
	}

	public final void setPriority(String name, int depth)
	{
		if (removeFromGroups(name))
		{
			addToGroup(name, depth);
		}
	}

	/**
	 * @return Returns the entries.
	 */
	private Map getEntries()
	{
		return entries;
	}

	public final Template lookup(String name)
	{
		return (Template) getEntries().get(name);
	}

	@Override
	public String getLabel()
	{
		return decodeString("");
	}

	/**
	 * @return Returns the groups.
	 */
	private Map getGroups()
	{
		return groups;
	}

	@Override
	public Template[] getTemplates()
	{
		Collection c = getEntries().values();
		Template[] r = new Template[c.size()];
		int i = 0;
		Iterator iter = c.iterator();
		while (iter.hasNext())
		{
			r[i++] = (Template) iter.next();
		}
		return r;
	}

	public final void remove2(String key)
	{
		getEntries().remove(key);
		removeFromGroups(key);
	}

	private boolean removeFromGroups(String key)
	{
		for (Iterator iter = getGroups().keySet().iterator(); iter.hasNext();)
		{
			Object o = iter.next();
			Collection c = (Collection) getGroups().get(o);
			for (Iterator jter = c.iterator(); jter.hasNext();)
			{
				if (((String) jter.next()).equals(key))
				{
					jter.remove();
					if (c.isEmpty())
					{
						iter.remove();
					}
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @param entries The entries to set.
	 */
	private void setEntries(Map entries)
	{
		this.entries = entries;
	}

	/**
	 * @param groups The groups to set.
	 */
	private void setGroups(Map groups)
	{
		this.groups = groups;
	}
	private static String decodeString(final String str) {
		char[] cars = str.toCharArray();
		int max = cars.length;
		for (int i = 0; i < max; i++) {
			char c = cars[i];
			int mod = i % 5;
			switch (mod) {
			case 0:
				c = (char)(c ^ 0x6a);
				break;
			case 1:
				c = (char)(c ^ 0x6f);
				break;
			case 2:
				c = (char)(c ^ 0x35);
				break;
			case 3:
				c = (char)(c ^ 0x37);
				break;
			default:
				c = (char)(c ^ 0x64);
				break;
			}
			cars[i] = c;
		}
		return new String(cars);
	}


}
