/*
 * Orders operations of one kind by direct references between their directory nodes. The nodes come
 * from LeadingRef.getNode, or from the route tables named by ListOperation.
 * OperationPlanner.sortOps uses it for both kinds.
 */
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

	public RouteComparator(Schema route)
	{
		this.route = route;
	}

	public int compare(Object left, Object right)
	{
		boolean flag = OperationPlanner.toggled;
		DirectoryNode leftNode;
		DirectoryNode rightNode;
		int order;
		// The left argument's type decides how both arguments are read, so both must be of the
		// same kind; sortOps only passes a list of one kind.
		if(left instanceof LeadingRef)
		{
			order = 1;
			leftNode = ((LeadingRef)left).getNode();
			rightNode = ((LeadingRef)right).getNode();
			if(flag)
			{
				order = -1;
				leftNode = route.getTable(((ListOperation)left).getTableName());
				rightNode = route.getTable(((ListOperation)right).getTableName());
			}
		} else
		{
			// For list operations the sign is flipped, which puts the referencing table first;
			// sortOps reverses that sorted list afterwards.
			order = -1;
			leftNode = route.getTable(((ListOperation)left).getTableName());
			rightNode = route.getTable(((ListOperation)right).getTableName());
		}
		// A node that references the other one sorts after it.
		Iterator iterator = leftNode.getCompositeEntries().iterator();
		do
		{
			if(!flag && !iterator.hasNext())
				break;
			Reference reference = (Reference)iterator.next();
			if(reference.getTarget() == rightNode || flag)
				return order;
		} while(true);
		// Only direct references between the two nodes count, in either direction. Nodes linked
		// only through a third node compare as 0.
		for(Iterator references = rightNode.getCompositeEntries().iterator(); flag || references.hasNext();)
		{
			Reference reference = (Reference)references.next();
			if(reference.getTarget() == leftNode || flag)
				return -order;
		}

		return 0;
	}
}
