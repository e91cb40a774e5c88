/*
 * Loads a primary ad and an optional backup ad into the same container and merges their callbacks
 * into a single AdLoadingListener. loadAds builds one aggregating AdEventListener that both ads'
 * provider callbacks forward into, and shared atomic flags record which ad loaded or failed and
 * whether a load or timeout was already reported. startTimers arms main-thread callbacks that
 * first open a window for reporting the backup ad and later fire an overall timeout. A lock
 * ensures that a delivered load suppresses the timeout notification and that a fired timeout drops
 * later loads. show picks the loaded ad with the higher eCPM, keeps the primary on ties, displays
 * it and arms a separate show timeout.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class DualAdController {
    public final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Created by loadFirstAd; show picks it when notified is set.
     */
    private AdController firstAd;
    private AdController backupAd;
    /**
     * The ad chosen by the last show call, or null when neither ad had loaded; onShowTimeout acts
     * on it.
     */
    private AdController currentAd;

    /**
     * Receives the merged outcome; every call into it from this class is null-checked, so events
     * arriving before setListener are dropped.
     */
    private AdLoadingListener listener;
    /**
     * Built by loadAds; both ads' callbacks and onDelayElapsed feed into this one instance.
     */
    private AdEventListener adListener;
    /**
     * Delay in seconds from AdConfigReader, read lazily; -1 means it has not been read yet.
     */
    private int cachedDelay = -1;

    /**
     * Seconds recorded by the timer callbacks; stays -1 until onDelayElapsed or onTimeout runs,
     * which keeps the backup ad's load check false before then.
     */
    private final AtomicInteger elapsedSeconds = new AtomicInteger(-1);
    /**
     * Set once the merged load has been delivered to listener; onTimeout skips its notification
     * while it is true.
     */
    private final AtomicBoolean timedOut = new AtomicBoolean(false);
    /**
     * Set when the first ad reports a load.
     */
    private final AtomicBoolean notified = new AtomicBoolean(false);
    private final AtomicBoolean backupLoaded = new AtomicBoolean(false);
    /**
     * This flag and backupFailed are set by the String overloads of onAdFailed and read together
     * to detect that every ad failed.
     */
    private final AtomicBoolean firstFailed = new AtomicBoolean(false);
    private final AtomicBoolean backupFailed = new AtomicBoolean(false);
    /**
     * Set by onTimeout when the timeout fires before any load was delivered; after that the
     * aggregator drops load events.
     */
    private final AtomicBoolean firstLoaded = new AtomicBoolean(false);
    /**
     * Serialises the aggregator's onAdLoaded with onTimeout, so their checks of timedOut and
     * firstLoaded cannot interleave.
     */
    private final Object lock = new Object();
    /**
     * True when loadAds got a non-empty backup id; selects which failure rule the aggregator
     * applies.
     */
    private final AtomicBoolean hasBackup = new AtomicBoolean(false);
    /**
     * Runs the load-phase callbacks from startTimers; cancelTimers clears only this handler.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs the show timeout armed by show; the first ad's failure and display callbacks clear it,
     * and so does show before re-arming it.
     */
    private final Handler timerHandler = new Handler(Looper.getMainLooper());

    /**
     * Outer callbacks receiving the merged result of both ads.
     */
    public interface AdLoadingListener {
        void onAdDismissed();
        void onAllAdsFailed();
        void onTimeout();
        void onAdClosed();
        void onLoadingChanged(boolean isLoading);
        void onAdLoaded();
    }
    /**
     * Per-ad events; both ads' provider listeners forward into the same implementation built by
     * loadAds.
     */
    public interface AdEventListener {
        void onAdSkipped();
        void onStateChanged(boolean isVisible);
        void onStatusChanged(boolean isVisible);
        void onAdCloseRequested();
        void onVisibilityChanged(boolean isVisible);
        void onAdClicked();
        void onAdFailed(String error);
        void onAdLoaded();
    }

    /**
     * Builds a preloading request for the primary ad in target, wraps its provider callbacks so
     * they update the shared flags before forwarding, and starts loading immediately.
     */
    private void loadFirstAd(Context context, String adRes, ViewGroup target, @NonNull AdEventListener listener) {
        AdRequest request = new AdRequest();
        request.setContext(context);
        request.setAdPosition(adRes);
        request.setContainer(target);
        request.setPreload(true);
        request.setScene(StringDecoder.decode(new byte[]{},
                new byte[]{}));

        firstAd = ComponentManager.Companion.getInstance().getAdProvider().createAd(request, new AdControllerListener() {

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onAdSkipped() {
                super.onAdSkipped();
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                listener.onAdSkipped();
            }

            // This overload clears the show timer and asks to close, which the aggregator turns
            // into onAdClosed; it neither sets firstFailed nor runs the all-failed check.
            @Override
            public void onAdFailed(AdRequestError error) {
                super.onAdFailed(error);
                timerHandler.removeCallbacksAndMessages(null);
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                String msg = StringDecoder.decode(new byte[]{},
                        new byte[]{}) + error.getMessage() +
                        StringDecoder.decode(new byte[]{},
                        new byte[]{});

                listener.onAdCloseRequested();
            }

            @Override
            public void onAdFailed(String error) {
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                String msg = StringDecoder.decode(new byte[]{},
                        new byte[]{}) + error;
                timerHandler.removeCallbacksAndMessages(null);
                // Set before forwarding, since the aggregator's onAdFailed reads it to decide
                // whether every ad has failed.
                firstFailed.set(true);
                listener.onAdFailed(error);
            }

            // True only when the ad and its info exist and the provider matches the info's source
            // id; the result is passed on as the flag of the display callbacks.
            public boolean isValid() {
                return firstAd != null &&
                        firstAd.getAdInfo() != null &&
                        ComponentManager.Companion.getInstance().getAdProvider()
                                .isSourceMatched(firstAd.getAdInfo().getSourceId());
            }
            @Override
            public void onVisibilityChanged() {
                // Any of these display signals from the primary ad cancels the pending show
                // timeout.
                timerHandler.removeCallbacksAndMessages(null);
                listener.onVisibilityChanged(isValid());
            }

            @Override
            public void onStateChanged() {
                timerHandler.removeCallbacksAndMessages(null);
                listener.onStateChanged(isValid());
            }

            @Override
            public void onStatusChanged() {
                timerHandler.removeCallbacksAndMessages(null);
                listener.onStatusChanged(isValid());
            }

            @Override
            public void onAdLoaded() {
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                // Marks the first ad as showable for show; its load is forwarded at once, unlike
                // the backup's.
                notified.set(true);
                listener.onAdLoaded();
            }
        });
        String msg = StringDecoder.decode(new byte[]{},
                new byte[]{}) + adRes +
                StringDecoder.decode(new byte[]{},
                new byte[]{});

        startAd(firstAd);
    }

    /**
     * Same wiring as loadFirstAd for the backup ad, except its display callbacks leave the show
     * timer alone and its load is forwarded only once the delay window has passed.
     */
    private void loadBackupAd(Context context, String adRes, ViewGroup target, AdEventListener listener) {
        AdRequest request = new AdRequest();
        request.setContext(context);
        request.setAdPosition(adRes);
        request.setContainer(target);
        request.setPreload(true);
        request.setScene(StringDecoder.decode(new byte[]{},
                new byte[]{}));

        backupAd = ComponentManager.Companion.getInstance().getAdProvider().createAd(request, new AdControllerListener() {

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onAdSkipped() {
                super.onAdSkipped();
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                listener.onAdSkipped();
            }

            public boolean isValid() {
                return backupAd != null &&
                        backupAd.getAdInfo() != null &&
                        ComponentManager.Companion.getInstance().getAdProvider()
                                .isSourceMatched(backupAd.getAdInfo().getSourceId());
            }

            @Override
            public void onAdFailed(String error) {
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                String msg = StringDecoder.decode(new byte[]{},
                        new byte[]{}) + error;
                // Set before forwarding so the aggregator sees both failure flags when it checks.
                backupFailed.set(true);
                listener.onAdFailed(error);
            }

            @Override
            public void onVisibilityChanged() {
                listener.onVisibilityChanged(isValid());
            }

            @Override
            public void onStateChanged() {
                listener.onStateChanged(isValid());
            }

            @Override
            public void onStatusChanged() {
                listener.onStatusChanged(isValid());
            }

            @Override
            public void onAdLoaded() {
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                // Recorded even when not forwarded, so onDelayElapsed, the failure path and show
                // can still pick this ad up later.
                backupLoaded.set(true);
                // Example: with getTimeout() at 3000, elapsedSeconds is -1 before any timer, so
                // -1000 >= 3000 fails and the load waits; once onDelayElapsed stores 3, 3000 >=
                // 3000 passes and the load is forwarded.
                if (elapsedSeconds.get()*1000 >= getTimeout()){
                    listener.onAdLoaded();
                }
            }

        });
        String msg = StringDecoder.decode(new byte[]{},
                new byte[]{}) + adRes;
        startAd(backupAd);
    }

    /**
     * Builds the aggregator, records whether a backup id was given, then starts the primary load
     * followed by the backup load.
     */
    public void loadAds(@NonNull Context context, @NonNull String firstAdId, @Nullable String backupAdId, @NonNull ViewGroup target) {
        adListener =
            new AdEventListener() {
                public boolean clicked = false;

                // State, status and visibility changes all end here, passing the ad's validity
                // result on as the onLoadingChanged flag.
                private void notifyLoadingChanged(boolean isVisible) {
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    if (listener != null) {
                        listener.onLoadingChanged(isVisible);
                    }
                }

                @Override
                public void onAdSkipped() {
                    if (listener != null) {
                        listener.onAdDismissed();
                    }
                }

                @Override
                public void onStateChanged(boolean isVisible) {
                    notifyLoadingChanged(isVisible);
                }

                @Override
                public void onStatusChanged(boolean isVisible) {
                   notifyLoadingChanged(isVisible);
                }

                @Override
                public void onAdCloseRequested() {
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }

                @Override
                public void onVisibilityChanged(boolean visible) {
                    notifyLoadingChanged(visible);
                }

                @Override
                public void onAdClicked() {
                    clicked = true;
                }

                @Override
                public void onAdLoaded() {
                    // Delivers the merged load at most once, since timedOut is set right after
                    // delivery. With a null listener nothing is delivered and timedOut stays
                    // false, so a later timeout can still notify.
                    synchronized (lock) {
                        if (firstLoaded.get()) return; // 首家已超时 → 忽略
                        // Stops the pending delay and timeout callbacks once a load is being
                        // reported.
                        cancelTimers();
                        if (listener != null) {
                            if (!timedOut.get()) {
                                StringDecoder.decode(new byte[]{},
                                        new byte[]{});
                                StringDecoder.decode(new byte[]{},
                                        new byte[]{});
                                listener.onAdLoaded();
                                timedOut.set(true);
                            }
                        }
                    }
                }

                @Override
                public void onAdFailed(String error) {
                    // With a backup, all-failed needs both failure flags; if one ad failed while
                    // the other has already loaded, the load is reported at once instead of
                    // waiting for the timers. Without a backup, the first ad's failure alone ends
                    // the attempt.
                    if (hasBackup.get()) {
                        if (firstFailed.get() && backupFailed.get()) {
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{});
                            String msg = StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + error;
                            cancelTimers();
                            if (listener != null) {
                                listener.onAllAdsFailed();
                            }
                        } else if (notified.get() || backupLoaded.get()) {
                            cancelTimers();
                            if (listener != null) {
                                // Calls this aggregator's own onAdLoaded, so the lock and the
                                // once-only guard still apply.
                                onAdLoaded();
                            }
                        }
                    } else {
                        if (firstFailed.get()) {
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{});
                            String msg = StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + error;
                            cancelTimers();
                            if (listener != null) {
                                listener.onAllAdsFailed();
                            }
                        }
                    }
                }
            };
        // TextUtils.isEmpty treats both a null and an empty id as no backup.
        if (!TextUtils.isEmpty(backupAdId)) {
            hasBackup.set(true);
        }
        loadFirstAd(context, firstAdId, target, adListener);
        if (hasBackup.get()) {
            loadBackupAd(context, backupAdId, target, adListener);
        }
    }

    /**
     * Chooses which loaded ad to display. Example: first ad eCPM 1.2 and backup 1.5 picks the
     * backup; equal values keep the first ad because the comparison is strict.
     */
    public void show(Activity act) {
        // Reset so that a call with nothing loaded leaves currentAd null.
        currentAd = null;
        if (notified.get()) {
            currentAd = firstAd;
        }
        if (backupLoaded.get()) {
            if (currentAd == null) {
                currentAd = backupAd;
                String msg = StringDecoder.decode(new byte[]{},
                        new byte[]{}) + getTimeout()
                        + StringDecoder.decode(new byte[]{},
                        new byte[]{});
            } else {
                double e = currentAd.getAdInfo().getEcpm();
                double e3 = backupAd.getAdInfo().getEcpm();
                String msg = StringDecoder.decode(new byte[]{},
                        new byte[]{}) + e +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + e3;
                if (e3 > e) {
                    currentAd = backupAd;
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                }
            }
        }
        if (currentAd != null) {
            // prepareShow runs on the chosen ad before show.
            currentAd.prepareShow();
            currentAd.show(act);
            String name = "";
            if (currentAd.getAdInfo() != null) {
                name = currentAd.getAdInfo().getAdSourceName();
            }
            String msg = StringDecoder.decode(new byte[]{},
                    new byte[]{}) + name;
            // Show timeout in seconds from RemoteConfig; -1 disables it, any other value replaces
            // an earlier pending show timer.
            int delay = RemoteConfig.getInstance().getCachedCount();
            if (delay != -1) {
                timerHandler.removeCallbacksAndMessages(null);
                timerHandler.postDelayed(() -> onShowTimeout(delay), delay * 1000L);
            }else {
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
            }
        } else {
            // Nothing to show, so any leftover show timer is cleared.
            timerHandler.removeCallbacksAndMessages(null);
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
        }
    }

    /**
     * Hands the show timeout to whichever ad show picked; does nothing if none was picked.
     */
    private void onShowTimeout(int delay) {
        String msg = StringDecoder.decode(new byte[]{},
                new byte[]{}) + delay + StringDecoder.decode(new byte[]{},
                new byte[]{});
        if (currentAd != null) {
            currentAd.handleShowTimeout();
        }
    }

    /**
     * Fires after the full RemoteConfig timeout in ms; oot / 1000 truncates, so 5500 stores 5. If
     * no load has been delivered yet it marks the timeout and tells listener, otherwise nothing is
     * reported.
     */
    private void onTimeout(int oot) {
        elapsedSeconds.set(oot / 1000);
        String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + elapsedSeconds.get()
                + StringDecoder.decode(new byte[]{},
                new byte[]{});
        synchronized (lock) {
            if (!timedOut.get()) {
                firstLoaded.set(true);           // 记录“首家已超时”
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                if (listener != null) listener.onTimeout();
            }
        }
    }

    /**
     * Runs 10 ms before the capped delay from getTimeout; it stores the elapsed seconds that the
     * backup's load check compares against and reports a backup that already loaded during the
     * wait. Example: a delay of 2000 stores 2.
     */
    private void onDelayElapsed(int delay) {
        String msg = StringDecoder.decode(new byte[]{},
                new byte[]{}) + delay + StringDecoder.decode(new byte[]{},
                new byte[]{});
        elapsedSeconds.set(delay / 1000);
        if (backupLoaded.get()) {
            adListener.onAdLoaded();
        }
    }

    /**
     * JSON-mapped pair of a user-group string and a timeout value.
     */
    public static class AdTimeoutConfig {
        @JSONField(name = "userGroup")
        public String userGroup;
        @JSONField(name = "timeout")
        public int timeout;

        /**
         * Splits userGroup on the decoded separator, or returns null when userGroup is absent.
         */
        public String[] splitUserGroups() {
            return userGroup != null
                    ? userGroup.split(StringDecoder.decode(new byte[]{},
                    new byte[]{}))
                    : null;
        }
    }

    /**
     * Releases both ads and drops the references, so a second call skips ads already released.
     */
    public void destroy() {
        if (firstAd != null) {
            firstAd.destroy();
            firstAd = null;
        }
        if (backupAd != null) {
            backupAd.destroy();
            backupAd = null;
        }
    }

    /**
     * Used for both ads despite the parameter name; prepares and then loads the given ad.
     */
    private void startAd(AdController firstAd) {
        firstAd.prepare();
        firstAd.load();
    }

    public void setListener(AdLoadingListener listener) {
        this.listener = listener;
    }

    /**
     * Clears only the load-phase callbacks on mainHandler; the show timer on timerHandler is
     * untouched.
     */
    public void cancelTimers() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Arms the load-phase timers, replacing any earlier ones. Example: a cached delay of 2 s with
     * a remote timeout of 5000 ms gives getTimeout() 2000, so onDelayElapsed runs at 1990 ms and
     * onTimeout at 5000 ms; 8 s is capped to 5000, giving 4990 and 5000 ms.
     */
    public void startTimers() {
        cancelTimers();
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        int timeout = RemoteConfig.getInstance().getTimeout();
        int delay = getTimeout();
        // With no positive delay, onDelayElapsed is never scheduled.
        if (delay>0){
            mainHandler.postDelayed(() -> onDelayElapsed(delay), delay - 10);
        }
        mainHandler.postDelayed(() -> onTimeout(timeout), timeout);
    }

    /**
     * Delay window in ms: the cached delay in seconds times 1000, capped at the RemoteConfig
     * timeout. Example: 3 s with a 5000 ms timeout gives 3000, while 6 s gives 5000.
     */
    private int getTimeout() {
        int delayMs = getCachedDelay() * 1000;
        int timeout = RemoteConfig.getInstance().getTimeout();
        return delayMs >= timeout ? timeout : delayMs;
    }

    /**
     * Reads AdConfigReader once and caches the value; a stored -1 makes the next call read it
     * again.
     */
    public int getCachedDelay() {
        if (cachedDelay == -1) {
            cachedDelay = AdConfigReader.getInstance().getTimeout();
        }
        return cachedDelay;
    }

    /**
     * Null until show has picked an ad.
     */
    public AdController getCurrentAd() {
        return currentAd;
    }
}
