package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the result map of an Alipay auth call (AlipayPluginImpl): the status, the memo, and from the
 * result text its '&'-separated key=value pairs (auth code, user id).
 */
public class AdParamParser {

    private String status;
    private String memo;
    private String authCode;
    private String userId;

    public AdParamParser(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves all four values null.
        if (rawResult == null) {
            return;
        }
        status = rawResult.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        memo = rawResult.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Map<String, String> pairs = parsePairs(rawResult.get(StringDecoder.decode(new byte[]{}, new byte[]{})), removeBrackets);
        authCode = pairs.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        userId = pairs.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private static Map<String, String> parsePairs(String result, boolean removeBrackets) {
        Map<String, String> pairs = new HashMap<>();
        if (TextUtils.isEmpty(result)) {
            return pairs;
        }
        // Example: a=1&b="x" gives a to 1 and b to x with removeBrackets set, and b to "x" without
        // it.
        for (String part : result.split("&")) {
            int eq = part.indexOf('=');
            // Parts with no '=' or an empty key are skipped; an empty value is kept.
            if (eq <= 0) {
                continue;
            }
            // Splits at the first '=', so a value may itself contain '='.
            String value = part.substring(eq + 1);
            // The length check keeps a lone quote character from being stripped to nothing.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // A repeated key keeps its last value.
            pairs.put(part.substring(0, eq), value);
        }
        return pairs;
    }

    /** The result status of the call. */
    public String getAppId() {
        return status;
    }

    /** The memo of the call. */
    public String getChannel() {
        return memo;
    }

    /** The auth code. */
    public String getDownloadUrl() {
        return authCode;
    }

    /** The user id. */
    public String getClickUrl() {
        return userId;
    }
}
