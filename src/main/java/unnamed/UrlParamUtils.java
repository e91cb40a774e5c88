/*
 * Merges a map of parameters into a URL's query. Keys already present with a non-empty value are
 * rewritten in place by a regex replace. The remaining keys are appended together through
 * Uri.Builder.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlParamUtils {

    public static String appendParams(String url, Map<String, String> nativeAd) {
        Uri uri = Uri.parse(url);
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, String> entry : nativeAd.entrySet()) {
            String key = entry.getKey();
            // A key present with an empty value counts as absent, so it is appended rather than
            // replaced: for example, url x?a=&b=1 with {a:2} becomes x?a=&b=1&a=2.
            if (TextUtils.isEmpty(uri.getQueryParameter(key))) {
                map.put(key, entry.getValue());
            } else {
                url = replaceParam(url, key, entry.getValue());
            }
        }
        // The builder is needed only for appending; with no new keys, the string from the
        // replacements is returned unchanged.
        if (map.size() > 0) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.toString();
        }
        return url;
    }

    private static String replaceParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        // The key is quoted so regex metacharacters match literally, and quoteReplacement keeps $
        // and backslash in the key or value from being read as group references; a null value
        // becomes the text null.
        return url.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}) + Pattern.quote(key) + StringDecoder.decode(new byte[]{}, new byte[]{}), Matcher.quoteReplacement(key) + StringDecoder.decode(new byte[]{}, new byte[]{}) + Matcher.quoteReplacement(String.valueOf(value)));
    }
}
