package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipFile;

import org.json.JSONObject;

/**
 * Reads the channel information that the channel packaging writes into the APK: a JSON object of
 * string values in the ZIP archive comment.
 */
public final class ApkCommentReader {

    /** Key of the channel in the comment. */
    private static final String CHANNEL_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    private ApkCommentReader() {
    }

    /** All key-value pairs of the APK's comment, or null when it has none. */
    public static Map<String, String> readCommentMap(File apk) {
        if (apk == null || !apk.isFile()) {
            return null;
        }
        String comment;
        // try-with-resources closes the archive even when reading the comment throws. Any I/O or
        // ZIP format error yields null rather than an exception.
        try (ZipFile zip = new ZipFile(apk)) {
            comment = zip.getComment();
        } catch (Exception e) {
            return null;
        }
        if (TextUtils.isEmpty(comment)) {
            return null;
        }
        try {
            // Trimming lets the JSON object be surrounded by whitespace or line breaks in the
            // comment. A comment that is not a JSON object yields null.
            JSONObject json = new JSONObject(comment.trim());
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values are read with optString, so a number or boolean is stored as its text
                // form instead of failing the whole read.
                map.put(key, json.optString(key));
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    /** The channel of the APK's comment with the other pairs, or null when there is no channel. */
    public static KeyValueParams readKeyValueParams(File apk) {
        Map<String, String> map = readCommentMap(apk);
        if (map == null) {
            return null;
        }
        // A comment without the channel key yields null, even when it holds other pairs.
        String channel = map.get(CHANNEL_KEY);
        if (channel == null) {
            return null;
        }
        // The extras are every pair except the channel. The map from readCommentMap itself is left
        // unchanged.
        Map<String, String> extras = new HashMap<>(map);
        extras.remove(CHANNEL_KEY);
        return new KeyValueParams(channel, extras);
    }
}
