package unnamed;

import android.content.Context;

/**
 * Looks up the device's ad-attribution mark (kept in the SDK's preferences) before the user info is applied
 * (UserInfoManager, UserInfoFetchCallback); a non-empty mark lets ads be clicked.
 */
public final class AdStatusChecker {

    /** Gets the mark, empty when there is none. */
    public interface StatusCallback {
        void onResult(String result);
    }

    private static volatile AdStatusChecker instance;

    private AdStatusChecker() {
    }

    public static AdStatusChecker getInstance() {
        if (instance == null) {
            synchronized (AdStatusChecker.class) {
                if (instance == null) {
                    instance = new AdStatusChecker();
                }
            }
        }
        return instance;
    }

    /** Reads the mark off the main thread and answers on the main thread. */
    public void fetchAds(Context context, StatusCallback callback) {
        // Only the application context goes to the background task, so no Activity is held while
        // the read runs.
        final Context appContext = context.getApplicationContext();
        ThreadHelper.postToBackground(() -> {
            PrefsHelper prefs = new PrefsHelper(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String mark = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A missing mark becomes an empty string, so the callback never receives null.
            final String result = mark == null ? "" : mark;
            ThreadHelper.postToMain(() -> {
                // The read still runs when the callback is null; its result is then dropped.
                if (callback != null) {
                    callback.onResult(result);
                }
            });
        });
    }
}
