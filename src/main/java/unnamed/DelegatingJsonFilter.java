/*
 * Forwards handle calls to a wrapped JsonEventHandler and returns false when no delegate was
 * given.
 */
package unnamed;

import org.json.JSONObject;

public class DelegatingJsonFilter implements JsonEventHandler {

    private final JsonEventHandler delegate;

    public DelegatingJsonFilter(JsonEventHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean handle(String key, JSONObject obj) {
        return delegate != null && delegate.handle(key, obj);
    }
}
