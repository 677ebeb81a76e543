/*
 * Holds a side number and gives its opposite through swap: 1 pairs with 2, and any other value
 * pairs with 1. The constructor stores the side as given when same is true, or its opposite
 * otherwise.
 */
package com.torrorix.ldapfifth.channel;

import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapfifth.graph.Element;

public class ChannelSide implements Element
{
	private int side;
	public static int toggleCount;

	public ChannelSide(int side, boolean same)
	{
		boolean toggled = toggleCount != 0;
		this.side = same ? side : swap(side);
		if(toggled)
			NamedItem.debugFlag = !NamedItem.debugFlag;
	}

	public int getSide()
	{
		return side;
	}

	public int getOpposite()
	{
		return swap(side);
	}

	// Side 1 maps to 2, every other value maps to 1.
	private int swap(int i)
	{
		return i != 1 ? 1 : 2;
	}
}
