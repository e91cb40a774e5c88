/*
 * Answers whether a remote config flag is on, caching the answer for the rest of the current day.
 * checkAvailable returns the cached result when a load already finished today; otherwise it
 * fetches config through ConfigApi, and handleResponse stores the flag value with the load time
 * before reporting it. A failed fetch reports false without touching the cache. init clears the
 * cache and sends device id info.
 */
package unnamed;

import android.app.AlarmManager;
import android.content.Context;

import org.json.JSONObject;

public class DailyFlagCache implements AdViewHandler {

    private boolean loaded;
    private Boolean cachedResult;
    private long lastLoadTime;

    public DailyFlagCache() {
        loaded = false;
        lastLoadTime = 0L;
    }

    @Override
    public void init(Context context) {
        loaded = false;
        lastLoadTime = 0L;
        cachedResult = null;
        AppLauncher.sendDeviceIdInfo(context);
    }

    @Override
    public void checkAvailable(ResultCallback10<Boolean> callback) {
        // The cache is used only when a result exists, was loaded on the same day and a callback
        // is given; a null callback falls through to a fetch whose result is still stored.
        if (loaded && cachedResult != null && lastLoadTime > 0 && isSameDay(lastLoadTime) && callback != null) {
            callback.onSuccess(cachedResult);
            return;
        }
        new ConfigApi(AdSdkManager.getApplication())
                .fetchConfig(
                        response -> handleResponse(callback, response),
                        error -> {
                            if (callback != null) {
                                callback.onSuccess(false);
                            }
                        });
    }

    private void handleResponse(ResultCallback10<Boolean> callback, JSONObject response) {
        boolean result = false;
        // The flag is true only when the key is present and its value reads as true; a missing key
        // or any other value gives false.
        if (response.has(StringDecoder.decode(new byte[0], new byte[0])) && response.optBoolean(StringDecoder.decode(new byte[0], new byte[0]), false)) {
            result = true;
        }
        loaded = true;
        lastLoadTime = System.currentTimeMillis();
        cachedResult = result;
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    private boolean isSameDay(long time) {
        long now = System.currentTimeMillis();
        // Days are compared by truncating both times to UTC midnight: now at 90,000,000 ms and
        // time at 86,400,001 ms both round down to 86,400,000, so they count as the same day.
        return now - (now % AlarmManager.INTERVAL_DAY) == time - (time % AlarmManager.INTERVAL_DAY);
    }
}
