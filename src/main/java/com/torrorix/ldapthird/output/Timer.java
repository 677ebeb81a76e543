/*
 * Template that records wall-clock times from marker contexts: a view context sets the start time,
 * a snapshot context sets the end time, and getDuration reports the difference in milliseconds.
 */
package com.torrorix.ldapthird.output;

import com.torrorix.ldapthird.Context;
import com.torrorix.ldapthird.ContextSnapshot;
import com.torrorix.ldapthird.ContextView;
import com.torrorix.ldapthird.Template;

public class Timer implements Template
{
	/**
	 * -1 means not yet recorded; before both marks, getDuration mixes sentinels, giving 0 when
	 * neither is set.
	 */
	private long startTime = -1;

	private long endTime = -1;

	public static final String timerKey = "";

	@Override
	public void render(Context ctx)
	{
		if (ctx instanceof ContextView)
		{
			setStartTime(System.currentTimeMillis());
			// With WriterSink.mode 0, a context that is both a view and a snapshot sets only the
			// start time.
			if (WriterSink.mode == 0) {
				return;
			}
		}
		if (ctx instanceof ContextSnapshot)
		{
			setEndTime(System.currentTimeMillis());
		}
	}

	/**
	 * @return Returns the start time.
	 */
	private long getStartTime()
	{
		return startTime;
	}

	/**
	 * Uses the latest marks, since repeated markers overwrite earlier times.
	 */
	public long getDuration()
	{
		return getEndTime() - getStartTime();
	}
	/**
	 * @return Returns the endTime.
	 */
	private long getEndTime()
	{
		return endTime;
	}

	@Override
	public String getLabel()
	{
		return decodeString("");
	}

	/**
	 * @param starTime The start time to set.
	 */
	private void setStartTime(long startTime)
	{
		this.startTime = startTime;
	}

	/**
	 * @param endTime The endTime to set.
	 */
	private void setEndTime(long endTime)
	{
		this.endTime = endTime;
	}

	private static String decodeString(final String str) {
		char[] cars = str.toCharArray();
		int max = cars.length;
		for (int i = 0; i < max; i++) {
			char c = cars[i];
			int mod = i % 5;
			switch (mod) {
			case 0:
				c = (char)(c ^ 0x63);
				break;
			case 1:
				c = (char)(c ^ 0x60);
				break;
			case 2:
				c = (char)(c ^ 0x19);
				break;
			case 3:
				c = (char)(c ^ 0x39);
				break;
			default:
				c = (char)(c ^ 0x3F);
				break;
			}
			cars[i] = c;
		}
		return new String(cars);
	}


}
