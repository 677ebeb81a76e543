/*
 * Checked exception holding either a message or a separately stored Throwable, which getWrapped
 * returns.
 */
package com.torrorix.ldapfifth.a.validation;

public class WrapperException extends Exception {

	private Throwable wrapped;

	public WrapperException(Throwable aThrowable) {
		this.wrapped = aThrowable;
	}

	public WrapperException(String aMessage) {
		super(aMessage);
	}

	/**
	 * @return Returns the wrapped.
	 */
	public Throwable getWrapped() {
		return this.wrapped;
	}

	/**
	 * Shared static read by ChainedException's two-argument constructor, where a nonzero value
	 * flips NamedItem.debugFlag.
	 */
	public static int toggle;

}
