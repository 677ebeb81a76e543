/*
 * Runs a name through a sequence of KeyTranslator instances, feeding each one's output into the
 * next, for both normalize and translate.
 */
package com.torrorix.ldapfifth.identifiers;

public class ChainedNameConverter implements KeyTranslator {
	private KeyTranslator[] converters;
	
	public ChainedNameConverter(KeyTranslator[] converters) {
		super();
		setConverters(converters);
	}

	/**
	 * Order matters: converters apply from first to last, and with an empty array the name comes
	 * back unchanged.
	 */
	public String normalize(String name) {
		for (int i = 0; i < getConverters().length; i++) {
			name = getConverters()[i].normalize(name);
		}
		return name;
	}

	public String translate(String name) {
		for (int i = 0; i < getConverters().length; i++) {
			name = getConverters()[i].translate(name);
		}
		return name;
	}

	private KeyTranslator[] getConverters() {
		return converters;
	}

	private void setConverters(KeyTranslator[] converters) {
		this.converters = converters;
	}
}
