/*
 * Publishes graph labels to a registry. On each change it filters the graph with its matcher and
 * adds one Bundle per matching label, pairing that label with a ChannelSide on this emitter's
 * fixed channel. OperationPlanner later reads bundles of this shape back as registry entries.
 */
package com.torrorix.ldapfifth.channel.plan;

import com.torrorix.ldapfifth.channel.ChannelSide;
import com.torrorix.ldapfifth.graph.Bundle;
import com.torrorix.ldapfifth.graph.ChangeListener;
import com.torrorix.ldapfifth.graph.Graph;
import com.torrorix.ldapfifth.graph.Labeled;
import com.torrorix.ldapfifth.graph.Matcher;
import com.torrorix.ldapfifth.graph.Registry;

public class ChannelEmitter implements ChangeListener
{
	private int channel;
	private Matcher source;

	public ChannelEmitter(int i, Matcher matcher)
	{
		// The channel goes to ChannelSide with same set to true, so each bundle's side equals this
		// number.
		channel = i;
		source = matcher;
	}

	public void onChange(Registry registry, Graph graph)
	{
		boolean flag = OperationPlanner.toggled;
		Labeled alabel[] = graph.filter(source);
		for(int i = 0; flag || i < alabel.length; i++)
			registry.addEntry(new Bundle(new ChannelSide(channel, true), alabel[i]));

	}
}
