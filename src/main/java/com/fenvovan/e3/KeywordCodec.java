/*
 * Serializes keyed data as flat text made of triplets and reads it back. Each triplet is a
 * one-character group, the keyword, ':', the value and '&'. Inside keyword and value, ':', '&' and
 * '%' are written as '%' plus two hex digits. saveAsString has a DataTranslator write its content
 * and keeps the text inline behind "s=" when it is short enough; otherwise it writes the text to a
 * temporary file and returns "f=" plus the path. loadFromString accepts either form, clears the
 * translator, feeds it each decoded triplet, and then deletes any "f=" file it read.
 */
package com.fenvovan.e3;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

public class KeywordCodec {
	/**
	 * Callback the codec drives. clearContent is called before decoding, and decodeTriplet once
	 * per complete triplet in input order. encodeContent produces the text to save, and
	 * maximumLength is the inline size limit, which counts the two-character prefix.
	 */
	public interface DataTranslator {
		void clearContent();

		void decodeTriplet(char group, String keyword, String value) throws XHtmlErrorPage;

		void encodeContent(Writer writer) throws XHtmlErrorPage;

		int maximumLength();
	}

	private static final char SEPARATOR = ':';

	private static final char TERMINATOR = '&';

	private static final char HEX_ESCAPE = '%';

