/*
 * Follows the Android activity lifecycle to keep a weak handle on the activity most recently
 * created, started or resumed, and to count activities that are started but not yet stopped. When
 * that count goes from 0 to 1 it loads user info, posts IntOption(1) and clears the UserApi
 * session. When it falls back to 0 it posts IntOption(2). If the ad config names an activity
 * class, a PlayTimeTracker is also told about each enter, start and stop, with the current count.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private boolean isFirstLaunch = true;
    private final PlayTimeTracker listener;
    private int startedCount;
    /**
     * Static, so every tracker instance and getCurrentActivity share it. It is weak so that a
     * destroyed activity can still be garbage-collected.
     */
    private static WeakReference<Activity> currentActivity;

    public static Activity getCurrentActivity() {
        WeakReference<Activity> weakReference = currentActivity;
        return weakReference == null ? null : weakReference.get();
    }

    public ActivityTracker(AdConfig adConfig) {
        // A null config or an empty class name leaves listener null, which is why each later use
        // of listener is guarded.
        final String adActivityClass = adConfig == null ? null : adConfig.getAdActivityClass();
        if (TextUtils.isEmpty(adActivityClass)) {
            listener = null;
        } else {
            listener = new PlayTimeTracker(adActivityClass);
        }
    }

    /**
     * After this runs, currentActivity refers to the given activity. clear() keeps the
     * WeakReference object but makes get() return null, so the second check must test get() as
     * well as null.
     */
    private void trackActivity(Activity activity) {
        WeakReference<Activity> weakReference = currentActivity;
        if (weakReference != null && weakReference.get() != activity) {
            currentActivity.clear();
        }
        if (currentActivity == null || currentActivity.get() == null){
            currentActivity = new WeakReference<>(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName());
        trackActivity(activity);
        if (listener != null) listener.onActivityEntered(activity);
        if (isFirstLaunch) {
            isFirstLaunch = false;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        WeakReference<Activity> weakReference = currentActivity;
        // Clears only when the destroyed activity is the tracked one, so destroying a background
        // activity keeps the current one.
        if (weakReference != null && weakReference.get() == activity) {
            currentActivity.clear();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName());
        trackActivity(activity);
        StandardManager.checkAndShowDialog(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName());
        trackActivity(activity);
        // The first start takes the count from 0 to 1 and runs the block once. A second activity
        // starting before the first stops makes it 2 and skips the block.
        if (++startedCount == 1) {
            UserInfoManager.getInstance().loadUserInfoIfNeeded();
            EventBus.getInstance().post(new IntOption(1));
            ComponentRegistry.getInstance(UserApi.class).clearSession();
        }
        if (listener != null) {
            listener.onActivityResumed(activity, startedCount);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Stopping the last started activity brings the count back to 0, for example 1 to 0, and
        // posts IntOption(2).
        if (--startedCount == 0) {
            EventBus.getInstance().post(new IntOption(2));
        }
        if (listener != null) {
            listener.onActivityPaused(activity, startedCount);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

}
