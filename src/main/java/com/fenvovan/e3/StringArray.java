package com.fenvovan.e3;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** 
* Name-value pairs read from and written to a delimited string.
*
*/
public class StringArray {
	/** Hexadecimal digits strings; first character is digit value and second is integer value. */
	private static final char[] digitList = { '0', 0, '1', 1, '2', 2, '3', 3, '4', 4, '5', 5, '6', 6, '7', 7, '8', 8, '9', 9,
		'A', 10, 'B', 11, 'C', 12, 'D', 13, 'E', 14, 'F', 15, 'a', 10, 'b', 11, 'c', 12, 'd', 13, 'e', 14, 'f', 15 };

	/** Hexadecimal digit characters indexed by their value. */
	private static final char[] hexEquiv = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
											               'A', 'B', 'C', 'D', 'E', 'F' } ;

	/***********************************************************************************************
	* Constructor; create a name-value double array from a {@link String}
	* containing the name-value entries.
	*
	* @param newEntry {@link String} containing the cdata.
	* @param delim delimiting character separating name from value.
	* @param term termination character separating values.
	*/
	public StringArray(String newEntry, char delim, char term) { setString(newEntry, delim, term); }

	/** Key-string delimiter */
	private char delimiter = '=';

	/** Iterator over the key set. */
	private Iterator keyIterator = null;

	/** Set of map keys. */
	private Set keySet = null;

	/** Hash container of the name-value pairs. */
	private Map<String, String> mapRep = new HashMap<String, String>();

	/** Wether the string representation is up-to-date with the array object. */
	private boolean stringRepValid = false;

   /** StringBuffer object used to hold the string representation. */
   private StringBuffer stringBuffer = new StringBuffer(); 

	/** String representation of the Map contents. */
	private String stringRep = null;

	/** Delimiter string of an element. */
	private char terminator = '&';

	/***********************************************************************************************
	* Return the string representation of the cdata name-value pairs using the specified
	* {@link String} objects separating name from value and terminating one entry from the next.
	*
	* @param delim the value separating name from its value.
	* @param term the value separating one (name, value) pair from the next.
	* @return {@link String} representation of the name-value pairs.
	*/
	public String encode(String delim, String term) {
		stringBuffer.delete(0, stringBuffer.length());
		String key = nextName(true);
		while (key != null) {
			String value = getValue(key);
			stringBuffer.append(key);
			stringBuffer.append(delim);
			stringBuffer.append(value);
			stringBuffer.append(term);
			key = nextName(false);
		}
		return stringBuffer.toString();
	}

	/** Return 3 character array encoding char-value using percent-escape syntax. */
	private char[] escape(char value) {
		return new char[] { '%', hexEquiv[(value & 0xF0) >> 4], hexEquiv[value & 0xF] };
	}

	/** Return string representation of the name-values. */
	public String getString() { return getStringPrimitive(false); }

	/**
	* Return string representation of name-value pairs, optionally escaping quotes and
	* backslashes.
	*/
	public String getStringPrimitive(boolean escQuotes) {
		if (stringRepValid == false || escQuotes) {
			stringBuffer.delete(0, stringBuffer.length());
			String key = nextName(true);
			while (key != null) {
				String value = getValue(key);
				char[] escDelimiter  = escape(delimiter);
				char[] escTerminator = escape(terminator);
				for (int i = 0; i < key.length(); ++i) {
					char ch = key.charAt(i);
					if (ch == delimiter) {
						stringBuffer.append(escDelimiter);
					} else if ("%+".indexOf(ch) >= 0 || escQuotes && "'\\".indexOf(ch) >= 0) {
						stringBuffer.append(escape(ch));
					} else {
						stringBuffer.append(ch);
					}
				}
				stringBuffer.append(delimiter);
				for (int i = 0; i < value.length(); ++i) {
					char ch = value.charAt(i);
					if (ch == terminator) {
						stringBuffer.append(escTerminator);
					} else 	if ("%+".indexOf(ch) >= 0 || escQuotes && "'\\".indexOf(ch) >= 0) {
						stringBuffer.append(escape(ch));
					} else {
						stringBuffer.append(ch);
					}
				}
				if (escQuotes && terminator == '\n') {
               stringBuffer.append("\\\n");
            } else {
					stringBuffer.append(terminator);
				}
				key = nextName(false);
			}
			stringRep = stringBuffer.toString();
			stringRepValid = !escQuotes;
		}
		return stringRep;
	}

	/**
	* Return string representation of name-value pairs where single quotes and backslashes
	* are percent-escaped.
	*
	* @return cdata string where quotes are escaped.
	*/
	public String getStringSQ() { return getStringPrimitive(true); }

	/**
	* Return String associated with the name. If the name is not a key value, null is returned.
	*
	* @param key String name of the value.
	* @return {@link String} containing the value associated with the key or null if the key is
	*	invalid.
	*/
	public String getValue(String key) {
		String value = null;
		try       { value = mapRep.get(key); } catch (Exception e) {};
		return value;
	}

	/***********************************************************************************************
	* Return the character value of a pair of hexadecimal digits.
	*/
	private char hexPairValue(char ch1, char ch2) {
		char val = 0;
		for (int i = 0; i < digitList.length; i += 2) {
			if (digitList[i] == ch1) { val = digitList[i+1]; break; }
		}
		val *= 16;
		for (int i = 0; i < digitList.length; i += 2) {
			if (digitList[i] == ch2) { val += digitList[i+1]; break; }
		}
		return val;
	}

	/** Return wether the character is one of the hex characters. */
	private boolean isHexDigit(char ch) {
		for (int i = 0; i < digitList.length; i += 2) {
			if (digitList[i] == ch) { return true; }
		}
		return false;
	}

   /***********************************************************************************************
   * Return the name field of the next (name, value) entry in the set of data. If initial is
   * TRUE, the iterator is reset to the first element of the set before the next element is
   * returned.
   *
   * @param initial boolean indicating wether iterator is reset to the first element and process
   *	started.
   * @return {@link String} name of the next entry in the set of name, value pairs.
   */
   public String nextName(boolean initial) {
      String nextKey = null;
      if (initial) {
			keySet = mapRep.keySet();
         keyIterator = keySet.iterator();
      }
      if (keyIterator != null && keyIterator.hasNext()) {
			nextKey = (String) keyIterator.next();
      }
      return nextKey;
   }

	/**
	* Replace the contents with the name-value pairs parsed from a string.
	*
	* @param newEntry the string holding the name-value pairs.
	* @param delim the value separating name from its value.
	* @param term the value separating one (name, value) pair from the next.
	*/
	public void setString(String newEntry, char delim, char term) {
	   mapRep.clear();
	   stringRepValid = false;
		delimiter = delim;
		terminator = term;
		StringBuffer name  = new StringBuffer();
		StringBuffer value = new StringBuffer();
		boolean isName = true;
		int l = newEntry.length();
		int hexDigitsToSkip = 0;
		for (int i = 0; i < l; ++i) {
			if (hexDigitsToSkip > 0) {
				--hexDigitsToSkip;
				continue;
			}
			char ch = newEntry.charAt(i);
			if (ch == '%' && i < (l - 2) && isHexDigit(newEntry.charAt(i+1)) && isHexDigit(newEntry.charAt(i+2))) {
				// Found a percent escape sequence
				ch = hexPairValue(newEntry.charAt(i+1), newEntry.charAt(i+2));
				if (isName) { name.append(ch);  }
				else        { value.append(ch); }
				hexDigitsToSkip = 2;
				continue;
			} else if (ch == '+') { ch = ' '; }
			if (isName && ch == delimiter) { isName = false; }
			else if (!isName && ch == terminator) {
				mapRep.put(name.toString(), value.toString());
				name.delete(0, name.length());
				value.delete(0, value.length());
				isName = true;
			} else if (isName) { name.append(ch); }
			else               { value.append(ch); }
		}
		if (name.length() > 0) {
			mapRep.put(name.toString(), value.toString());
		}
	}

	/***********************************************************************************************
	* Set the value of the name field. Create a new name-value pair if necessary.
	*
	* @param name {@link String} containing the name string; pair is created if necessary.
	* @param value {@link String} replacing the value associated with name.
	*/
	public void setValue(String name, String value) { mapRep.put(name, value); stringRepValid = false; }
}
