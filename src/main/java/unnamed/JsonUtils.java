/*
 * Static helpers for loose JSON value handling. checkDouble rejects doubles that JSON cannot hold.
 * asString and the toX methods coerce values, returning null instead of throwing when a value does
 * not fit. Both typeMismatch overloads always throw JSONException and never return, even though
 * their declared return type is JSONException.
 */
package unnamed;

import org.json.JSONException;

public class JsonUtils {

    /**
     * NaN and both infinities are rejected because JSON numbers cannot represent them; the message
     * appends the offending value to a decoded prefix.
     */
    public static double checkDouble(double d) throws JSONException {
        if (Double.isInfinite(d) || Double.isNaN(d)) {
            throw new JSONException(StringDecoder.decode(new byte[]{}, new byte[]{}) + d);
        }
        return d;
    }

    /**
     * Returns value as a string.
     */
    public static String asString(Object value) {
        // Null gives null rather than the text "null"; any other non-string uses String.valueOf,
        // so 5 becomes "5".
        if (value instanceof String) {
            return (String) value;
        }
        if (value != null) {
            return String.valueOf(value);
        }
        return null;
    }


    /**
     * Both branches throw. A null json gets its own message, and otherwise the message includes
     * the value, its runtime class name and the expected type.
     */
    public static JSONException typeMismatch(Object json, String type) throws JSONException {
        if (json == null) {
            throw new JSONException(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        throw new JSONException(StringDecoder.decode(new byte[]{},
                new byte[]{})
                + json + StringDecoder.decode(new byte[]{}, new byte[]{}) + json.getClass().getName() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + type);
    }

    /**
     * Keyed variant: a null value produces a message built around the key alone, and otherwise the
     * message includes value, key, class name and expected type.
     */
    public static JSONException typeMismatch(Object key, Object value, String type) throws JSONException {
        if (value == null) {
            throw new JSONException(StringDecoder.decode(new byte[]{},
                    new byte[]{})
                    + key + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new JSONException(StringDecoder.decode(new byte[]{},
                new byte[]{})
                + value + StringDecoder.decode(new byte[]{}, new byte[]{}) + key
                + StringDecoder.decode(new byte[]{},
                        new byte[]{})
                + value.getClass().getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + type);
    }

    /**
     * Examples: Integer 3 gives 3.0, "2.5" gives 2.5, "abc" gives null, and a Boolean gives null.
     * Strings Double.valueOf accepts, such as "NaN", are returned without checkDouble.
     */
    public static Double toDouble(Object value) {
        if (value instanceof Double) {
            return (Double) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.valueOf((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }


    /**
     * Numbers go through intValue, so 3.9 gives 3 and a Long of 4294967297 keeps only its low 32
     * bits, giving 1. Strings are parsed as double first, so "3.9" gives 3 and "1e3" gives 1000.
     */
    public static Integer toInteger(Object value) {
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return (int) Double.parseDouble((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }


    /**
     * Only a Boolean or a string equal, ignoring case, to one of two decoded words gives a result;
     * numbers, null and any other text give null.
     */
    public static Boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            String stringValue = (String) value;
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(stringValue)) {
                return true;
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(stringValue)) {
                return false;
            }
        }
        return null;
    }

    /**
     * Strings are parsed through double, so digits past 2^53 lose precision: "9007199254740993"
     * gives 9007199254740992.
     */
    public static Long toLong(Object value) {
        if (value instanceof Long) {
            return (Long) value;
        } else if (value instanceof Number) {
            return ((Number) value).longValue();
        } else if (value instanceof String) {
            try {
                return (long) Double.parseDouble((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }
}
