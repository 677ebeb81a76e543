/*
 * Builds two ordered plans of validation operations, one per schema side, from the bundles held in
 * a registry. onChange pairs every ChannelSide element of a bundle with every descriptor label in
 * it. It turns each label into an operation resolved against the graph's schemas, and files it
 * under the side opposite the element's side. sortOps then orders each list against its route
 * schema with RouteComparator and TypeRankComparator, and markers bracket the result. getLeftOps
 * and getRightOps return the plans, which stay null until onChange has run.
 */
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
import com.torrorix.ldapfifth.report.NodeAttribute;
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
	/**
	 * Left plan, built from opLists[0] and sorted against leftRoute. It is replaced as a whole on
	 * every onChange call.
	 */
	private Descriptor leftOps[];
	/**
	 * Used only to order the left list's leading references and list operations; descriptors are
	 * resolved against the graph's schemas instead.
	 */
	private Schema leftRoute;
	private Descriptor rightOps[];
	private Schema rightRoute;
	/**
	 * Class caches filled lazily by TypeRankComparator's constructor, one per rank slot. Being
	 * static, they are shared by all planners and comparators, so later comparators skip the class
	 * lookup.
	 */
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

	public OperationPlanner(Schema left, Schema right)
	{
		leftRoute = left;
		rightRoute = right;
	}

	public void onChange(Registry registry, Graph graph)
	{
		boolean flag = toggled;
		// Every label of a bundle is planned once for each of its elements. A bundle holding sides
		// 1 and 2 therefore gets its operations into both lists.
		Bundle bundles[] = registry.getEntries();
		// Index 0 collects operations for the left plan, index 1 for the right.
		List opLists[] = {
			new ArrayList(), new ArrayList()
		};
		for(int i = 0; flag || i < bundles.length; i++)
		{
			Bundle bundle = bundles[i];
			Element elements[] = bundle.getElements();
			Labeled labels[] = bundle.getDescriptors();
			for(int j = 0; flag || j < elements.length; j++)
			{
				Element element = elements[j];
				// Only a ChannelSide carries a side that can pick a list, so any other element
				// type stops planning with an exception.
				if(!(element instanceof ChannelSide))
					throw new IllegalArgumentException(decodeText(""));
				ChannelSide channelside = (ChannelSide)element;
				// Operations are filed under the opposite side. Side 1 has opposite 2 and lands in
				// opLists[1]; side 2, or any other value such as 5, has opposite 1 and lands in
				// opLists[0].
				List list = opLists[channelside.getOpposite() - 1];
				for(int k = 0; flag || k < labels.length; k++)
				{
					Labeled labeled = labels[k];
					// Each label is tested against the types below in order. The first type that
					// matches adds its operation and moves on to the next label; a label matching
					// none reaches the exception at the end.
					if(labeled instanceof NamedLevelNodeA)
					{
						NamedLevelNodeA namedlevelnodea = (NamedLevelNodeA)labeled;
						list.add(new LookupOperation(namedlevelnodea.getName(), namedlevelnodea.getValue()));
						if(!flag)
							continue;
					}
					// Resolved against the element's own side: first the table named by getName,
					// then its attribute named by getValue. That attribute is paired with the
					// table name.
					if(labeled instanceof PrimaryEndpoint)
					{
						PrimaryEndpoint primaryendpoint = (PrimaryEndpoint)labeled;
						Schema schema = graph.getSide(channelside.getSide());
						EqualityOp equalityop = new EqualityOp(primaryendpoint.getName(), schema.getTable(primaryendpoint.getName()).getAttribute(primaryendpoint.getValue()));
						list.add(equalityop);
						if(!flag)
							continue;
					}
					// A list operation carries only the table name. sortOps later moves it to the
					// end of the list and orders it against the route schema.
					if(labeled instanceof LevelNodeA)
					{
						LevelNodeA levelnodea = (LevelNodeA)labeled;
						ListOperation listoperation = new ListOperation(levelnodea.getName());
						list.add(listoperation);
						if(!flag)
							continue;
					}
					// A leading reference holds the own-side table itself, which RouteComparator
					// reads through getNode. sortOps moves these to the front of the list.
					if(labeled instanceof LevelNodeB)
					{
						NamedItem nameditem = (LevelNodeB)labeled;
						Schema schema = graph.getSide(channelside.getSide());
						LeadingRef leadingref = new LeadingRef(schema.getTable(nameditem.getName()));
						list.add(leadingref);
						if(!flag)
							continue;
					}
					// The value names an element on the element's own side, and that element's
					// runtime type picks the operation. Types are tested in the order Reference,
					// PrimaryKey, Index, Constraint, so the first one it is an instance of wins.
					if(labeled instanceof AltNodeB)
					{
						AltNodeB altnodeb = (AltNodeB)labeled;
						Schema schema = graph.getSide(channelside.getSide());
						SchemaObject schemaobject = schema.findElement(altnodeb.getValue());
						// A found element of none of the four types is skipped without an
						// operation. An element that is not found falls through to the exception
						// below, whose message appends the missing value.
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
					// Looked up on the own side. Unlike the AltNodeB case, a missing attribute
					// skips this label instead of failing.
					if(labeled instanceof BackwardEndpoint)
					{
						BackwardEndpoint backwardendpoint = (BackwardEndpoint)labeled;
						Schema schema = graph.getSide(channelside.getSide());
						NodeAttribute attribute = schema.findAttribute(backwardendpoint.getValue());
						if(attribute == null)
							continue;
						ObjectOp objectop = new ObjectOp(attribute, backwardendpoint.getName());
						list.add(objectop);
						if(!flag)
							continue;
					}
					// The opposite side is checked only for whether the attribute exists. The
					// operation stores the value string and the name, not the attribute found.
					if(labeled instanceof ForwardEndpoint)
					{
						ForwardEndpoint forwardendpoint = (ForwardEndpoint)labeled;
						Schema opposite = graph.getSide(channelside.getOpposite());
						NodeAttribute attribute = opposite.findAttribute(forwardendpoint.getValue());
						if(attribute == null)
							continue;
						PresenceOp presenceop = new PresenceOp(forwardendpoint.getValue(), forwardendpoint.getName());
						list.add(presenceop);
						if(!flag)
							continue;
					}
					// Works like AltNodeB but on the opposite side, with two differences. A
					// missing element skips the label rather than throwing, and the operations
					// keep only the value and name strings; the element's type serves solely to
					// choose among them.
					if(labeled instanceof AltNodeA)
					{
						AltNodeA altnodea = (AltNodeA)labeled;
						Schema opposite = graph.getSide(channelside.getOpposite());
						SchemaObject schemaobject = opposite.findElement(altnodea.getValue());
						if(schemaobject == null)
							continue;
						if(schemaobject instanceof Reference)
						{
							SetOp setop = new SetOp(altnodea.getValue(), altnodea.getName());
							list.add(setop);
							if(!flag)
								continue;
						}
						if(schemaobject instanceof PrimaryKey)
						{
							TypedListOp typedlistop = new TypedListOp(altnodea.getValue(), altnodea.getName());
							list.add(typedlistop);
							if(!flag)
								continue;
						}
						if(schemaobject instanceof Index)
						{
							ListOp listop = new ListOp(altnodea.getValue(), altnodea.getName());
							list.add(listop);
							if(!flag)
								continue;
						}
						if(!(schemaobject instanceof Constraint))
							continue;
						ReferenceSetOp referencesetop = new ReferenceSetOp(altnodea.getValue(), altnodea.getName());
						list.add(referencesetop);
						if(!flag)
							continue;
					}
					// Needs the named table on both sides. The operation receives the opposite
					// side's attribute first, then the own side's attribute, plus the label
					// itself.
					if(labeled instanceof ArrayValued)
					{
						ArrayValued arrayvalued = (ArrayValued)labeled;
						Schema schema = graph.getSide(channelside.getSide());
						DirectoryNode table = schema.getTable(arrayvalued.getName());
						Schema opposite = graph.getSide(channelside.getOpposite());
						DirectoryNode oppositeTable = opposite.getTable(arrayvalued.getName());
						RangeOp rangeop = new RangeOp(arrayvalued.getName(), oppositeTable.getAttribute(arrayvalued.getValue()), table.getAttribute(arrayvalued.getValue()), arrayvalued);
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
					// Reached by any label type not handled above; the message appends the label's
					// class name.
					throw new IllegalArgumentException((new StringBuffer(decodeText(""))).append(labeled.getClass().getName()).toString());
				}
			}
		}

		// Each list is sorted against its own route: opLists[0] with leftRoute and opLists[1] with
		// rightRoute.
		sortOps(opLists[0], leftRoute);
		sortOps(opLists[1], rightRoute);
		// Markers are added after sorting, so the comparators never see them. StartMarker stays
		// first and EndMarker last; an empty list becomes just these two.
		opLists[0].add(0, new StartMarker());
		opLists[0].add(new EndMarker());
		opLists[1].add(0, new StartMarker());
		opLists[1].add(new EndMarker());
		// These arrays replace the previous plan, and the getters return these same arrays rather
		// than copies.
		leftOps = (Descriptor[])opLists[0].toArray(new Descriptor[0]);
		rightOps = (Descriptor[])opLists[1].toArray(new Descriptor[0]);
		if(NamedItem.debugFlag)
			toggled = !flag;
	}

	// Moves leading references to the front and list operations to the back, each ordered along the route.
	private void sortOps(List list, Schema schema)
	{
		boolean flag = toggled;
		// The list is split into three groups: leading references, list operations, and the rest,
		// which stays in list.
		List leadingRefs = new ArrayList();
		List listOps = new ArrayList();
		Iterator iterator = list.iterator();
		while(flag || iterator.hasNext()) 
		{
			Descriptor descriptor = (Descriptor)iterator.next();
			if(descriptor instanceof LeadingRef)
			{
				leadingRefs.add(descriptor);
				// Removing through the iterator takes each leading reference out of list, so it is
				// not added a second time when the groups are joined again.
				iterator.remove();
				if(flag)
					break;
			}
			if(descriptor instanceof ListOperation)
			{
				listOps.add(descriptor);
				if(flag)
					break;
				iterator.remove();
			}
		}

		// Final order is leading references along the route, then other operations by type rank,
		// then list operations. Example: if table A references table B, leading references come
		// out as B then A. List operations sort to A then B under RouteComparator's negated order,
		// and the reverse makes them B then A.
		Collections.sort(leadingRefs, new RouteComparator(schema));
		Collections.sort(listOps, new RouteComparator(schema));
		Collections.reverse(listOps);
		// Collections.sort is stable, so operations of equal rank, including types missing from
		// the rank table, keep the order onChange produced.
		Collections.sort(list, new TypeRankComparator(this));
		list.addAll(0, leadingRefs);
		list.addAll(listOps);
	}

	/**
	 * Returns null before the first onChange.
	 */
	public Descriptor[] getLeftOps()
	{
		return leftOps;
	}

	public Descriptor[] getRightOps()
	{
		return rightOps;
	}

	/**
	 * XORs each character with a key that cycles through five values by position. The output has
	 * the input's length, and applying the method twice restores the input.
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
