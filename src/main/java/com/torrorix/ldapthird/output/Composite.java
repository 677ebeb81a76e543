/*
 * Abstract template holding an ordered list of tasks registered as listeners; subclasses decide in
 * render when to run them. Tasks can be supplied at construction or added and removed later.
 */
package com.torrorix.ldapthird.output;

import com.torrorix.ldapthird.Context;
import com.torrorix.ldapthird.Listenable;
import com.torrorix.ldapthird.Task;
import com.torrorix.ldapthird.Template;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public abstract class Composite implements Listenable, Template
{
	/**
	 * Vector keeps insertion order and permits duplicates, so a task added twice is held twice.
	 */
	private Collection children = new Vector();

	public Composite()
	{
		super();
	}

	public Composite(Task[] listeners)
	{
		this();
		// A null array throws here; a null element is stored as is.
		for (int i = 0; i < listeners.length; i++)
		{
			addListener(listeners[i]);
		}
	}

	public Composite(Task listener)
	{
		this(new Task[] { listener});
	}

	@Override
	public void addListener(Task changeListener)
	{
		getChildren().add(changeListener);
	}

	/**
	 * @return Returns the children.
	 */
	protected Collection getChildren()
	{
		return children;
	}

	@Override
	public void removeListener(Task changeListener)
	{
		// Compares by identity and removes every occurrence, not just the first.
		for (Iterator iter = getChildren().iterator(); iter.hasNext();)
		{
			if (iter.next() == changeListener)
			{
				iter.remove();
			}
		}
	}

	/**
	 * @param children The children to set.
	 */
	private void setChildren(Collection children)
	{
		this.children = children;
	}

	public abstract void render(Context ctx);
	public abstract String getLabel();
}
