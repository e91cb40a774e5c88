/*
 * Checks a 15- or 18-character identity number and returns the message of the first check that
 * fails, or an empty string if every check passes. validate first builds a body: for 18 characters
 * it drops the final character, and for 15 it inserts a decoded segment after the first six. It
 * then checks the body's pattern, a birth date read from positions 6 to 14, the month and day
 * ranges, and the two-character area prefix, and finally recomputes the check character. All
 * messages and patterns are decoded when the class loads, while the area table and compiled
 * patterns are rebuilt on every call, so no mutable state is shared between calls.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Validates 15- or 18-character identity numbers: length, format, birth date,
 * area code and check character. Each failed check returns its error message,
 * a valid number returns an empty string.
 */
public class TimeParser {

	public static final String NONE = null;

	/**
	 * The invalid length error.
	 */
	public static final String INVALID_LENGTH = StringDecoder.decode(new byte[] {}, new byte[] {});

	/**
	 * The invalid format error.
	 */
	public static final String INVALID_FORMAT = StringDecoder.decode(new byte[] {}, new byte[] {});

	/**
	 * The invalid birth error.
	 */
	public static final String INVALID_BIRTH = StringDecoder.decode(new byte[] {}, new byte[] {});

	/**
	 * The birth date out of range error.
	 */
	public static final String BIRTH_OUT_OF_RANGE = StringDecoder.decode(new byte[] {}, new byte[] {});

	/**
	 * The invalid month error.
	 */
	public static final String INVALID_MONTH = StringDecoder.decode(new byte[] {}, new byte[] {});

	/**
	 * The invalid day error.
	 */
	public static final String INVALID_DAY = StringDecoder.decode(new byte[] {}, new byte[] {});

	/**
	 * The invalid area code error.
	 */
	public static final String INVALID_AREA = StringDecoder.decode(new byte[] {}, new byte[] {});

	/**
	 * The invalid check sum error.
	 */
	public static final String INVALID_CHECKSUM = StringDecoder.decode(new byte[] {}, new byte[] {});

	/**
	 * Builds the table of known area codes (first two digits).
	 */
	private static Hashtable<String, String> buildAreaCodes() {

		// Only key presence is used by validate, through get returning null for an unknown prefix;
		// the values are never read. A later put with an existing key replaces the earlier value,
		// so the table may hold fewer entries than there are puts.
		Hashtable<String, String> areaCodes = new Hashtable<String, String>();
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		areaCodes.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
		return areaCodes;
	}

	/**
	 * The pattern is compiled on each call, and matches() requires the whole string to fit the
	 * pattern, not just a prefix. validate passes year, month and day joined with the same decoded
	 * separators it later hands to the date parser, so this pattern and the parser's format must
	 * agree.
	 */
	public static boolean isDateFormat(String date) {

		Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[] {}, new byte[] {}));
		Matcher matcher = pattern.matcher(date);
		if (matcher.matches()) {
			return true;
		}
		return false;
	}

	/**
	 * validate calls this on the normalised body and only then cuts fixed substrings from it, so
	 * this pattern is what lets those substring and parse steps run.
	 */
	private static boolean isBodyFormat(String code) {

		Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[] {}, new byte[] {}));
		Matcher matcher = pattern.matcher(code);
		if (matcher.matches()) {
			return true;
		}
		return false;
	}

	/**
	 * @return the error message of the first failed check, or an empty string
	 */
	public static String validate(String nric) throws ParseException {

		String code = "";
		// A null nric throws NullPointerException here, and a 16-character input returns
		// INVALID_LENGTH at once.
		if (nric.length() != 15 && nric.length() != 18) {
			return INVALID_LENGTH;
		} else {

			if (nric.length() == 18) {
				// The dropped eighteenth character is not lost: verifyChecksum compares the
				// recomputed body against the full upper-cased input.
				code = nric.substring(0, 17);
			} else if (nric.length() == 15) {
				// 15-character numbers get the missing part inserted after the area code
				code = nric.substring(0, 6) + StringDecoder.decode(new byte[] {}, new byte[] {}) + nric.substring(6, 15);
			}
		}

		if (isBodyFormat(code)) {

			// If body characters 6 to 13 are "19900115", then ai is "1990", bi is "01" and ci is
			// "15".
			String ai = code.substring(6, 10);
			String bi = code.substring(10, 12);
			String ci = code.substring(12, 14);

			if (!isDateFormat(ai + StringDecoder.decode(new byte[] {}, new byte[] {}) + bi + StringDecoder.decode(new byte[] {}, new byte[] {}) + ci))
				return INVALID_BIRTH;

			// The calendar holds the current instant in the default time zone, so both the age
			// limit and the future check move with the clock.
			GregorianCalendar calendar = new GregorianCalendar();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[] {}, new byte[] {}));

			int i = 0;
			long j = 0;
			try {
				i = calendar.get(Calendar.YEAR);
				j = calendar.getTime().getTime();
				// older than 150 years or born in the future
				if (i - Integer.parseInt(ai) > 150 || j - simpleDateFormat.parse(ai + StringDecoder.decode(new byte[] {}, new byte[] {}) + bi + StringDecoder.decode(new byte[] {}, new byte[] {}) + ci).getTime() < 0) {
					return BIRTH_OUT_OF_RANGE;
				}

			} catch (NumberFormatException e) {
				// Parse failures are only printed; validation does not return here and goes on to
				// the month and day checks.
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// The month must lie between 1 and 12: "00" and "13" both return INVALID_MONTH.
			if (Integer.parseInt(bi) <= 12) {
				if (Integer.parseInt(bi) == 0) {
					return INVALID_MONTH;
				}
			} else {
				return INVALID_MONTH;
			}

			// The day is only held to 1 to 31 whatever the month, so day "31" with month "02"
			// passes this step.
			if (Integer.parseInt(ci) <= 31) {
				if (Integer.parseInt(ci) == 0) {
					return INVALID_DAY;
				}
			} else {
				return INVALID_DAY;
			}

			// The area table is built again on every validation, and only the first two body
			// characters are looked up.
			Hashtable<String, String> areaCodes = buildAreaCodes();
			String areaNumber = code.substring(0, 2);
			if (areaCodes.get(areaNumber) == null) {
				return INVALID_AREA;
			}

			// The input is upper-cased so that a lower-case final character compares equal to the
			// computed one.
			if (!verifyChecksum(code, nric.toUpperCase())) {
				return INVALID_CHECKSUM;
			}
		} else {
			return INVALID_FORMAT;
		}

		// An empty string is the success value, so callers must test for emptiness rather than for
		// null.
		return "";
	}

	/**
	 * Appends the weighted-sum check character to the first 17 characters and
	 * compares it with the full number; numbers not 18 characters long pass.
	 */
	private static boolean verifyChecksum(String code, String nric) {

		// Each of the first 17 body characters is multiplied by the weight at the same index, and
		// the sum modulo 11 selects the check character. For example, a sum of 134 gives 134 % 11
		// = 2, so checkCodes[2] is used.
		String[] checkCodes = {};
		String[] weightedFactors = {};
		int sum = 0;

		for (int i = 0; i < 17; i++) {
			// Each character must be a single digit, because a non-digit makes Integer.parseInt
			// throw NumberFormatException.
			int ai = Integer.parseInt(String.valueOf(code.charAt(i)));
			int wi = Integer.parseInt(weightedFactors[i]);
			sum += ai * wi;
		}
		code = code + checkCodes[sum % 11];

		// A 15-character input always passes here, because its length is not 18 and the comparison
		// is skipped.
		if ((nric.length() != 18) || code.equals(nric))
			return true;

		return false;
	}
}
