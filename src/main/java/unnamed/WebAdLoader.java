/*
 * Drives the ads of a web page by ad key and reports each ad's life back as JSON strings. loadAd
 * creates one AdController per key, or reuses the one kept in loaders, and each listener event
 * writes a numeric state code into the payload before passing it to the callback. onSuccess marks
 * the key in loadedFlags, and showIfLoaded requires that mark before showing. runWhenReady parks a
 * runnable in pendingTasks, which onError runs for the pending-task error code and onExpose drops.
 * The loading flag and the last load time are static, so every instance shares them.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.statistics.SensorsMustangAD;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAdLoader {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Shared by all instances: set by an exposure, cleared by a non-pending error or by the next
     * onLoaded, which also stamps lastLoadTime.
     */
    private static long lastLoadTime = 0L;
    private static boolean loading = false;
    /**
     * One controller per ad key; no entry is removed in this class, so a key keeps its controller
     * and that controller's listener for the life of this loader.
     */
    private HashMap<String, AdController> loaders = new HashMap<>();
    /**
     * True only after onSuccess for the latest load of the key; loadAd resets it to false.
     */
    private HashMap<String, Boolean> loadedFlags = new HashMap<>();
    /**
     * Runnables from runWhenReady, run by onError for the pending-task code and discarded on
     * exposure.
     */
    private HashMap<String, Runnable> pendingTasks = new HashMap<>();
    private Activity activity;
    /**
     * Set by release; only showAd and addPendingTask check it, so loads, pause, resume and
     * callbacks go on working.
     */
    private boolean released;

    public WebAdLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * 释放资源
     */
    public void release() {
        released = true;
    }

    /**
     * Returns the key's controller after starting a load, or null when params is null. A reused
     * controller keeps the listener built on its first call, so its events still go to that call's
     * callback and payload, not to the callback passed now.
     */
    public AdController loadAd(JSONObject params, StringCallback callback) throws JSONException {
        if (params == null) {
            return null;
        }
        if (loaders == null) {
            return null;
        }

        // An absent key gives an empty string, which still gets a controller of its own.
        String adKey = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Built on every call, but only the listener of a newly created controller keeps it; it
        // holds the ad key plus the latest state code, which each event overwrites.
        JSONObject payload = new JSONObject();
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adKey);
        //复用之前的
        AdController controller = loaders.get(adKey);
        // Reset before loading so showIfLoaded waits for a fresh onSuccess: after a success,
        // another loadAd makes the key unshowable until success comes again.
        loadedFlags.put(adKey, false);
        if (controller == null) {
            AdRequest request = new AdRequest();
            request.setActivity(activity);
            request.setAdKey(adKey);

            // Codes sent to the callback: 1 success, 2 failed, 3 click, 4 expose, 5 error, 6
            // loaded, 7 close, 8 retry, 9 timeout, 10 complete.
            controller = ComponentManager.Companion.getInstance().getAdProvider().createAdController(request, new AdControllerListener() {
                @Override
                public void onExpose() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // Once the ad is exposed, a queued task is discarded without running.
                    if (pendingTasks.get(adKey) != null) {
                        pendingTasks.remove(adKey);
                    }
                    try {

                        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
                        callback.onResult(payload.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Marks a show in progress; the next onLoaded clears the mark and records the
                    // time.
                    setLoading(true);
                    // Show tracking runs only for channels starting with a decoded prefix; it
                    // reads the controller back from loaders, where it is stored once creation
                    // returns.
                    if (AppConfig.channel.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        SensorsMustangAD.Companion sensors = SensorsMustangAD.Companion;
                        sensors.getInstance().trackAdShow(loaders.get(adKey));
                        sensors.getInstance().trackAdImpression(loaders.get(adKey));
                        sensors.getInstance().trackAdShowWithKey(loaders.get(adKey), adKey);
                    }
                }

                @Override
                public void onClick() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    try {

                        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
                        callback.onResult(payload.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(AdRequestError error) {
                    super.onError(error);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // The pending-task code is not reported to the callback and leaves the loading
                    // flag alone; it only runs and discards the queued runnable, if there is one.
                    // Any other error sends code 5 and clears the flag.
                    if (error.getCode() == ComponentManager.Companion.getInstance().getErrorCodes().getPendingTaskCode()) {
                        // this error code hands over to the task queued for the ad key
                        Runnable runnable = pendingTasks.get(adKey);
                        if (runnable != null) {
                            runnable.run();
                            pendingTasks.remove(adKey);
                        }
                    } else {
                        try {

                            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
                            callback.onResult(payload.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        setLoading(false);
                    }

                }

                @Override
                public void onTimeout() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    try {

                        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
                        callback.onResult(payload.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(String message) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String failMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                    try {
                        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                        callback.onResult(payload.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoaded() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    try {
                        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
                        callback.onResult(payload.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Time is stamped only when a show set the flag: an exposure followed by
                    // onLoaded at time t gives loading false and lastLoadTime t, while onLoaded
                    // with the flag already false changes neither.
                    if (isLoading()) {
                        setLoading(false);
                        setLastLoadTime(System.currentTimeMillis());
                    }
                }

                @Override
                public void onRetry() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    try {

                        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 8);
                        callback.onResult(payload.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClose() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    try {
                        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 7);
                        callback.onResult(payload.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onComplete() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    try {

                        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 10);
                        callback.onResult(payload.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess() {
                    // Set before the callback so that a show requested from inside the callback
                    // already finds the key loaded.
                    loadedFlags.put(adKey, true);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    try {

                        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                        callback.onResult(payload.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            String createdMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + adKey;

            // Stored only after creation, so the listener's loaders.get calls read this
            // controller.
            loaders.put(adKey, controller);
        }
        //加载广告

        controller.load();
        return controller;
    }

    /**
     * True only when the key is non-empty and has a controller, which is then resumed; pauseAd
     * follows the same rule.
     */
    public boolean resumeAd(JSONObject params) {
        if (params == null) {
            return false;
        }
        String adKey = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(adKey)) {
            AdController controller = loaders.get(adKey);
            if (controller != null) {
                controller.resume();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return true;
            }
        }
        return false;
    }

    public boolean pauseAd(JSONObject params) {
        if (params == null) {
            return false;
        }
        String adKey = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(adKey)) {
            AdController controller = loaders.get(adKey);
            if (controller != null) {
                controller.pause();
                StringDecoder.decode(new byte[]{}, new byte[]{});

                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing for a key loadAd has not created; otherwise queues the runnable and attaches
     * the controller on the main thread.
     */
    public void runWhenReady(JSONObject params, Runnable runnable) {

        if (params == null) {
            return;
        }
        if (loaders == null) {
            return;
        }
        String adKey = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

        AdController controller = loaders.get(adKey);
        if (controller != null) {
            ThreadHelper.runOnMain(() -> addPendingTask(adKey, runnable, controller), false);
        }

    }

    public void showIfLoaded(JSONObject params) throws JSONException {
        if (loaders == null) {
            return;
        }
        String adKey = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdController controller = loaders.get(adKey);
        // Boolean.TRUE.equals treats a key with no flag as not loaded instead of unboxing null.
        if (controller != null && Boolean.TRUE.equals(loadedFlags.get(adKey))) {
            ThreadHelper.runOnMain(() -> showAd(controller), false);
        }

    }

    /**
     * Shows on whichever activity is in front, falling back to the activity given to the
     * constructor when none is found.
     */
    private void showAd(AdController controller) {
        if (released) {
            return;
        }
        Activity hook = ActivityUtils.getTopActivity();
        if (hook == null) {
            controller.show(activity);
        } else {
            controller.show(hook);
        }
    }

    /**
     * A second call for the same key replaces the earlier runnable, so only the latest task can
     * run.
     */
    private void addPendingTask(String adKey, Runnable runnable, AdController controller) {
        if (released) {
            return;
        }
        pendingTasks.put(adKey, runnable);
        controller.attach(activity);
    }

    public static long getLastLoadTime() {
        return lastLoadTime;
    }

    /**
     * Returns the value just stored, as setLoading does.
     */
    public static long setLastLoadTime(long lastLoadTime) {
        return WebAdLoader.lastLoadTime = lastLoadTime;
    }

    public static boolean isLoading() {
        return loading;
    }

    public static boolean setLoading(boolean loading) {
        return WebAdLoader.loading = loading;
    }


}
