/*
 * Checked exception that carries an optional message plus a separately stored Throwable, read back
 * through getWrapped. The two-argument constructor also reads WrapperException.toggle and flips
 * NamedItem.debugFlag when that value is nonzero.
 */
package com.torrorix.ldapfifth.a.validation;

import com.torrorix.ldapfifth.diff.change.NamedItem;

public class ChainedException extends Exception {

	private Throwable wrapped;

    public ChainedException(String aMessage) {
        super(aMessage);
    }

    public ChainedException(Throwable aThrowable) {
		// None of the constructors passes the Throwable to Exception's cause, so getCause does not
		// report it, and this constructor leaves the message null.
		this.wrapped = aThrowable;
	}

	public ChainedException(Throwable aThrowable, String aMessage) {
		this(aMessage);
        int zero = WrapperException.toggle;
		this.wrapped = aThrowable;
		if (zero != 0) {
			NamedItem.debugFlag = !NamedItem.debugFlag;
		}
	}

	/**
	 * @return Returns the wrapped.
	 */
	public Throwable getWrapped() {
		return this.wrapped;
	}

}
