package com.torrorix.ldapfifth.identifiers;

import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.report.UniqueNameGenerator;

/**
 * Translator that gets an identifier by making it unique against a schema.
 *
 */
public class RecordKeyTranslator implements KeyTranslator{

	/**
	 * resolver.
	 */
	private UniqueNameGenerator resolver;
	
	/**
	 * Schema to check names against.
	 */
	private Schema record;
	
	/**
	 * Create translator
	 * @param r resolver from which to get keys
	 * @param result Schema to check names against.
	 */
	public RecordKeyTranslator(UniqueNameGenerator r,Schema result)
	{
		setResolver( r );
		setRecord( result );
	}
	
	/* (non-Javadoc)
	 * @see com.torrorix.ldapfifth.identifiers.KeyTranslator#normalize(java.lang.String)
	 */
	public String normalize(String orig)
	{
		return orig;
	}
	
	/* (non-Javadoc)
	 * @see com.torrorix.ldapfifth.identifiers.KeyTranslator#translate(java.lang.String)
	 */
	public String translate(String name)
	{
		return getResolver().makeUnique(getRecord(), name);
	}

	/**
	 * @param resolver The resolver to set.
	 */
	public void setResolver(UniqueNameGenerator resolver) {
		this.resolver = resolver;
	}

	/**
	 * @return Returns the resolver.
	 */
	private UniqueNameGenerator getResolver() {
		return resolver;
	}

	/**
	 * @param record The record to set.
	 */
	public void setRecord(Schema record) {
		this.record = record;
	}

	/**
	 * @return Returns the record.
	 */
	private Schema getRecord() {
		return record;
	}
}
