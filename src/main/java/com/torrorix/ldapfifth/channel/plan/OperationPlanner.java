package com.torrorix.ldapfifth.channel.plan;

import com.torrorix.ldapfifth.channel.ChannelSide;
import com.torrorix.ldapfifth.diff.change.AltNodeA;
import com.torrorix.ldapfifth.diff.change.AltNodeB;
import com.torrorix.ldapfifth.diff.change.AlternateDescribed;
import com.torrorix.ldapfifth.diff.change.ArrayValued;
import com.torrorix.ldapfifth.diff.change.BackwardEndpoint;
import com.torrorix.ldapfifth.diff.change.ForwardEndpoint;
import com.torrorix.ldapfifth.diff.change.LevelNodeA;
import com.torrorix.ldapfifth.diff.change.LevelNodeB;
import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapfifth.diff.change.NamedLevelNodeA;
import com.torrorix.ldapfifth.diff.change.PrimaryEndpoint;
import com.torrorix.ldapfifth.graph.Bundle;
import com.torrorix.ldapfifth.graph.ChangeListener;
import com.torrorix.ldapfifth.graph.Element;
import com.torrorix.ldapfifth.graph.Graph;
import com.torrorix.ldapfifth.graph.Labeled;
import com.torrorix.ldapfifth.graph.Registry;
import com.torrorix.ldapfifth.report.Attribute2;
import com.torrorix.ldapfifth.report.Constraint;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.Index;
import com.torrorix.ldapfifth.report.PrimaryKey;
import com.torrorix.ldapfifth.report.Reference;
import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.report.SchemaObject;
import com.torrorix.ldapfifth.a.validation.Descriptor;
import com.torrorix.ldapfifth.report.validation.check.op.ClassMatchOp;
import com.torrorix.ldapfifth.report.validation.check.op.EndMarker;
import com.torrorix.ldapfifth.report.validation.check.op.EqualityOp;
import com.torrorix.ldapfifth.report.validation.check.op.ListOp;
import com.torrorix.ldapfifth.report.validation.check.op.ListOperation;
import com.torrorix.ldapfifth.report.validation.check.op.LeadingRef;
import com.torrorix.ldapfifth.report.validation.check.op.LookupOperation;
import com.torrorix.ldapfifth.report.validation.check.op.MarkOp;
import com.torrorix.ldapfifth.report.validation.check.op.ModifyOp;
import com.torrorix.ldapfifth.report.validation.check.op.ObjectOp;
import com.torrorix.ldapfifth.report.validation.check.op.PresenceOp;
import com.torrorix.ldapfifth.report.validation.check.op.RangeOp;
import com.torrorix.ldapfifth.report.validation.check.op.ReferenceOp;
import com.torrorix.ldapfifth.report.validation.check.op.ReferenceSetOp;
import com.torrorix.ldapfifth.report.validation.check.op.ScalarMatchOp;
import com.torrorix.ldapfifth.report.validation.check.op.SetOp;
import com.torrorix.ldapfifth.report.validation.check.op.StartMarker;
import com.torrorix.ldapfifth.report.validation.check.op.TypedListOp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class OperationPlanner implements ChangeListener
{
	private Descriptor leftOps[];
	private Schema leftRoute;
	private Descriptor rightOps[];
	private Schema rightRoute;
	static Class typeCache1;
	static Class typeCache2;
	static Class typeCache3;
	static Class typeCache4;
	static Class typeCache5;
	static Class typeCache6;
	static Class typeCache7;
	static Class typeCache8;
	static Class typeCache9;
	static Class typeCache10;
	static Class typeCache11;
	static Class typeCache12;
	static Class typeCache13;
	public static boolean toggled;

	public OperationPlanner(Schema schema, Schema schema1)
	{
		leftRoute = schema;
		rightRoute = schema1;
	}

	public void onChange(Registry registry, Graph graph)
	{
		boolean flag = toggled;
		Bundle abundle[] = registry.getEntries();
		List alist[] = {
			new ArrayList(), new ArrayList()
		};
		for(int i = 0; flag || i < abundle.length; i++)
		{
			Bundle bundle = abundle[i];
			Element aelement[] = bundle.getElements();
			Labeled alabel[] = bundle.getDescriptors();
			for(int k1 = 0; flag || k1 < aelement.length; k1++)
			{
				Element element = aelement[k1];
				if(!(element instanceof ChannelSide))
					throw new IllegalArgumentException(decodeText(""));
				ChannelSide channelside = (ChannelSide)element;
				List list = alist[channelside.getOpposite() - 1];
				for(int k2 = 0; flag || k2 < alabel.length; k2++)
				{
					Labeled labeled = alabel[k2];
					if(labeled instanceof NamedLevelNodeA)
					{
						NamedLevelNodeA namedlevelnodea = (NamedLevelNodeA)labeled;
						list.add(new LookupOperation(namedlevelnodea.getName(), namedlevelnodea.getValue()));
						if(!flag)
							continue;
					}
					if(labeled instanceof PrimaryEndpoint)
					{
						PrimaryEndpoint primaryendpoint = (PrimaryEndpoint)labeled;
						Schema schema = graph.getSide(channelside.getSide());
						EqualityOp equalityop = new EqualityOp(primaryendpoint.getName(), schema.getTable(primaryendpoint.getName()).getAttribute(primaryendpoint.getValue()));
						list.add(equalityop);
						if(!flag)
							continue;
					}
					if(labeled instanceof LevelNodeA)
					{
						LevelNodeA levelnodea = (LevelNodeA)labeled;
						ListOperation listoperation = new ListOperation(levelnodea.getName());
						list.add(listoperation);
						if(!flag)
							continue;
					}
					if(labeled instanceof LevelNodeB)
					{
						NamedItem nameditem = (LevelNodeB)labeled;
						Schema schema1 = graph.getSide(channelside.getSide());
						LeadingRef leadingref = new LeadingRef(schema1.getTable(nameditem.getName()));
						list.add(leadingref);
						if(!flag)
							continue;
					}
					if(labeled instanceof AltNodeB)
					{
						AltNodeB altnodeb = (AltNodeB)labeled;
						Schema schema2 = graph.getSide(channelside.getSide());
						SchemaObject schemaobject = schema2.findElement(altnodeb.getValue());
						if(schemaobject != null)
						{
							if(schemaobject instanceof Reference)
							{
								Reference reference = (Reference)schemaobject;
								ModifyOp modifyop = new ModifyOp(reference, altnodeb.getName());
								list.add(modifyop);
								if(!flag)
									continue;
							}
							if(schemaobject instanceof PrimaryKey)
							{
								PrimaryKey primarykey = (PrimaryKey)schemaobject;
								ScalarMatchOp scalarmatchop = new ScalarMatchOp(primarykey, altnodeb.getName());
								list.add(scalarmatchop);
								if(!flag)
									continue;
							}
							if(schemaobject instanceof Index)
							{
								Index index = (Index)schemaobject;
								ClassMatchOp classmatchop = new ClassMatchOp(index, altnodeb.getName());
								list.add(classmatchop);
								if(!flag)
									continue;
							}
							if(!(schemaobject instanceof Constraint))
								continue;
							Constraint constraint = (Constraint)schemaobject;
							ReferenceOp referenceop = new ReferenceOp(constraint, altnodeb.getName());
							list.add(referenceop);
							if(!flag)
								continue;
						}
						throw new IllegalArgumentException((new StringBuffer(decodeText(""))).append(altnodeb.getValue()).toString());
					}
					if(labeled instanceof BackwardEndpoint)
					{
						BackwardEndpoint backwardendpoint = (BackwardEndpoint)labeled;
						Schema schema3 = graph.getSide(channelside.getSide());
						Attribute2 attribute2 = schema3.findAttribute(backwardendpoint.getValue());
						if(attribute2 == null)
							continue;
						ObjectOp objectop = new ObjectOp(attribute2, backwardendpoint.getName());
						list.add(objectop);
						if(!flag)
							continue;
					}
					if(labeled instanceof ForwardEndpoint)
					{
						ForwardEndpoint forwardendpoint = (ForwardEndpoint)labeled;
						Schema schema4 = graph.getSide(channelside.getOpposite());
						Attribute2 attribute2_1 = schema4.findAttribute(forwardendpoint.getValue());
						if(attribute2_1 == null)
							continue;
						PresenceOp presenceop = new PresenceOp(forwardendpoint.getValue(), forwardendpoint.getName());
						list.add(presenceop);
						if(!flag)
							continue;
					}
					if(labeled instanceof AltNodeA)
					{
						AltNodeA altnodea = (AltNodeA)labeled;
						Schema schema5 = graph.getSide(channelside.getOpposite());
						SchemaObject schemaobject1 = schema5.findElement(altnodea.getValue());
						if(schemaobject1 == null)
							continue;
						if(schemaobject1 instanceof Reference)
						{
							SetOp setop = new SetOp(altnodea.getValue(), altnodea.getName());
							list.add(setop);
							if(!flag)
								continue;
						}
						if(schemaobject1 instanceof PrimaryKey)
						{
							TypedListOp typedlistop = new TypedListOp(altnodea.getValue(), altnodea.getName());
							list.add(typedlistop);
							if(!flag)
								continue;
						}
						if(schemaobject1 instanceof Index)
						{
							ListOp listop = new ListOp(altnodea.getValue(), altnodea.getName());
							list.add(listop);
							if(!flag)
								continue;
						}
						if(!(schemaobject1 instanceof Constraint))
							continue;
						ReferenceSetOp referencesetop = new ReferenceSetOp(altnodea.getValue(), altnodea.getName());
						list.add(referencesetop);
						if(!flag)
							continue;
					}
					if(labeled instanceof ArrayValued)
					{
						ArrayValued arrayvalued = (ArrayValued)labeled;
						Schema schema6 = graph.getSide(channelside.getSide());
						DirectoryNode directorynode = schema6.getTable(arrayvalued.getName());
						Schema schema7 = graph.getSide(channelside.getOpposite());
						DirectoryNode directorynode1 = schema7.getTable(arrayvalued.getName());
						RangeOp rangeop = new RangeOp(arrayvalued.getName(), directorynode1.getAttribute(arrayvalued.getValue()), directorynode.getAttribute(arrayvalued.getValue()), arrayvalued);
						list.add(rangeop);
						if(!flag)
							continue;
					}
					if(labeled instanceof AlternateDescribed)
					{
						AlternateDescribed alternatedescribed = (AlternateDescribed)labeled;
						MarkOp markop = new MarkOp(alternatedescribed.getValue(), alternatedescribed.getName());
						list.add(markop);
						if(!flag)
							continue;
					}
					throw new IllegalArgumentException((new StringBuffer(decodeText(""))).append(labeled.getClass().getName()).toString());
				}
			}
		}

		sortOps(alist[0], leftRoute);
		sortOps(alist[1], rightRoute);
		alist[0].add(0, new StartMarker());
		alist[0].add(new EndMarker());
		alist[1].add(0, new StartMarker());
		alist[1].add(new EndMarker());
		leftOps = (Descriptor[])alist[0].toArray(new Descriptor[0]);
		rightOps = (Descriptor[])alist[1].toArray(new Descriptor[0]);
		if(NamedItem.debugFlag)
			toggled = !flag;
	}

	// Moves leading references to the front and list operations to the back, each ordered along the route.
	private void sortOps(List list, Schema schema)
	{
		boolean flag = toggled;
		List list1 = new ArrayList();
		List list2 = new ArrayList();
		Iterator iterator = list.iterator();
		while(flag || iterator.hasNext()) 
		{
			Descriptor descriptor = (Descriptor)iterator.next();
			if(descriptor instanceof LeadingRef)
			{
				list1.add(descriptor);
				iterator.remove();
				if(flag)
					break;
			}
			if(descriptor instanceof ListOperation)
			{
				list2.add(descriptor);
				if(flag)
					break;
				iterator.remove();
			}
		}

		Collections.sort(list1, new RouteComparator(schema));
		Collections.sort(list2, new RouteComparator(schema));
		Collections.reverse(list2);
		Collections.sort(list, new TypeRankComparator(this));
		list.addAll(0, list1);
		list.addAll(list2);
	}

	public Descriptor[] getLeftOps()
	{
		return leftOps;
	}

	public Descriptor[] getRightOps()
	{
		return rightOps;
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
				key = 80;
				break;

			case 1: // '\001'
				key = 5;
				break;

			case 2: // '\002'
				key = 65;
				break;

			case 3: // '\003'
				key = 45;
				break;

			default:
				key = 88;
				break;
			}
			ac[k] = (char)(c ^ key);
		}

		return new String(ac);
	}

}
