/*
 * Immutable pair of a string key and a string-to-string header map, read through getters.
 */
package unnamed;

import java.util.Map;

public class KeyValueParams {
    private final String key;
    private final Map<String, String> headers;

    public KeyValueParams(String key, Map<String, String> headers) {
        this.key = key;
        // The map is stored by reference, so later changes by the caller show through getHeaders.
        this.headers = headers;
    }

    public String getKey() {
        return key;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
