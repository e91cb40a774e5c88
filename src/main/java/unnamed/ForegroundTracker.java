/*
 * Tracks whether the app is in the foreground by counting started activities from one set of
 * Application lifecycle callbacks. The first start after a background period compares how long the
 * app was away with a configured timeout. If the gap is long enough and the settings allow it, it
 * routes to a decoded destination unless a splash is already showing. The last stop records the
 * stop time, may post two delayed main-thread tasks, and notifies the splash service.
 * registerCallbacks must be called once per Application; calling it again would count every
 * activity twice. ActivityStack is kept in sync with created, resumed and destroyed activities.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.main.MainActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 全局前后台回调监听，用于处理应用退后台后广告控制逻辑
 */
public class ForegroundTracker {

    /**
     * Activities currently between onStart and onStop. Moving from 0 to 1 means foreground, and 1
     * to 0 means background.
     */
    private int startedCount;

    /**
     * Time of the last move to background in ms, or -1 when none is pending. It is reset on
     * MainActivity creation and after each return is handled.
     */
    private long stopTime = -1;

    /**
     * Set again on every return to foreground; the first value comes from construction.
     */
    private long startTime = System.currentTimeMillis();

    /**
     * Decoded local class names for which the return-to-foreground routing and the splash
     * foreground notice are skipped.
     */
    private static final List<String> skipActivityNames = new ArrayList<>();

    static {
        skipActivityNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        skipActivityNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        skipActivityNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        skipActivityNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        skipActivityNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        skipActivityNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        skipActivityNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Grows by 10 each time scheduleRetry runs during one background period and is never reset
     * here.
     */
    private int retryCount = 0;

    /**
     * A no-op posted with the background delay; it is only posted and cancelled.
     */
    private Runnable emptyTask = () -> {};

    /**
     * Holding the method reference in one field gives posting and cancelling the same Runnable,
     * which removal depends on.
     */
    private Runnable retryTask = this::scheduleRetry;

    private ForegroundTracker() {}

    /**
     * Taken from InstanceHolder, so both getInstance methods return the same object.
     */
    private static final ForegroundTracker INSTANCE = InstanceHolder.getInstance();

    public static ForegroundTracker getInstance() {
        return INSTANCE;
    }

    public void registerCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName();
                String localClassName = activity.getLocalClassName();
                // Only activities whose local name contains either decoded fragment are pushed to
                // ActivityStack. The configured main activity returns early, which also skips the
                // MainActivity handling below.
                if (localClassName.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) || localClassName.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    String mainClassName = ComponentManager.Companion.getInstance().getAppConfig().getMainActivityName();
                    if (TextUtils.equals(mainClassName, localClassName)) {
                        return;
                    }
                    ActivityStack.getInstance().addActivity(activity);
                }

