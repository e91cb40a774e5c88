package unnamed;

import org.json.JSONObject;

/**
 * Types that can be converted to JSON.
 */
public interface JsonConvertible {
    /**
     * Returns the JSON encoding of this object.
     */
    JSONObject toJson();
}