	private final static char hexEquiv[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * Characters that must be escaped; their positions line up with specialUpper and specialLower,
	 * and specialIndex relies on that.
	 */
	private final static char specialChar[] = { SEPARATOR, TERMINATOR, HEX_ESCAPE };

	/**
	 * Filled by the static block with the high hex digit of each special character, e.g. '3' for
	 * ':' (0x3A), whose low digit 'A' goes in specialLower.
	 */
	private final static char specialUpper[] = new char[specialChar.length];

	private final static char specialLower[] = new char[specialChar.length];

	// Decoder table of (hex digit, digit value) pairs.
	private final static char digitList[] = { '0', 0, '1', 1, '2', 2, '3', 3, '4', 4, '5', 5, '6', 6, '7', 7, '8', 8, '9', 9,
			'A', 10, 'B', 11, 'C', 12, 'D', 13, 'E', 14, 'F', 15, 'a', 10, 'b', 11, 'c', 12, 'd', 13, 'e', 14, 'f', 15 };

	static {
		// Splits each special character into its high and low nibbles: '&' (0x26) gives '2' and
		// '6', and '%' (0x25) gives '2' and '5', so the escapes are %3A, %26 and %25.
		for (int j = 0; j < specialChar.length; j++) {
			specialUpper[j] = hexEquiv[(specialChar[j] & 0x00F0) >> 4];
			specialLower[j] = hexEquiv[specialChar[j] & 0x000F];
		}
	}

	/**
	 * Empty and package-private, since every method is static.
	 */
	KeywordCodec() {
	}

	/**
	 * Writes one triplet; a null keyword or value is written as empty text. The group character is
	 * not escaped. Example: group 'p', keyword "a:b" and value "x&y" give "pa%3Ab:x%26y&". Writer
	 * IOExceptions become XHtmlErrorPage.
	 */
	public static void encode(Writer writer, char group, String keyword, String value) throws XHtmlErrorPage {
		try {
			writer.write(group);
			encodeString(writer, keyword);
			writer.write(SEPARATOR);
			encodeString(writer, value);
			writer.write(TERMINATOR);
		} catch (IOException e) {
			throw new XHtmlErrorPage("KeywordCodec.encode:  I/O exception encoding triplet with type=" + group + "' key='" + keyword + "' value='" + value + "'.  Exception = '" + e.getMessage() + "'.");
		}
	}

	/**
	 * Each special character becomes three characters, so the output is the input length plus two
	 * per special character.
	 */
	private static void encodeString(Writer writer, String text) throws IOException {
		if (text == null) {
			return;
		}

		for (int j = 0; j < text.length(); j++) {
			char ch = text.charAt(j);
			int si = specialIndex(ch);
			if (si == -1) {
				writer.write(ch);
			} else {
				writer.write(HEX_ESCAPE);
				writer.write(specialUpper[si]);
				writer.write(specialLower[si]);
			}
		}
	}

	/**
	 * Combines two hex digits by table lookup: first value times 16 plus second value, so '3' and
	 * 'a' give 58, which is ':'. A digit missing from the table counts as 0, but parse checks both
	 * digits with isHexDigit first.
	 */
	private static char hexToChar(char first, char second) {
		int j;
		char ch = 0;
		for (j = 0; j < digitList.length; j += 2) {
			if (digitList[j] == first) {
				ch = digitList[j + 1];
				break;
			}
		}
		ch *= 16;
		for (j = 0; j < digitList.length; j += 2) {
			if (digitList[j] == second) {
				ch += digitList[j + 1];
				break;
			}
		}
		return ch;
	}

	/**
	 * Accepts 0-9, A-F and a-f, the even entries of digitList.
	 */
	private static boolean isHexDigit(char ch) {
		for (int j = 0; j < digitList.length; j += 2) {
			if (ch == digitList[j]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The first two characters pick the source, and at least one character must follow the prefix,
	 * so a bare "s=" is rejected. The translator is cleared only after the source opens, so a bad
	 * prefix or a missing file leaves its content untouched.
	 */
	public static void loadFromString(String value, DataTranslator translator) throws XHtmlErrorPage {
		Reader reader;
		File file = null;

		if (value == null) {
			throw new XHtmlErrorPage("KeywordCodec.decodeString:  null string.");
		}
		if (value.length() < 3) {
			throw new XHtmlErrorPage("KeywordCodec.decodeString:  String ('" + value + "' too short.");
		}

		if (value.substring(0, 2).equals("s=")) {
			reader = new StringReader(value.substring(2));
		} else if (value.substring(0, 2).equals("f=")) {
			try {
				file = new File(value.substring(2));
				reader = new FileReader(file);
			} catch (FileNotFoundException e) {
				throw new XHtmlErrorPage(e.getMessage());
			}
		} else {
			throw new XHtmlErrorPage("KeywordCodec.decodeString:  encoded string must start with 's=' or 'f='; found '" + value.substring(0, 2) + "' instead.");
		}

		// Clearing here makes the decoded triplets replace earlier content rather than add to it.
		// On a parse error, the translator keeps the triplets delivered before the failure.
		translator.clearContent();
		try {
			parse(reader, translator);
		} finally {
			try {
				reader.close();
				if (file != null) {
					file.delete();
				}
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * Reads one character at a time through a state machine. End of input is legal only in
	 * type_code, at the start or right after a '&', so a trailing partial triplet raises
	 * XHtmlErrorPage, while empty input yields no triplets. Example: "pa%3Ab:x&" delivers type
	 * 'p', keyword "a:b" and value "x".
	 */
	private static void parse(Reader reader, DataTranslator translator) throws XHtmlErrorPage {
		if (reader == null) {
			throw new XHtmlErrorPage("KeywordCodec.parse:  null 'reader' parameter.");
		}
		if (translator == null) {
			throw new XHtmlErrorPage("KeywordCodec.parse:  null 'handler' parameter.");
		}

		// The numbering matters: hex_1 states step to hex_2 with ++, and hex_2 states return with
		// -= 2. So keyword_hex_2 (3) goes back to keyword_code (1), and value_hex_2 (6) goes back
		// to value_code (4).
		final int type_code = 0;
		final int keyword_code = 1;
		final int keyword_hex_1 = 2;
		final int keyword_hex_2 = 3;
		final int value_code = 4;
		final int value_hex_1 = 5;
		final int value_hex_2 = 6;
		StringBuffer keyword = new StringBuffer();
		StringBuffer value = new StringBuffer();
		char type = 0;
		char ch = 0;
		char temp_char = 0;
		boolean finished = false;
		int state_code = type_code;

		while (!finished) {
			try {
				// At end of input, -1 is still cast into ch, so every state tests finished before
				// using ch.
				int j = reader.read();
				if (j == -1) {
					finished = true;
				}
				ch = (char) j;
			} catch (IOException e) {
				throw new XHtmlErrorPage("KeywordCodec.parse:  I/O exception reading input:  '" + e.getMessage() + "'.");
			}

			switch (state_code) {
			case type_code: {
				// type is first character of input.
				if (finished) {
					// finished is already true, so this continue ends the loop normally.
					continue;
				}
				// The type character is taken as is, even ':' or '%'. Keyword is reset here, but
				// value is reset only when SEPARATOR is reached.
				type = ch;
				keyword.delete(0, keyword.length());
				state_code = keyword_code;
				continue;
			}

			case keyword_code: {
				// keyword is either terminated by SEPARATOR, HEX_ESCAPE, or
				// input end.
				// SEPARATOR switches to value_code state.  HEX_ESCAPE switches
				// to keyword_hex_1,
				// any other character is treated as part of keyword string.
				if (finished) {
					throw new XHtmlErrorPage("KeywordCodec.parse:  unexpected end of stream while reading keyword:  type='" + type + "' keyword='" + keyword + "'.");
				}
				if (ch == SEPARATOR) {
					value.delete(0, value.length());
					state_code = value_code;
					continue;
				}
				if (ch == HEX_ESCAPE) {
					state_code = keyword_hex_1;
					continue;
				}
				// A '&' inside a keyword is kept as an ordinary character; only SEPARATOR ends the
				// keyword.
				keyword.append(ch);
				continue;
			}

			case keyword_hex_1:
			case value_hex_1: {
				// keyword or value.
				// can only contain hex digits which terminate with hex second
				// digit.
				// input end generates error.
				if (finished) {
					throw new XHtmlErrorPage("KeywordCodec.parse:  unexpected end of stream while reading first hex digit for " + ((state_code == keyword_hex_1) ? "keyword" : "value") + ".  Type='" + type + "' keyword='" + keyword + ((state_code == keyword_hex_1) ? ("'.") : ("' value='" + value + "'.")));
				}
				if (!isHexDigit(ch)) {
					throw new XHtmlErrorPage("KeywordCodec.parse:  character following '%' is not a hex digit while reading " + ((state_code == keyword_hex_1) ? "keyword" : "value") + ".  Type='" + type + "' keyword='" + keyword + ((state_code == keyword_hex_1) ? ("'.") : ("' value='" + value + "'.")));
				}
				// Holds the first digit until the second arrives so hexToChar can combine them.
				temp_char = ch;
				++state_code;
				continue;
			}

			case keyword_hex_2:
			case value_hex_2: {
				// keyword or value.
				// can only contain hex digits.
				if (finished) {
					throw new XHtmlErrorPage("KeywordCodec.parse:  unexpected end of stream while reading second hex digit for " + ((state_code == keyword_hex_2) ? "keyword" : "value") + ".  Type='" + type + "' keyword='" + keyword + ((state_code == keyword_hex_2) ? ("'.") : ("' value='" + value + "'.")));
				}
				if (!isHexDigit(ch)) {
					throw new XHtmlErrorPage("KeywordCodec.parse:  second character following '%' is not a hex digit while reading " + ((state_code == keyword_hex_2) ? "keyword" : "value") + ".  Type='" + type + "' keyword='" + keyword + ((state_code == keyword_hex_2) ? ("'.") : ("' value='" + value + "'.")));
				}
				if (state_code == keyword_hex_2) {
					keyword.append(hexToChar(temp_char, ch));
				} else {
					value.append(hexToChar(temp_char, ch));
				}
				state_code -= 2;
				continue;
			}

			case value_code: {
				// value is terminated by TERMINATOR, HEX_ESCAPE, or input end.
				// TERMINATOR hands the triplet to the translator and
				// continues at type_code state.
				if (finished) {
					throw new XHtmlErrorPage("KeywordCodec.parse:  unexpected end of stream while reading value:  type='" + type + "' keyword='" + keyword + "' value='" + ((state_code == keyword_hex_1) ? ("'.") : ("'.")));
				}
				if (ch == TERMINATOR) {
					// An exception thrown by decodeTriplet propagates and stops the parse at this
					// triplet.
					translator.decodeTriplet(type, keyword.toString(), value.toString());
					state_code = type_code;
					continue;
				}
				if (ch == HEX_ESCAPE) {
					state_code = value_hex_1;
					continue;
				}
				value.append(ch);
				continue;
			}

			default:
				throw new XHtmlErrorPage("KeywordCodec.parse:  Unknown state code '" + state_code + "'.");
			}
		}
	}

	/**
	 * Builds the inline form first and returns it if its length, including "s=", is within
	 * maximumLength. For example, a limit of 10 and content "pk:v&" give "s=pk:v&", of length 7.
	 * Otherwise the text without the prefix goes to a new temporary file, and "f=" plus its
	 * absolute path is returned.
	 */
	public static String saveAsString(DataTranslator translator) throws XHtmlErrorPage {
		String result;
		StringWriter string_writer = new StringWriter();
		string_writer.write("s=");

		translator.encodeContent(string_writer);
		result = string_writer.toString();
		if (result.length() <= translator.maximumLength()) {
			return result;
		}

		File file = null;
		FileWriter writer = null;
		boolean file_writer_ok = false;

		try {
			// The temporary file comes from the shared E3Context; any failure there is rethrown as
			// XHtmlErrorPage carrying its message.
			file = E3Context.find().getTempFileCreator().create("KeywordCodec.saveAsString", "encoded response");
		} catch (Exception e) {
			throw new XHtmlErrorPage(e.getMessage());
		}

		try {
			try {
				writer = new FileWriter(file);
			} catch (Exception e) {
				throw new XHtmlErrorPage("KeywordCodec.saveAsString:  file writer creation failed" + " file='" + file.getAbsolutePath() + "' msg='" + e.getMessage() + "'.");
			}
			try {
				// substring(2) drops "s=", because the file in the "f=" form holds only the
				// encoded triplets.
				writer.write(result.substring(2));
			} catch (Exception e) {
				throw new XHtmlErrorPage("KeywordCodec.saveAsString:  file output failed file='" + file.getAbsolutePath() + "' msg='" + e.getMessage() + "'.");
			}
			try {
				writer.close();
				// Set only after the close succeeds, so the finally block can tell a complete file
				// from a failed one.
				file_writer_ok = true;
			} catch (Exception e) {
				throw new XHtmlErrorPage("KeywordCodec.saveAsString:  file close failed" + " file='" + file.getAbsolutePath() + "' msg='" + e.getMessage() + "'.");
			}
		} finally {
			// On any failure, this closes the writer and tries to delete the partial file,
			// ignoring errors from either step.
			if (file_writer_ok != true) {
				try {
					if (writer != null) {
						writer.close();
					}
					file.delete();
				} catch (Throwable t) {
					// nothing to do here...
				}
			}
		}

		result = "f=" + file.getAbsolutePath();
		return result;
	}

	/**
	 * Returns the position in specialChar, or -1 for an ordinary character; that position indexes
	 * specialUpper and specialLower.
	 */
	private static int specialIndex(char ch) {
		for (int j = 0; j < specialChar.length; j++) {
			if (specialChar[j] == ch) {
				return j;
			}
		}
		return -1;
	}
}
