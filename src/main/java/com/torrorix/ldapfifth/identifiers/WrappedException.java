package com.torrorix.ldapfifth.identifiers;

/**
 * Exception wrapping another exception or carrying a message.
 *
 */
public class WrappedException extends com.torrorix.ldapfourth.exception.WrappedException
{
	/**
	 * Wrap an exception
	 * @param ex Wrapped cause exception
	 */
	public WrappedException(Exception ex)
	{
		super(ex);
	}
	
	/**
	 * Wrap a message
	 * @param string status message.
	 */
	public WrappedException(String string)
	{
		super(string);
	}
}
