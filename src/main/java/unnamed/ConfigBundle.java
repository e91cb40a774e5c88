/*
 * Parses a string map into a few fields. Values under three recognized keys are copied directly.
 * The value kept as rawData is then split on a decoded separator, and each segment's decoded
 * prefix decides whether it becomes name, extra, host or path. When processValues is true, each
 * extracted value can also lose one leading marker and one trailing character. All fields are set
 * only in the constructor; a null map or a missing rawData leaves the rest null.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public class ConfigBundle {

    private String name;
    private String token;
    private String extra;
    private String rawData;
    private String tag;
    private String host;
    private String path;


    public ConfigBundle(Map<String, String> arguments, boolean processValues) {

        if (arguments == null) {
            return;
        }

        for (String key : arguments.keySet()) {
            if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                this.token = arguments.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                this.rawData = arguments.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                this.tag = arguments.get(key);
            }
        }

        // Segment parsing needs rawData; without it name, extra, host and path stay null.
        if (rawData == null) {
            return;
        }
        String[] kv = rawData.split(StringDecoder.decode(new byte[]{11}, new byte[]{}));
        // Prefixes are tested in order and the first match wins. A later segment with the same
        // prefix overwrites an earlier one, and unmatched segments are ignored.
        for (String v : kv) {
            if (v.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // Passes the same prefix that was just tested, so substring cuts off exactly that
                // prefix.
                name = substringAndTrim(StringDecoder.decode(new byte[]{}, new byte[]{}), v, processValues);
            } else if (v.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                extra = substringAndTrim(StringDecoder.decode(new byte[]{}, new byte[]{}), v, processValues);
            } else if (v.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                host = substringAndTrim(StringDecoder.decode(new byte[]{}, new byte[]{}), v, processValues);
            } else if (v.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                path = substringAndTrim(StringDecoder.decode(new byte[]{}, new byte[]{}), v, processValues);
            }
        }

    }

    /**
     * For prefix "k=" and str "k=abc", length is 2 and the substring is "abc", which is then
     * optionally trimmed.
     */
    private String substringAndTrim(String prefix, String str, boolean shouldTrim) {
        int length = prefix.length();
        return trim(str.substring(length, str.length()), shouldTrim);
    }

    /**
     * Returns the input unchanged when trimming is off or the value is null or empty.
     */
    private String trim(String value, boolean shouldTrim) {
        if (!shouldTrim) {
            return value;
        }

        if (TextUtils.isEmpty(value)) {
            return value;
        }

        // At most one leading marker is removed, and only when the value starts with one.
        if (value.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            value = value.replaceFirst(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        }

        // When the value ends with the marker, exactly one character is dropped from the end.
        if (value.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            value = value.substring(0, value.length() - 1);
        }

        return value;
    }


    /**
     * Returns the value parsed from rawData under the first prefix branch.
     */
    public String getToken() {
        return name;
    }

    /**
     * Returns the value taken from the first map-key branch.
     */
    public String getName() {
        return token;
    }

    public String getExtra() {
        return extra;
    }

    public String getTag() {
        return tag;
    }

    public String getRawData() {
        return rawData;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        // Includes host, token, tag and rawData between decoded labels; name, extra and path are
        // not part of it.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + host + StringDecoder.decode(new byte[]{}, new byte[]{}) + token + StringDecoder.decode(new byte[]{}, new byte[]{}) + tag + StringDecoder.decode(new byte[]{}, new byte[]{}) + rawData + StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
