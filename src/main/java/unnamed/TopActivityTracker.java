/*
 * Keeps a list of live activities in creation order through lifecycle callbacks registered on the
 * application, so the newest one still alive can be returned as the top activity. init must run
 * before tracking starts, and it also stores the application context. exitApp finishes every
 * tracked activity and then ends the process.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * 页面生命周期管理工具
 */
public final class TopActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static TopActivityTracker INSTANCE = new TopActivityTracker();
    private Context appContext;

    public static TopActivityTracker getInstance() {
        return INSTANCE;
    }

    private LinkedList<Activity> activityStack = new LinkedList<>();

    public void exitApp() {
        while (!activityStack.isEmpty()) {
            // pop takes from the head, so activities are finished oldest first; ones already
            // finishing are only removed.
            Activity next = activityStack.pop();
            if (!next.isFinishing()) {
                next.finish();
            }
        }
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * Calling init twice registers the singleton twice, so each event is delivered twice; the
     * contains checks still keep each activity in the list at most once.
     */
    public void init(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(TopActivityTracker.getInstance());
        appContext = context.getApplicationContext();
    }

    public Activity getTopActivity() {
        // getLast is the most recently created activity not yet destroyed, which need not be the
        // one in front; returns null when the list is empty.
        return !activityStack.isEmpty() ? activityStack.getLast() : null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The contains check keeps an activity from being added twice.
        if (! activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removal happens only on destroy, so stopped or paused activities stay in the list.
        if(activityStack.contains(activity)) {
            activityStack.remove(activity);
        }
    }

}
