package com.torrorix.ldapfifth.identifiers;

/**
 * Generator of unique identifiers/ table names.
 * <br> Key Translators provide a way to translate key source names.
 * 
 */
public interface KeyTranslator {

	/**
	 * Get the translated name of a key.
	 * @param name base name of the key.
	 * @return Translated name.
	 */
	public abstract String translate(String name);

	/**
	 * Normalize a name before translation.
	 * @param orig original name
	 * @return normalized name
	 */
	public abstract String normalize(String orig);

}
