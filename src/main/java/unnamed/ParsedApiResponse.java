package unnamed;

import org.json.JSONObject;

/** A parsed ad-SDK reply: the bean made from its data, and the data as it came. */
public class ParsedApiResponse<T> {

    private final T data;
    private final JSONObject raw;

    /**
     * Both values are kept as given. The raw object is shared with the caller, not copied.
     */
    public ParsedApiResponse(T data, JSONObject raw) {
        this.data = data;
        this.raw = raw;
    }

    public T getData() {
        return data;
    }

    public JSONObject getRaw() {
        return raw;
    }
}
