package com.torrorix.ldapfifth.identifiers;

/**
 * Prefixing translator.<br>
 * Add a string before the current key.
 * <br> entry will get translated as prefixentry
 * 
 */
public class PrefixKeyTranslator implements KeyTranslator{
	
	private String prefix;

	/**
	 * Create new translator
	 * @param prefix Source prefix, null for none.
	 */
	public PrefixKeyTranslator( String prefix )
	{
		this.prefix = prefix == null ? "" : prefix;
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
		return prefix + name;
	}
}
