/*
 * Composite that runs all its tasks once per render when at least one of its conditions accepts
 * the context. Conditions are tried in array order and evaluation stops at the first match, so
 * later conditions are not consulted for that render.
 */
package com.torrorix.ldapthird.output;

import com.torrorix.ldapthird.Condition;
import com.torrorix.ldapthird.Context;
import com.torrorix.ldapthird.Task;
import java.util.Iterator;

public class FilteredComposite extends Composite
{
	private Condition[] filters;

	public static final String nameKey = "";

	public FilteredComposite(Condition[] filters)
	{
		super();
		setFilters(filters);
	}

	public FilteredComposite(Condition[] filters, Task[] tasks)
	{
		super(tasks);
		setFilters(filters);
	}

	public FilteredComposite(Condition filter)
	{
		this(new Condition[] { filter});
	}

	public FilteredComposite(Condition filter, Task[] tasks)
	{
		this(new Condition[] { filter}, tasks);
	}

	public FilteredComposite(Condition filter, Task task)
	{
		this(new Condition[] { filter}, new Task[] { task});
	}

	@Override
	public void render(Context ctx)
	{
		// A null filter array means nothing runs; an empty array never matches either.
		if (getFilters() != null)
		{
			for (int i = 0; i < getFilters().length; i++)
			{
				if (getFilters()[i].matches(ctx))
				{
					// Tasks run in insertion order on the calling thread.
					for (Iterator iter = getChildren().iterator(); iter.hasNext();)
					{
						((Task) iter.next()).run();
					}
					// Returning after the first match keeps tasks from running again: with filters
					// A and B both accepting, tasks run once and B is never evaluated.
					return;
				}
			}
		}
	}

	@Override
	public String getLabel()
	{
		// A Registry stores templates by this label, so instances with equal labels replace each
		// other there.
		return decodeString("");
	}

	/**
	 * @return Returns the filters.
	 */
	private Condition[] getFilters()
	{
		return filters;
	}

	/**
	 * @param filters The filters to set.
	 */
	private void setFilters(Condition[] filters)
	{
		this.filters = filters;
	}

	private static String decodeString(final String str) {
		char[] cars = str.toCharArray();
		int max = cars.length;
		for (int i = 0; i < max; i++) {
			char c = cars[i];
			int mod = i % 5;
			switch (mod) {
			case 0:
				c = (char)(c ^ 0x55);
				break;
			case 1:
				c = (char)(c ^ 0x7D);
				break;
			case 2:
				c = (char)(c ^ 0x1E);
				break;
			case 3:
				c = (char)(c ^ 0x45);
				break;
			default:
				c = (char)(c ^ 0x66);
				break;
			}
			cars[i] = c;
		}
		return new String(cars);
	}


}
