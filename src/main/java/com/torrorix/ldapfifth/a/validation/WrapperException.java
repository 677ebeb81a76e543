package com.torrorix.ldapfifth.a.validation;

public class WrapperException extends Exception {

	private Throwable wrapped;

	public WrapperException(Throwable aStatement) {
		this.wrapped = aStatement;
	}

	public WrapperException(String aW) {
		super(aW);
	}

	/**
	 * @return Returns the wrapped.
	 */
	public Throwable getWrapped() {
		return this.wrapped;
	}

	public static int toggle;

}
