package com.torrorix.ldapfifth.channel.plan;

import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.Reference;
import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.report.validation.check.op.LeadingRef;
import com.torrorix.ldapfifth.report.validation.check.op.ListOperation;

import java.util.Comparator;
import java.util.Iterator;

class RouteComparator implements Comparator
{
	private Schema route;

	public RouteComparator(Schema schema)
	{
		route = schema;
	}

	public int compare(Object obj, Object obj1)
	{
		boolean flag = OperationPlanner.toggled;
		DirectoryNode directorynode;
		DirectoryNode directorynode1;
		int i;
		if(obj instanceof LeadingRef)
		{
			i = 1;
			directorynode = ((LeadingRef)obj).getNode();
			directorynode1 = ((LeadingRef)obj1).getNode();
			if(flag)
			{
				i = -1;
				directorynode = route.getTable(((ListOperation)obj).getTableName());
				directorynode1 = route.getTable(((ListOperation)obj1).getTableName());
			}
		} else
		{
			i = -1;
			directorynode = route.getTable(((ListOperation)obj).getTableName());
			directorynode1 = route.getTable(((ListOperation)obj1).getTableName());
		}
		// A node that references the other one sorts after it.
		Iterator iterator = directorynode.getCompositeEntries().iterator();
		do
		{
			if(!flag && !iterator.hasNext())
				break;
			Reference reference = (Reference)iterator.next();
			if(reference.getTarget() == directorynode1 || flag)
				return i;
		} while(true);
		for(Iterator iterator1 = directorynode1.getCompositeEntries().iterator(); flag || iterator1.hasNext();)
		{
			Reference reference1 = (Reference)iterator1.next();
			if(reference1.getTarget() == directorynode || flag)
				return -i;
		}

		return 0;
	}
}
