/*
 * Static helpers: reduce a URL to its scheme, host and port; join multi-valued header lists into
 * single strings; and check whether an active, connected network exists.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UrlUtils {

    /**
     * 获取域名
     */
    public static String getOrigin(String url) {
        // A null or empty URL gives "". A URL that fails to parse is returned unchanged.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            URL u = new URL(url);
            int port = u.getPort();
            String portStr = port != -1 ? ":" + port : "";
            return u.getProtocol() + "://" + u.getHost() + portStr;
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * Values are joined with ";", so ["a","b"] becomes "a;b". A null or empty list maps to "". One
     * StringBuilder is cleared and reused for each entry.
     */
    public static Map<String, String> flattenHeaders(Map<String, List<String>> src) {
        StringBuilder sb = new StringBuilder();
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : src.entrySet()) {
            List<String> values = entry.getValue();
            sb.delete(0, sb.length());
            if (values != null && values.size() > 0) {
                for (String v : values) {
                    sb.append(v).append(";");
                }
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            map.put(entry.getKey(), sb.toString());
        }

        return map;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network, and otherwise whether that network is
        // connected.
        return activeNetInfo != null && activeNetInfo.isConnected();
    }
}
