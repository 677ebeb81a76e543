/*
 * Static text helpers for padding numbers, packing characters into seven-bit bytes, hex
 * conversion, escaping and unescaping, case changes, wildcard matching and a salted hex encoding
 * that can be reversed. Text constants stored in the source are passed through the private decode
 * routine, either once when the class loads (allowedChars, escapeTokens) or each time a method
 * runs. stripChars and wrapValue build a SortableVector of StringPair entries ordered by a
 * LengthOrder and pass it to applyReplacements, which does the case-insensitive substitution.
 * Several methods read the static PrintfFormatter.guard value and change their output when it is
 * non-zero. No instance state is used, so each method depends only on its arguments and these
 * static values.
 */
package com.torrorix.ldapfourth.strings;

import java.io.IOException;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class StringUtil
{
	/**
	 * Decoded once when the class loads; filterChars keeps only characters found in this string.
	 */
	private static String allowedChars = decode("");
	private static final String blankOne = "";
	private static final String blankTwo = "";
	private static final String blankThree = "";
	private static final String blankFour = "";
	private static final String blankFive = "";
	private static final String blankSix = "";
	private static final String blankSeven = "";
	/**
	 * Index-aligned with a decoded character set: escapeTokenChars writes the token at a
	 * character's position in that set, and unescapeTokenChars maps a token back by the same
	 * index, so both sets must keep the same order and length.
	 */
	private static final String[] escapeTokens ={
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
	};
	/**
	 * Inclusive code point ranges paired by index with rangeEnds: 9 to 10, 13, 32 to 55295, 57344
	 * to 65533 and 65536 to 1114111, the highest Unicode code point. The surrogate block 55296 to
	 * 57343 and most control characters fall outside every range.
	 */
	private static final int rangeStarts[] = {9, 13, 32, 57344, 65536 };
	private static final int rangeEnds[] = {10, 13, 55295, 65533, 1114111 };

	public static String pad(int count,int width)
	{
		// Pure delegation, kept so callers can use either name.
		return padNumber(count,width);
	}

	/**
	<B>Description:</B> Converts an integer to a <code>String</code>,
	prepending the padding string until it is at least <i>width</i>
	characters long.
	<p>
	@param count Integer to convert.
	@param width Minimum length of the result.
	@return String representation of <i>count</i>.
	*/
	public static String padNumber(int count,int width)
	{
		// String.valueOf keeps the minus sign of a negative count, and that sign counts toward
		// width.
		String mystring = String.valueOf(count);

		while (mystring.length()<width)
		{
			mystring=""+mystring;
		}
		return(mystring);
	}

	// Packs the low seven bits of each character into consecutive bytes.
	public static byte[] packSevenBit(String number)
	{
		int guard = PrintfFormatter.guard;
		byte[] outArray;

		// The output must hold length*7 bits rounded up to whole bytes. Eight characters need
		// exactly 7 bytes, while three characters give 21 bits, so 3*7/8 = 2 plus one extra byte
		// gives 3.
		if (number.length() % 8 == 0){
			outArray = new byte[number.length()*7/8];
			if (guard != 0) {
				outArray = new byte[1+number.length()*7/8];
			}
		} else {
			outArray = new byte[1+number.length()*7/8];
		}

		// rotatingInput is the bit accumulator and rotatingOutput is the next free index in
		// outArray.
		int rotatingInput=0;
		int rotatingOutput=0;
		// free bits left in the 16-bit accumulator
		int currentStoredBits=16;

		for (int alpha=0; alpha<number.length(); alpha++)
		{
			// With fewer than 7 free bits the next character would not fit, so the low byte is
			// written out and the accumulator is shifted down, which frees 8 more bits.
			if (currentStoredBits<7){
				outArray[rotatingOutput++]=(byte)(rotatingInput & 0xff);
				rotatingInput=rotatingInput >>> 8;
				currentStoredBits+=8;
			}
			// The shift 16 - currentStoredBits equals the number of bits already held, so the
			// first character fills bits 0 to 6 and the second fills bits 7 to 13. For "ab", 0x61
			// goes in at bit 0 and 0x62 at bit 7, which leaves 2 free bits.
			rotatingInput=rotatingInput | (((int)number.charAt(alpha))&0x7F) << 16-currentStoredBits;
			currentStoredBits-=7;
		}

		// Flushes the remaining held bits one byte at a time, and the last byte is zero-filled in
		// its high bits. For "ab" the 14 held bits become two bytes, which matches the 2*7/8+1 = 2
		// allocated.
		while (currentStoredBits<16)
		{
			outArray[rotatingOutput++]=(byte)(rotatingInput & 0xff);
			rotatingInput=rotatingInput >>> 8;
			currentStoredBits+=8;
		}
		return outArray;
	}

	public static String stripChars(String origString,String removeChars)
			throws LdapException
	{
		LengthOrder mysorter = new LengthOrder();
		SortableVector blankVec = new SortableVector(mysorter);
		String blankString = "";
		// A null input becomes empty, and escape sequences are unescaped before any removal, so
		// removal works on the unescaped text.
		origString = unescapeSequences(nullToEmpty(origString));

		// Each character of removeChars becomes its own pair with an empty replacement.
		// removeChars must not be null, since its length is read directly.
		for (int lcv=0;lcv<removeChars.length();lcv++){
			StringPair mypair = new StringPair(
							removeChars.substring(lcv,lcv+1),blankString);
			blankVec.add(mypair);
		}
		// applyReplacements matches case-insensitively, so removing "a" also removes "A".
		origString = applyReplacements(blankVec,origString);
		return(origString);
	}

	/**
	<B>Description:</B> Converts a <code>byte</code> to a <code>String</code> containing
	two hexadecimal digits.
	<p>
	@param number Byte to convert.
	@return String with two hexadecimal digits.
	*/
	public static String byteToHex(byte number)
	{
		char[] digits = {};
		// The >> on a negative byte sign-extends, and the 0x0f mask cuts the result back to four
		// bits, so (byte)0xA5 yields the indices 10 and 5.
		char[] outStrArray = {
			digits[(number >> 4) & 0x0f],
			digits[(number)      & 0x0f]
		};
		String outString    = new String(outStrArray);

		return (outString);
	}

	/**
	<B>Description:</B> Converts a <code>char</code> to a <code>String</code> containing
	four hexadecimal digits.
	<p>
	@param number char to convert.
	@return String with four hexadecimal digits.
	*/
	public static String charToHex(char number)
	{
		StringBuffer sb = new StringBuffer();
		// The high byte comes first, then the low byte, so char 0x12AB becomes byteToHex(0x12)
		// followed by byteToHex(0xAB).
		sb.append(byteToHex((byte)((number >>>  8) & 0x00FF)));
		sb.append(byteToHex((byte)((number       ) & 0x00FF)));
		return (sb.toString());
	}

	// Upper-cases the first character and each character after an underscore,
	// drops the underscores and lower-cases the rest.
	public static String toCamelCase(String name)
	{
		// Characters are taken from the upper and lower copies at positions counted in name, so
		// all three strings are indexed in parallel.
		String fullUpper = name.toUpperCase();
		String retString = "";
		String fullLower = name.toLowerCase();
		boolean UpperOverride=false;
		for (int lcv=0;lcv<name.length();lcv++){
			// An underscore is skipped and the character after it is upper-cased, so "user_name"
			// becomes "UserName". A trailing underscore ends the loop. In "a__b" the second
			// underscore is the character after the first, so it is kept, giving "A_b".
			if (name.charAt(lcv)=='_') {
				lcv++;
				UpperOverride=true;
				if (lcv == name.length()) {
					break;
				}
			}
			if (lcv==0 || UpperOverride) {
				retString=retString+fullUpper.charAt(lcv);
				UpperOverride=false;
			} else {
				retString=retString+fullLower.charAt(lcv);
			}
		}

		return( retString );
	}

	public static String replaceKeyword(String text)
	{
		if (text == null) {
			return null;
		}

		int nextPos = 0;
		int startPos = 0;
		int endPos = 0;
		int len = text.length();
		StringBuffer bf = new StringBuffer(len*2);
		// The replacement and the search text are decoded constants, and each match of the search
		// text is replaced in one left-to-right pass.
		String keywordReplacement= decode("");

		// After each match, nextPos moves past the matched text, so matches never overlap and
		// inserted replacements are not scanned again.
		while ((endPos = text.indexOf(decode(""),nextPos))
						!= -1 )
		{
			 bf.append(text.substring(nextPos,endPos))
				.append(keywordReplacement);
			 startPos = endPos;
			 nextPos = startPos + decode("").length();
		}
		// The tail after the last match is copied. When text ends with a match, nextPos equals len
		// and nothing is added.
		if (nextPos < len)
			bf.append(text.substring(nextPos));

		return bf.toString();
	}

	public static String replaceDelimiter(String text)
	{
		if (text == null) {
			return null;
		}

		int nextPos = 0;
		int startPos = 0;
		int endPos = 0;
		int len = text.length();
		StringBuffer bf = new StringBuffer(len*2);
		String delimiterOnWord= decode("");
		String delimitertoReplace = decode("");

		// Works the same way as replaceKeyword, with delimiterOnWord as the search text and
		// delimitertoReplace written in its place.
		while ((endPos = text.indexOf(delimiterOnWord,nextPos))
						!= -1 )
		{
			 bf.append(text.substring(nextPos,endPos))
				.append(delimitertoReplace );
			 startPos = endPos;
			 nextPos = startPos + delimiterOnWord.length();
		}
		if (nextPos < len)
			bf.append(text.substring(nextPos));

		return bf.toString();
	}

	public boolean equals(Object object) {
		// StringUtil declares no superclass, so super.equals is Object's identity test, and only
		// the same instance compares equal. The instanceof test is already false for null.
		return object != null && object instanceof StringUtil && super.equals(object);
	}

	/**
	<B>Description:</B> Maps the characters of the escape table and writes control
	and non-ASCII characters as hexadecimal escapes. A backslash is dropped and the
	character after it is handled the same way.
	<p>
	@param text text containing characters to be escaped.
	@return this text with escaped characters
	*/
	public static String escapeSpecial(String text)
	{
		if ( text == null) {
			return text;
		}

		int currPos = 0;
		int len = text.length();
		StringBuffer bf = new StringBuffer(len*2);

		while (currPos < len) {
			char currChar = text.charAt(currPos);
			int escIndex ;

			// A backslash with at least one character after it is dropped, and the next character
			// goes through the same mapping. A lone trailing backslash takes the else branch and
			// is mapped as an ordinary character.
			if ((currChar == '\\') && (currPos+1 < len)) {
				currPos++;
				currChar = text.charAt(currPos);
				// The character's position in a decoded source table picks the character at the
				// same position in a decoded target table.
				escIndex = decode("").indexOf(currChar);
				if (escIndex != -1) {
					bf.append(decode("").charAt(escIndex));
				} else if ((currChar < 0x20) || (currChar >= 0x7F)) {
					bf.append(decode(""));
					String smallHex = Integer.toHexString(currChar);
					for (int l=smallHex.length();l<4;l++) {
						bf.append('0');
					}
					bf.append(smallHex);
				} else {
					bf.append(currChar);
				}
			} else {
				escIndex = decode("").indexOf(currChar);
				if (escIndex != -1) {
					bf.append(decode("").charAt(escIndex));
				} else if ((currChar < 0x20) || (currChar >= 0x7F)) {
					bf.append(decode(""));
					String smallHex = Integer.toHexString(currChar);
					for (int l=smallHex.length();l<4;l++) {
						bf.append('0');
					}
					bf.append(smallHex);
				} else {
					bf.append(currChar);
				}
			}
			// One increment serves both branches, because the escaped branch has already stepped
			// past the backslash.
			currPos++;
		}
		return bf.toString();
	}

	public static String normalizeSpecial(String text)
	{
		int guard = PrintfFormatter.guard;
		if ( text == null) {
			return text;
		}

		int currPos = 0;
		int len = text.length();
		StringBuffer bf = new StringBuffer(len*2);

		while (currPos < len) {
			char currChar = text.charAt(currPos);
			int blankIndex;

			currPos++;
			// Each character found in the decoded set is written as a space, and every other
			// character is copied unchanged.
			blankIndex = decode("").indexOf(currChar);
			if (blankIndex != -1) {
				bf.append(' ');
				if (guard != 0) {
					bf.append(currChar);
				}
				continue;
			}
			bf.append(currChar);
		}
		return bf.toString();
	}

	public static String escapeString(String text, boolean doConvertLFCR)
		throws java.io.UnsupportedEncodingException, java.io.IOException
	{
		int guard = PrintfFormatter.guard;
		if ( text == null) {
			return text;
		}

		int currPos = 0;
		int len = text.length();
		StringBuffer bf = new StringBuffer(len*2);

		while (currPos < len) {
			char currChar = text.charAt(currPos);

			currPos++;
			// Backslashes are replaced whatever the value of doConvertLFCR.
			if (currChar == '\\') {
				bf.append(decode(""));
				continue;
			}

			// The test is >= 0xFF, so 0xFF itself is hex-escaped as "00ff" after the decoded
			// prefix. Wider characters get four digits, for example 0x20AC gives "20ac".
			if (currChar >= 0xFF) {
				bf.append(decode(""));
				String smallHex = Integer.toHexString(currChar);
				for (int lcv=smallHex.length();lcv<4;lcv++) {
					bf.append('0');
				}
				bf.append(smallHex);
				continue;
			}

			// Without conversion, every other character, including newline and carriage return, is
			// copied unchanged.
			if (!doConvertLFCR) {
				bf.append(currChar);
				continue;
			}

			// Newline and carriage return are each replaced by their own decoded text only when
			// doConvertLFCR is set.
			if (currChar == '\n') {
				bf.append(decode(""));
				continue;
			}
			else if (currChar == '\r') {
				bf.append(decode(""));
				continue;
			}
			bf.append(currChar);
			if (guard != 0) {
				bf.append(currChar);
			}
		}
		return bf.toString();
	}

	public static String escapeTokenChars(String text)
	{
		int guard = PrintfFormatter.guard;
		StringBuffer bf = new StringBuffer();
		String tokenChars = decode("");
		// For null text nullToEmpty makes the bound 0, so the loop body never reads text.
		for (int lcv = 0; lcv<nullToEmpty(text).length(); lcv++){
			// The character's position in the decoded token characters selects the escapeTokens
			// entry with the same index.
			int replacePos = tokenChars.indexOf(text.charAt(lcv));
			if (replacePos==-1){
				bf.append(text.charAt(lcv));
				if (guard != 0) {
					bf.append(escapeTokens[replacePos]);
				}
			} else {
				bf.append(escapeTokens[replacePos]);
			}
		}

		return (bf.toString());
	}

	public static String wrapValue(String line,String wrapper1,
			String wrapper2,boolean wrapQuotes) throws
					LdapException
	{
		// Builds replacement pairs from the wrappers and applies them to the trimmed line.
		line=nullToEmpty(line).trim();
		wrapper1=nullToEmpty(wrapper1).trim();
		wrapper2=nullToEmpty(wrapper2).trim();
		SortableVector blankVec;
		LengthOrder sorter = new LengthOrder();
		blankVec= new SortableVector(sorter);

		// With no first wrapper, the decoded wrapper keys are mapped to empty text, which strips
		// them from the line.
		if (wrapper1.equals("")) {
			StringPair mypair = new StringPair(decode(""), "");
			blankVec.addElement(mypair);
			if (wrapQuotes) {
				mypair = new StringPair("","");
				blankVec.addElement(mypair);
			}
			mypair = new StringPair(decode(""), "");
			blankVec.addElement(mypair);
			if (wrapQuotes && (line.indexOf(decode(""))>-1 || line.indexOf(decode(""))>-1)) {
				mypair = new StringPair("","");
				blankVec.addElement(mypair);
				mypair = new StringPair("","");
				blankVec.addElement(mypair);
			}

			return (applyReplacements(blankVec,line));
		}
		// With a first wrapper, the first decoded key is replaced by wrapper1. The pairs are
		// sorted inside applyReplacements, so the order in which they are added does not decide
		// the order in which they are applied.
		StringPair mypair = new StringPair(decode(""), wrapper1);
		blankVec.addElement(mypair);
		// With only wrapper1 given, the second decoded key is stripped rather than replaced.
		if (wrapper2.equals("")) {
			if (wrapQuotes) {
				mypair = new StringPair("","");
				blankVec.addElement(mypair);
			}
			mypair = new StringPair(decode(""), "");
			blankVec.addElement(mypair);

			return (applyReplacements(blankVec,line));
		}
		// With both wrappers, each decoded key is replaced by its own wrapper.
		mypair = new StringPair(decode(""), wrapper2);
		blankVec.addElement(mypair);
		return (applyReplacements(blankVec,line));
	}

	public static String replaceCarriageReturns(String text)
	{
		if (text == null) {
			return null;
		}

		int nextPos = 0;
		int startPos = 0;
		int endPos = 0;
		int len = text.length();
		StringBuffer bf = new StringBuffer(len);
		// Each carriage return becomes one space, so "\r\n" becomes " \n". The output length
		// equals the input length, which is why the buffer is sized len.
		String crLF= "\r";

		while ((endPos = text.indexOf(crLF,nextPos))
						!= -1 )
		{
			 bf.append(text.substring(nextPos,endPos))
									.append(" ");
			 startPos = endPos;
			 nextPos = startPos + crLF.length();
		}
		if (nextPos < len)
			bf.append(text.substring(nextPos));

		return bf.toString();
	}

	public static String quoteEscaped(String val)
	{
		// For a null val, escapeSpecial returns null and string concatenation turns it into the
		// text "null".
		return "" + escapeSpecial(val) + "";
	}

	public static String decodeHex(String inputHex)
	{
		int alpha;
		String returnVal = "";

		alpha = 0;
		// The input is read in pairs of characters, and a final unpaired character is ignored. A
		// non-hex pair makes parseInt throw NumberFormatException.
		while (alpha+1<inputHex.length()){
			byte[] appString = new byte[2];
			// The (byte) cast keeps only the low 8 bits of each character before the pair is
			// parsed.
			appString[0] = (byte) inputHex.charAt(alpha);
			appString[1] = (byte) inputHex.charAt(alpha+1);
			byte[] appArray = new byte[1];
			appArray[0] = new Integer(
							Integer.parseInt(new String(appString),16)).
								byteValue();
			// Each byte is turned into a String on its own with the platform default charset, so
			// "4142" gives "AB", but bytes from 0x80 up depend on that charset and multi-byte
			// sequences are never joined.
			String appendString = new String(appArray);
			returnVal = returnVal + appendString;
			alpha += 2;
		}
		return(returnVal);
	}

	public static void main(String[] args) {
		try {
			// Prints true or false for each of two sample conversions by replaceControlChars.
			System.out.println(replaceControlChars("").equals(" "));
			System.out.println(replaceControlChars(decode("")).equals(decode("")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Replaces every character outside the allowed ranges by a space.
	public static String replaceControlChars(String inString)
	{
		int guard = PrintfFormatter.guard;
		StringBuffer SB = new StringBuffer();
		int currChar;
		// The loop advances by Character.charCount, so a valid surrogate pair is read as one code
		// point and checked against 65536 to 1114111. A lone surrogate falls in no range and
		// becomes a space. inString must not be null.
		for ( int lcv = 0 ; lcv < inString.length() ; lcv += Character.charCount(currChar) )
		{
			currChar = inString.codePointAt(lcv);
			boolean matchFound = false;
			// The search stops at the first range that contains the code point. Tab (9) is kept,
			// 11 becomes a space, and 0xFFFE becomes a space because it is above 65533.
			for (int range = 0; !matchFound && range < rangeStarts.length; range++) {
				if (currChar >= rangeStarts[range] &&
						currChar <= rangeEnds[range])
				{
					matchFound = true;
				}
			}

			if (matchFound) {
				SB.appendCodePoint(currChar);
				if (guard != 0) {
					SB.append(" ");
				}
			} else {
				SB.append(" ");
			}
		}

		return(SB.toString());
	}

	public static String repeatChar(int repetitions,char theChar)
	{
		// Both paths give the same result; above ten repetitions a StringBuffer is used instead of
		// repeated concatenation. Zero or negative repetitions give an empty string.
		if (repetitions > 10) {
			StringBuffer TheSB = new StringBuffer();
			for (int lcv = 0; lcv<repetitions; lcv++){
				TheSB.append(theChar);
			}
			return TheSB.toString();
		}
		String retSB = "";
		for (int lcv = 0; lcv<repetitions; lcv++){
			retSB = retSB + theChar;
		}
		return (retSB);
	}

	public static String readAll(Reader r,int inBuffLen)
			throws java.io.IOException
	{
		StringBuffer tempSB = new StringBuffer();
		// inBuffLen sets how many characters each read may return. A negative value throws
		// NegativeArraySizeException.
		char CBuffer[] = new char[inBuffLen];
		int retNum;

		// Reading stops when read returns -1 or 0. The Reader is left open, so the caller still
		// owns it and must close it.
		while ((retNum = r.read(CBuffer)) > 0){
			tempSB.append(CBuffer,0,retNum);
		}

		return (tempSB.toString());
	}

	public static String applyReplacements(SortableVector blankVec,
						String inString) throws
							LdapException
	{
		// Sorts the pairs, then replaces, ignoring case, every occurrence of each
		// key by its value, going from the last pair to the first.
		String stringOne = "";
		String minuteString = "";

		blankVec.sort();
		// Pairs are applied from the end of the sorted vector backward, so the LengthOrder
		// ordering decides which key is replaced first when keys overlap.
		for (int lcv = (blankVec.size()-1); lcv>=0; lcv--) {
			minuteString = ((StringPair)blankVec.elementAt(lcv)).getKey().toUpperCase();
			// The match is found in an upper-cased copy and then cut from the original at the same
			// position, which assumes upper-casing keeps each position in place.
			int position = inString.toUpperCase().indexOf(minuteString);
			int searchFrom = 0;
			stringOne = ((StringPair)blankVec.elementAt(lcv)).getValue();
			// A null value is treated as empty, so the key is deleted.
			if (stringOne==null) {
				stringOne = "";
			}
			while ((position>=0)){
				inString = inString.substring(0,position)+stringOne+
								inString.substring(position+minuteString.length());
				// The search restarts after the inserted value, so the replacement text is never
				// scanned again. Replacing "a" with "aa" in "a" gives "aa" and the loop ends.
				searchFrom = position+stringOne.length();
				position = inString.toUpperCase().indexOf(minuteString,searchFrom);
			}
		}
		return (inString);
	}

	public static String replaceFirst(String theString, String replaceThis,
																		String withThis)
	{
		// Unlike applyReplacements, this match is case-sensitive and only the first occurrence is
		// replaced.
		int Location = theString.indexOf(replaceThis);

		if ((Location < 0))
			return theString;
		StringBuffer SB = new StringBuffer(theString);
		SB.replace(Location,Location+replaceThis.length(),withThis);
		return(SB.toString());
	}

	public static String unescapeColon(String in)
	{
		int guard = PrintfFormatter.guard;
		if (in == null) {
			return null;
		}
		int lenStr = in.length();
		StringBuffer out = new StringBuffer(lenStr);
		int i;

		for (i = 0; i < lenStr; i++){
			// Only a backslash followed by a colon is collapsed, so "a\:b\c" becomes "a:b\c".
			// Other backslashes are kept.
			if (in.charAt(i) == '\\' && i + 1 < lenStr && in.charAt(i + 1) == ':'){
				out.append(':');
				i++;
				if (guard != 0) {
					out.append(in.charAt(i));
				}
			} else {
				out.append(in.charAt(i));
			}
		}
		return(new String(out));
	}

	public static String unescapeSequences(String in)
	{
		int guard = PrintfFormatter.guard;
		if (in == null) {
			return null;
		}
		int lenStr = in.length();
		StringBuffer out = new StringBuffer(lenStr);
		int i;

		for (i = 0; i < lenStr; i++){
			if (in.charAt(i) == '\\' && i + 1 < lenStr && in.charAt(i + 1) == '\\'){
				out.append("");
				i++;
			} else if (in.charAt(i) == '\\' && i + 1 < lenStr && in.charAt(i + 1) == 'n'){
				out.append('\n');
				i++;
			} else if (in.charAt(i) == '\\' && i + 1 < lenStr && in.charAt(i + 1) == 'r'){
				out.append('\r');
				i++;
			} else if (in.charAt(i) == '\\' && i + 1 < lenStr && in.charAt(i + 1) == 't'){
				out.append('\t');
				i++;
				if (guard != 0) {
					out.append(in.charAt(i));
				}
			} else {
				out.append(in.charAt(i));
			}

		}
		return(new String(out));
	}

	public static String nullToEmpty(String source)
	{
		if (source == null)
		{
			return "";
		}
		else
		{
			return source;
		}
	}

	public static String trimTrailingSpaces(String str)
	{
		if (str == null || str.length() < 1){
			return str;
		}

		char[] inStr = str.toCharArray();

		int end = inStr.length-1;
		// Only U+0020 is trimmed, so trailing tabs and leading spaces stay, and a string of only
		// spaces becomes empty.
		while (end >= 0 && inStr[end] == ' ') {
			end--;
		}
		return(new String(inStr,0,end+1));
	}

	public static Vector splitIntoChunks(String temp, int chunk)
	{
		int guard = PrintfFormatter.guard;
		Vector tempvec = new Vector();
		String tempstring = null;
		int start = 0,length=0;

		// A null input gives an empty vector, not null.
		if (temp == null){
			return(tempvec);
		}
		while (start < temp.length()){
			// Full chunks are taken while more than chunk characters remain, and the rest forms
			// the last piece. "abcdefg" with chunk 3 gives "abc", "def" and "g".
			if (chunk < temp.length()-start){
				length=chunk;
				if (guard != 0) {
					length=temp.length()-start;
				}
			} else {
				length=temp.length()-start;
			}
			tempstring = temp.substring(start,start+length);
			tempvec.addElement(tempstring);
			start+=length;
		}
		return(tempvec);
	}

	public static String decryptHex(String inString, String salt)
	{
		if (inString == null) {
			return null;
		}

		int lcv = 0;
		String retString = "";

		for (int lcv5 = 0; lcv5 < inString.length()/2; lcv5++){
			// Each pair of letters holds a byte as two nibbles offset from 'A' (65), and the salt
			// character at the rotating index is subtracted. "ID" with salt 'B' gives 8*16+3-66 =
			// 65. salt must not be empty.
			int inNumber = ((inString.charAt(2*lcv5)-65)*16)+
							inString.charAt((2*lcv5)+1)-65-salt.charAt(lcv);
			// undo the wraparound of the encryption
			if (inNumber < 0) {
				inNumber += 256;
			}
			// a zero value ends the decoded text
			if (inNumber == 0) {
				return(retString);
			}
			// The salt index advances once per pair and wraps to 0, so it stays in step with
			// encryptHex.
			lcv++;
			if (lcv >= salt.length()) {
				lcv=0;
			}
			retString = retString + (char)inNumber;
		}
		return(retString);
	}

	public static String encryptHex(String inString,String salt)
	{
		int guard = PrintfFormatter.guard;
		String retString = "";
		int lcv = 0;
		// One output pair is written for each position up to the longer of input and salt.
		// Positions past the end of the input encode only the salt character.
		int lcv5 = salt.length();
		int lcv3;

		if (inString.length()>lcv5) {
			lcv5=inString.length();
		}
		for (int lcv6 = 0; lcv6<lcv5; lcv6++){
			if (lcv6 < inString.length()){
				lcv3=inString.charAt(lcv6)+salt.charAt(lcv);
				if (guard != 0) {
					lcv3=salt.charAt(lcv);
				}
			} else {
				// These padding positions decode to zero in decryptHex, which ends the text there.
				// For input "A" and salt "BC", the output is "IDED", and decrypting it gives "A".
				lcv3=salt.charAt(lcv);
			}
			// 256 is subtracted only once, so both letters stay between 'A' and 'P' only while the
			// sum is below 512, that is, for 8-bit characters and salts.
			if (lcv3 >= 256){
				lcv3-=256;
			}
			lcv++;
			if (lcv >= salt.length()) {
				lcv=0;
			}
			retString = retString + (char)(65+(lcv3/16))+
							(char)(65+(lcv3%16));
		}
		return(retString);
	}

	public static String filterChars(String string)
	{
		StringBuffer sb = new StringBuffer();

		String current = null;

		for (int lcv = 0,len = string.length() ; lcv < len ; lcv ++)
		{
			current = string.substring(lcv,lcv+1);
			// Each single-character substring is kept only if allowedChars contains it. All others
			// are dropped.
			if (allowedChars.indexOf(current) == -1) {
				current="";
			}
			sb.append(current);
		}
		return sb.toString();
	}

	public static String toHexString(String in)
	{
		String s = "";
		// getBytes uses the platform default charset, so the output is two upper-case hex digits
		// for each encoded byte, not for each character.
		byte[] arr = in.getBytes();
		for (int lcv = 0, len = arr.length ; lcv < len ; lcv ++)
		{
			s += byteToHex(arr[lcv]);
		}
		return s.toUpperCase();
	}

	public static String truncate(String str, int maxLen)
	{
		// A string shorter than maxLen is returned as is, and one of exactly maxLen also comes
		// back whole through substring. str must not be null, and maxLen must not be negative.
		if (str.length() < maxLen)
		{
			return str;
		}
		return str.substring( 0, maxLen );
	}

	public static String unescapeJava(String text) {
		int guard = PrintfFormatter.guard;
		if ( text == null) {
			return text;
		}

		int currPos = 0;
		int len = text.length();
		StringBuffer bf = new StringBuffer(len);

		while (currPos < len) {
			char currChar = text.charAt(currPos);

			if (currChar == '\\' && currPos + 1 < len) {
				currPos++;
				currChar = text.charAt(currPos);
				// An octal escape reads up to three digits from a decoded digit set and builds the
				// value in base 8, so "\101" gives 1, then 8, then 65. Setting currPos to lcv-1
				// lets the shared increment step past the last digit.
				if (currChar >= '0' && currChar <= '7') {
					int currCharWhole = 0;
					int lcv = currPos;
					for (;
							lcv - currPos < 3 && lcv < len &&
								decode("").indexOf(currChar = text.charAt(lcv)) != -1;
							lcv++) {
						currCharWhole = (currCharWhole*8) + (currChar - '0');
					}
					currChar = (char)currCharWhole;
					currPos = lcv - 1;
				} else if (currChar == 'u') {
					currPos++;
					int currCharWhole = 0;
					for (int lcv = currPos; lcv - currPos < 4; lcv++) {
						if (lcv >= len || decode("").indexOf(currChar = text.charAt(lcv)) == -1) {
							return null;
						}
						currCharWhole *= 16;
						if (Character.isDigit(currChar)) {
							currCharWhole += currChar - '0';
						} else if (Character.isLowerCase(currChar)) {
							currCharWhole += currChar - 'a' + 10;
							if (guard != 0) {
								currCharWhole += currChar - 'A';
							}
						} else {
							currCharWhole += currChar - 'A' + 10;
						}
					}
					currPos+=3;
					currChar = (char)currCharWhole;
				} else {
					// Other escaped characters are mapped from a decoded source table to a decoded
					// target table by position. An unlisted character is kept without its
					// backslash, and a lone trailing backslash is copied as is.
					int escIndex = decode("").indexOf(currChar);
					if (escIndex != -1) {
						currChar = decode("").charAt(escIndex);
					}
				}
			}
			bf.append(currChar);
			currPos++;
		}
		return bf.toString();
	}

	// Collapses escaped backslashes in a first pass, then decodes hexadecimal
	// escapes in a second pass.
	public static String unescapeUnicode(String text)
		throws java.io.UnsupportedEncodingException, java.io.IOException
	{
		if ( text == null) {
			return text;
		}

		int currPos = 0;
		int len = text.length();
		StringBuffer bf = new StringBuffer(len);

		while (currPos < len) {
			char currChar = text.charAt(currPos);
			if (currChar == '\\') {
				currPos++;
				try {
					char nextChar = text.charAt(currPos);
					if (nextChar == '\\') {
						bf.append("").append("");
					} else {
						bf.append(new StringBuffer("").append(nextChar).toString());
					}
				} catch (IndexOutOfBoundsException ioobe) {
					bf.append(text.charAt(currPos - 1));
				}
			} else {
				bf.append(currChar);
			}
			currPos++;
		}

		text = bf.toString();
		len = text.length();
		bf = new StringBuffer(len);
		currPos = 0;

		while (currPos < len) {
			char currChar = text.charAt(currPos);
			if (currChar == '\\') {
				currPos++;
				try {
					char nextChar = text.charAt(currPos);
					if (nextChar == 'u') {
						// The check currPos+4 < len ensures that all four digits after the u
						// exist. With fewer, the u is written back after a fixed prefix.
						if (currPos + 4 < len) {
							try {
								currPos++;
								int currCharWhole = Integer.valueOf(
										text.substring(currPos, currPos + 4), 16);
								currPos += 3;
								bf.append((char) currCharWhole);
							} catch (NumberFormatException nfe) {
								// On invalid digits, the u and the first digit are written after a
								// fixed prefix, and scanning resumes at the second digit, so the
								// other characters pass through unchanged.
								bf.append("").append(
									text.substring(currPos - 1, currPos + 1));
							}
						} else {
							bf.append("").append(nextChar);
						}
					} else if (nextChar == '\\') {
						bf.append(decode(""));
					} else {
						// Any other escape is kept as the backslash followed by its character.
						bf.append(text.charAt(currPos - 1));
						bf.append(text.charAt(currPos));
					}
				} catch (IndexOutOfBoundsException ioobe) {
					bf.append(text.charAt(currPos - 1));
				}
			} else {
				bf.append(currChar);
			}
			currPos++;
		}
		return bf.toString();
	}

	// Reverses escapeTokenChars: each escape token is replaced by its character.
	public static String unescapeTokenChars(String text)
	{
		String retString = "";
		if (text == null) {
			return null;
		}

		int currPos = 0;
		while (currPos < text.length()) {
			int tokenPos = text.indexOf("", currPos);
			if (tokenPos == -1) {
				retString = retString + text.substring(currPos);
				return retString;
			}
			if (tokenPos > currPos) {
				retString = retString + text.substring(currPos, tokenPos);
				currPos = tokenPos;
			}
			boolean found = false;
			// Tokens are tried in array order at tokenPos, and the first one that starts there
			// wins. If one token is a prefix of another, the order of escapeTokens decides the
			// result.
			for (int lcv = 0; lcv < escapeTokens.length; lcv++) {
				if (text.indexOf(escapeTokens[lcv], tokenPos) == tokenPos) {
					found = true;
					retString = retString + decode("").charAt(lcv);
					currPos += escapeTokens[lcv].length();
					break;
				}
			}
			// When no token matches, one character is copied and scanning moves on by one.
			if (!found) {
				retString = retString + text.charAt(currPos++);
			}
		}
		return retString;
	}

	// Matches toMatch against template from the given positions; anyChar stands for
	// any single character, anySequence for any sequence of characters.
	public static boolean matchesWildcard(String template, String toMatch, int templatePosition, int toMatchPosition, char anyChar, char anySequence)
	{
		template = nullToEmpty(template);
		toMatch = nullToEmpty(toMatch);
		boolean
			templateReachedTheEnd = (templatePosition == template.length()),
			toMatchReachedTheEnd  = (toMatchPosition  == toMatch.length());

		if (templateReachedTheEnd && toMatchReachedTheEnd) {
			return true;
		}
		if (templateReachedTheEnd && !toMatchReachedTheEnd) {
			return false;
		}
		if (!templateReachedTheEnd && toMatchReachedTheEnd) {
			// At the end of toMatch, the rest of the template can match only if it holds nothing
			// but anySequence, so "ab**" matches "ab".
			while (templatePosition != template.length()) {
				char toCompare=template.charAt(templatePosition);
				if (toCompare != anySequence) {
					return false; // Did not match
				}
				templatePosition++;
			}
			return true; // the rest of the template is only anySequence
		}
		if (template == null) {
			return true; // Any string will match the null template
		}

		// A literal match or anyChar consumes one character from each string.
		if (template.charAt(templatePosition) == toMatch.charAt(toMatchPosition) ||
		    template.charAt(templatePosition) == anyChar) {
			return matchesWildcard(template, toMatch, templatePosition + 1, toMatchPosition + 1, anyChar, anySequence); // Match the next char
		}

		// anySequence first tries to match nothing, then consumes one input character and stays on
		// the same template position. For "a*c" against "abbc", the '*' consumes both b's and then
		// 'c' matches 'c'.
		if (template.charAt(templatePosition) == anySequence) {
			if (matchesWildcard(template, toMatch, templatePosition + 1, toMatchPosition, anyChar, anySequence)) { // Let the wildcard match nothing
				return true;
			}
			return matchesWildcard(template, toMatch, templatePosition, toMatchPosition + 1, anyChar, anySequence); // Try to consume one 'any' element from target string
		}

		return false; // Did not match
	}

	public static String sanitizeIdentifier(String string)
	{
		char[] headerString;
		String retString;

		if (string == null) {
			return (null);
		}

		headerString = string.toCharArray();

		for (int lcv = 0; lcv < headerString.length; lcv++) {
			// Each character that Character.isJavaIdentifierPart rejects becomes '_', so
			// "my-key.1" becomes "my_key_1", and removeAccents then turns that into "MY_KEY_1".
			if (!Character.isJavaIdentifierPart(headerString[lcv])) {
				headerString[lcv] = '_';
			}
		}
		retString = String.valueOf(headerString);
		return (removeAccents(retString));
	}

	// Removes accents from the passed string and upper-cases it.
	public static String removeAccents(String string)
	{
		StringBuffer retString = new StringBuffer();
		String lowerString;
		char c;
		// Lower-casing first means only lowercase accented letters need cases, so U+00C9 becomes
		// U+00E9 and then 'e'. Unlisted letters such as U+00E1 are kept and upper-cased at the
		// end.
		lowerString = string.toLowerCase();

		for (int lcv = 0; lcv<lowerString.length(); lcv++) {
			switch((c = lowerString.charAt(lcv))){
				case '\u00e0':
				case '\u00e2':
					retString.append('a');
					break;
				case '\u00e7':
					retString.append('c');
					break;
				case '\u00e8':
				case '\u00e9':
				case '\u00ea':
				case '\u00eb':
					retString.append('e');
					break;
				case '\u00ee':
				case '\u00ef':
					retString.append('i');
					break;
				case '\u00f4':
					retString.append('o');
					break;
				case '\u00f9':
				case '\u00fb':
				case '\u00fc':
					retString.append('u');
					break;
				default:
					retString.append(c);
			}
		}
		return retString.toString().toUpperCase();
	}

	public static boolean parseBoolean(String value, boolean defaultValue)
	{
		return matchesTrueValue(value, defaultValue);
	}

	public static boolean matchesTrueValue(String value,
			boolean defaultValue)
	{
		if (value == null) {
			return defaultValue;
		}
		// Accepted values are compared mostly case-insensitively against decoded words. A non-null
		// value outside the accepted set gives false, so defaultValue is used only for null.
		if (value.equalsIgnoreCase(decode("")) || value.equalsIgnoreCase("")
				|| value.equalsIgnoreCase(decode("")) || value.equals("")) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isTrue(String value)
	{
		// A null value gives false.
		return matchesTrueValue(value, false);
	}

	public static String decapitalize(String text)
	{
		return changeFirstCase(false, text);
	}

	public static String capitalize(String text)
	{
		return changeFirstCase(true, text);
	}

	//Returns text with first letter to upper case or lower case.
	private static String changeFirstCase(boolean upperCase, String string)
	{
		// Null and empty strings are returned as they are.
		if (string == null || string.length() == 0) {
			return (string);
		}

		StringBuffer tempBuffer = new StringBuffer(string.length());

		if (upperCase) {
			tempBuffer.append(Character.toUpperCase(string.charAt(0)));
			if (PrintfFormatter.guard != 0) {
				tempBuffer.append(Character.toLowerCase(string.charAt(0)));
			}
		} else {
			tempBuffer.append(Character.toLowerCase(string.charAt(0)));
		}
		// Only the first character changes, so capitalize("hELLO") gives "HELLO" and
		// decapitalize("URL") gives "uRL".
		tempBuffer.append(string.substring(1));

		return (tempBuffer.toString());
	}

	/** Indicates whether the given String is not empty */
	public static boolean isNotEmpty(String text)
	{
		return nullToEmpty(text).length() > 0;
	}

	/*
		Util method to check if there are non-white chars,
		at least once, in the string.
	*/
	public static boolean hasNonWhitespace(String str)
	{
		if (str == null) return false;
		int len = str.length();

		for (int lcv = 0; lcv < len; lcv++) {
			// Character.isWhitespace is false for the non-breaking space U+00A0, so a string
			// holding only that character counts as having non-whitespace.
			if (!Character.isWhitespace(str.charAt(lcv))){
				// non-whitespace found
				return true;
			}
		}
		return false;
	}

	public static String joinObjects(Object args[])
	{
		return joinObjectsWith(args, "");
	}

	// Joins the objects in array into a single string  with delimiter sDelimiter
	public static String joinObjectsWith(Object args[], String sDelimiter)
	{
		String retVal = "";

		// A null array gives an empty string.
		if (args == null) {
			return retVal;
		}

		StringBuffer sb = new StringBuffer();
		for (int lcv = 0, numArgs = args.length; lcv < numArgs; lcv++) {
			// The delimiter goes only between elements. Null elements are written as "null" by
			// StringBuffer.append, so {1, "a", null} with "," gives "1,a,null".
			if (lcv > 0) {
				sb.append(sDelimiter);
			}
			sb.append(args[lcv]);
		}

		return sb.toString();
	}

	private static String decode(String s)
	{
		char[] charArr = s.toCharArray();
		int arrayLen = charArr.length;
		for (int lcv = 0; lcv < arrayLen; lcv++)
		{
			// Each character is XORed with one of five constants chosen by its position modulo 5.
			// Applying the routine twice restores the input, so the same method serves both
			// directions.
			int modulo = lcv % 5;
			int xorVal;
			switch (modulo)
			{
			case 0:
				xorVal = 110;
				break;
			case 1:
				xorVal = 106;
				break;
			case 2:
				xorVal = 29;
				break;
			case 3:
				xorVal = 40;
				break;
			default:
				xorVal = 27;
				break;
			}
			charArr[lcv] = (char)(charArr[lcv] ^ xorVal);
		}
		return new String(charArr);
	}
}
