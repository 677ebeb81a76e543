/*
 * Template that renders registered templates grouped by integer priority. Templates are stored by
 * label in one map, while a sorted map from priority to label lists fixes render order. Adding
 * under an existing label replaces the template and moves it to the new priority. Rendering walks
 * priorities in ascending key order and, within one priority, in insertion order.
 */
package com.torrorix.ldapthird.output;

import com.torrorix.ldapthird.Context;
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
	/**
	 * Label to template; the source for lookup and getTemplates.
	 */
	private Map entries;

	/**
	 * TreeMap from Integer priority to a Vector of labels; a group emptied by removal is dropped.
	 */
	private Map groups;

	public static final String emptyKey = "";

	/**
	 * Groups iterate ascending, so LOW_PRIORITY templates render before HIGH_PRIORITY ones.
	 */
	public static final int HIGH_PRIORITY = 10;

	public static final int DEFAULT_PRIORITY = 5;

	public static final int LOW_PRIORITY = 0;

	public Registry()
	{
		super();
		entries = new HashMap();
		groups = new TreeMap();
	}

	public Registry(Template[] templates)
	{
		// Each template is wrapped in a Step, whose priority and target the Step-array constructor
		// then reads.
		this(wrapAll(templates));
	}

	public Registry(Step[] steps)
	{
		super();
		entries = new HashMap();
		groups = new TreeMap();

		for (int i = 0; i < steps.length; i++)
		{
			addWithPriority(Step.getPriority(steps[i]), Step.getTarget(steps[i]));
		}
	}

	public Registry(Template template)
	{
		this(new Template[] { template});
	}

	public Registry(Step step)
	{
		this(new Step[] { step});
	}

	/**
	 * <p>Renders templates according to priority.</p>
	 */
	@Override
	public void render(Context context)
	{
		for (Iterator iter = getGroups().keySet().iterator(); iter.hasNext();)
		{
			for (Iterator jter = ((Collection) getGroups().get(iter.next())).iterator(); jter.hasNext();)
			{
				// add and remove keep entries and groups together, so every listed label resolves
				// to a template.
				lookup((String) jter.next()).render(context);
			}
		}
	}

	public final void addWithPriority(int priority, Template template)
	{
		getEntries().put(template.getLabel(), template);
		// Removing the label first keeps it in exactly one group, so re-adding at a new priority
		// moves it rather than duplicating it.
		removeFromGroups(template.getLabel());
		addToGroup(template.getLabel(), priority);
	}

	public final void add(Template template)
	{
		addWithPriority(DEFAULT_PRIORITY, template);
	}

	private void addToGroup(String name, int priority)
	{
		Integer key = new Integer(priority);
		if (!getGroups().containsKey(key))
		{
			getGroups().put(key, new Vector());
		}
		((Collection) getGroups().get(key)).add(name);
	}

	private static Step[] wrapAll(Template[] templates)
	{
		Step[] steps = new Step[templates.length];
		for (int i = 0; i < templates.length; i++)
		{
			steps[i] = new Step(templates[i]);
		}
		return steps;
	}

	public final void setPriority(String name, int priority)
	{
		// Unknown names are ignored instead of creating a group entry with no template.
		if (removeFromGroups(name))
		{
			addToGroup(name, priority);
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
		// Array order follows HashMap iteration, not priority.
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

	public final void remove(String key)
	{
		getEntries().remove(key);
		removeFromGroups(key);
	}

	/**
	 * Stops at the first match, relying on each label appearing at most once, and reports whether
	 * anything was removed.
	 */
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
						// Removing through the key-set iterator deletes the mapping; the loop ends
						// right after with the return.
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
	/**
	 * Same five-position cycling XOR helper, used for this registry's label.
	 */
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
