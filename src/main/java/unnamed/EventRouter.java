/*
 * Process-wide event tracker. Each event passes through a JsonEventHandler filter, and events the
 * filter keeps are forwarded to a ChannelNameProvider delegate. setFilter must be called before
 * report, because report uses the filter directly. setFilter also registers a lifecycle callback
 * that flushes the delegate when the app goes to the background.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * 事件路由
 */
public final class EventRouter implements EventTracker {

    private final EventTracker delegate;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private volatile static EventRouter instance;
    private JsonEventHandler filter;


    private EventRouter(Context context) {
        this.delegate = new ChannelNameProvider(context);
    }

    /**
     * Only the context of the first call is used to build the delegate. Later calls ignore their
     * argument.
     */
    public static EventRouter getInstance(Context context) {

        if (instance == null) {
            synchronized (EventRouter.class) {
                if (instance == null) {
                    instance = new EventRouter(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void report(String event, JSONObject additionInfo) {
        // A true result from the filter drops the event. The drop is only logged and never reaches
        // the delegate.
        boolean skip = filter.handle(event, additionInfo);
        if (!skip) {
            delegate.report(event, additionInfo);
        } else {
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            event +
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void setFilter(JsonEventHandler filter) {
        this.filter = filter;
        //应用退到后台时刷新埋点

        final Application app = ComponentRegistry.getInstance(AdService.class).getApplication();
        // Each call registers one more callback, so calling setFilter twice would flush twice on
        // each background transition.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Counts activities that have started but not yet stopped, starting from zero at
            // registration.
            private int mFinalCount;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                mFinalCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Example: with two started activities (count 2), the first stop leaves 1 and
                // returns. The second stop leaves 0 and flushes. Activities started before
                // registration can drive the count below zero, and any stop at zero or less
                // flushes.
                mFinalCount--;
                //如果mFinalCount ==0，说明是前台到退到后台
                if (mFinalCount > 0) {
                    return;
                }

                flush();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    @Override
    public void flush() {
        delegate.flush();
    }

}
