package com.torrorix.ldapfifth.a.validation;

import com.torrorix.ldapfifth.report.Schema;

public class Asserts {
    /**
	 * Throws an {@link IllegalArgumentException} naming both classes when the
	 * validator does not accept the descriptor for the schema.
	 * 
	 * @param aValidator
	 * @param aInput
	 * @param aFilter
	 * @throws IllegalArgumentException
	 */
	public static void check(
			Validator aValidator,
			Schema aSchema,
			Descriptor aDescriptor)
			throws IllegalArgumentException {
		if (!aValidator.accepts(aSchema, aDescriptor)) {
			throw new IllegalArgumentException(new StringBuffer(aValidator
					.getClass().getName())
					.append(transform(""))
					.append(aDescriptor.getClass().getName()).toString());
		}
	}

	/**
	 * Throws an {@link IllegalArgumentException} naming both classes when the
	 * verifier does not accept the handle for the schema.
	 * 
	 * @param aVerifier
	 * @param aStatement
	 * @param aIndex
	 * @throws IllegalArgumentException
	 */
	public static void check(
			Verifier aVerifier,
			Schema aSchema,
			Handle aHandle)
			throws IllegalArgumentException {
		if (!aVerifier.accepts(aSchema, aHandle)) {
			throw new IllegalArgumentException(new StringBuffer(aVerifier
					.getClass().getName())
					.append(transform("")).append(aHandle.getClass().getName())
					.toString());
		}
	}

	/**
	 * XORs each character with a key that cycles through five fixed values.
	 */
	private static String transform(final String aMembervalue) {
		final char[] channel = aMembervalue.toCharArray();
		int scope = 0;
		for (int index = 0, cc = channel.length; index < cc; index++) {
			int array = 0;
			switch (index % 5) {
				case 0:
					array = 25;
					break;
				case 1:
					array = 8;
					break;
				case 2:
					array = 22;
					break;
				case 3:
					array = 123;
					break;
				case 4:
					array = 68;
					break;
			}
			scope = channel[index];
			channel[index] = (char) (scope ^ array);
		}
		return new String(channel);
	}

}