                // Creating MainActivity clears any pending background time, so that return is not
                // measured. Startup continues through onPrivacyAgreed only while the boolean flag
                // is false.
                if (activity instanceof MainActivity) {
                    stopTime = -1;
                    if (!AppSettings.getInstance().getBooleanFlag()){
                        AppBootstrap.getInstance().onPrivacyAgreed();
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName();
                ++startedCount;
                // Only the transition from zero started activities counts as returning to
                // foreground; switching between activities does not.
                if (startedCount == 1) {
                    //从后台返回前台
                    UsageTimer.getInstance().onDismiss();
                    startTime = System.currentTimeMillis();

                    // On a cold start stopTime is -1, so the away-time check is skipped.
                    if (stopTime != -1) {
                        String showOnStart = StringDecoder.decode(new byte[]{}, new byte[]{}) + shouldSkipActivity(activity);
                        if (!shouldSkipActivity(activity)) {
                            // The cached setting is in seconds; a negative value falls back to
                            // configTimeout. Example: a setting of 30 gives 30000 ms, so 45 s in
                            // background (45000 > 30000) qualifies, but 20 s does not.
                            long timeout = AppSettings.getInstance().getCachedInt() * 1000L;
                            if (timeout < 0) {
                                timeout = AppConfigConstants.configTimeout;
                            }
                            // 退后台时长超过阈值
                            if (startTime - stopTime > timeout && AppSettings.getInstance().isEnabledByDefault() && AppSettings.getInstance().getBooleanFlag()) {

                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                String text = StringDecoder.decode(new byte[]{}, new byte[]{});
                                // Skips routing while a splash is already on screen, so two are
                                // not stacked.
                                if (!ComponentManager.Companion.getInstance().getSplashService().isShowingSplash()) {
                                    ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                            .withTransition(0,0).navigation(activity);

                                }
                            }
                        }
                        // Cleared so one background period is handled only once.
                        stopTime = -1;
                    }

                    // 取消后台计时任务
                    ThreadHelper.cancelMain(emptyTask);
                    ThreadHelper.cancelMain(retryTask);
                    if (!shouldSkipActivity(activity)) {
                        // Sent after the routing decision, and only for activities not in the skip
                        // set.
                        ComponentManager.Companion.getInstance().getSplashService().onAppForeground();
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityStack.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName();
                // Reaching zero means the last visible activity stopped, so the app is treated as
                // backgrounded.
                --startedCount;
                if (startedCount == 0) {
                    // 应用进入后台
                    UsageTimer.getInstance().onConfirm();
                    stopTime = System.currentTimeMillis();

                    // Both values come from default preferences under decoded keys; a missing key
                    // gives false and 0.
                    PrefsHelper mySharedPreferences = PrefsHelper.openDefault(AppHelper.getApplication());
                    boolean b = mySharedPreferences.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                    int delay = mySharedPreferences.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);

                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String extOptCode = StringDecoder.decode(new byte[]{}, new byte[]{}) + b + delay;

                    // The timed tasks are posted only when the stored flag is false, the user is
                    // not allowed, and the delay is positive. Example: a delay of 5 posts the
                    // no-op at 5000 ms and starts the retry loop at 10000 ms.
                    if (!b && !AppSettings.getInstance().isUserAllowed()) {
                        if (delay > 0) {
                            // 启动后台计时任务
                            ThreadHelper.postMainDelayed(emptyTask, delay * 1000);
                            ThreadHelper.postMainDelayed(retryTask, 10_000L);
                        }
                    }

                    // Sent on every move to background, whether or not tasks were posted.
                    ComponentManager.Companion.getInstance().getSplashService().onAppBackground();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Keeps ActivityStack from holding destroyed activities.
                ActivityStack.getInstance().removeActivity(activity);
            }

        });
    }

    /**
     * Returns true for names in the skip set. Activities whose class name contains configProvider
     * are instead decided by a static method on the configWriter class, found by reflection. Any
     * reflection failure, including a null return that cannot be unboxed, is printed and treated
     * as not skipped.
     */
    private boolean shouldSkipActivity(Activity activity) {
        if (skipActivityNames.contains(activity.getLocalClassName())) {
            return true;
        }

        if (activity.getClass().getName().contains(AppConfigConstants.configProvider)) {
            try {
                Class<?> aClass = Class.forName(AppConfigConstants.configWriter);
                Method processWitches = aClass.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Activity.class);
                return (boolean) processWitches.invoke(null, activity);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }

    /**
     * Reposts itself every 10 s, adding 10 to retryCount each run; after three runs it holds 30.
     * The loop ends only when onActivityStarted cancels retryTask.
     */
    private void scheduleRetry() {
        retryCount += 10;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String adPosition = StringDecoder.decode(new byte[]{}, new byte[]{}) + retryCount;
        ThreadHelper.postMainDelayed(retryTask, 10_000L);
    }

    /**
     * Lazy holder: the singleton is built when this nested class is first loaded.
     */
    public static class InstanceHolder {
        private static final ForegroundTracker INSTANCE = new ForegroundTracker();

        private InstanceHolder() {}

        public static ForegroundTracker getInstance() {
            return INSTANCE;
        }
    }
}
