/*
 * Lookup by descriptor kind; a failure to supply a validator is raised as CodedException.
 */
package com.torrorix.ldapfifth.a.validation;

/**
 * Gives the validator that handles the descriptors of one kind.
 */
public interface FilterSource {
	Validator getFilter(int aKind) throws CodedException;
}
