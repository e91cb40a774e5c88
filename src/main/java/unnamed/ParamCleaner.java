package unnamed;

import org.json.JSONObject;

/** Takes out of the signed device header the field that must not travel with it. */
public final class ParamCleaner {

    private ParamCleaner() {
    }

    /**
     * Removes one fixed key in place. A null object or an absent key changes nothing.
     */
    public static void clean(JSONObject params) {
        if (params != null) {
            params.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
