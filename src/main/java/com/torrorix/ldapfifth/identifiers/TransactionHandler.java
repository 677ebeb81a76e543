/*
 * Declares process, begin, commit, rollback and close operations, none returning a value and each
 * able to throw WrappedException.
 */
package com.torrorix.ldapfifth.identifiers;

public interface TransactionHandler {
	public abstract void process(Object input) throws WrappedException;
	public abstract void begin() throws WrappedException;
	public abstract void commit() throws WrappedException;
	public abstract void rollback() throws WrappedException;
	public abstract void close() throws WrappedException;
}
