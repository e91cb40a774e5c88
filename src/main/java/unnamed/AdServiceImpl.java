package unnamed;

import org.json.JSONObject;

/** The {@link AdService2} registered by {@link ClassMappingRegistrar}: no extra ad network behind it, so it is off and answers every request with a failure. */
public class AdServiceImpl extends BaseAdService implements AdService2 {

    @Override
    public long getTimeout() {
        return 0;
    }

    @Override
    public String getSourceName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void requestAd(String adCodeId, String request, LoadCallback callback) {
        if (callback != null) {
            // Fails at once on the caller's thread, and a null callback gets nothing. The cast
            // selects the onResult overload that takes a JSONObject.
            callback.onResult(false, null, null, (JSONObject) null);
        }
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void showAd(String adCodeId, LoadCallback callback) {
        if (callback != null) {
            callback.onResult(false, null, null, (JSONObject) null);
        }
    }
}
