/*
 * Starts the CSJ SDK through a compare-and-set on initStarted, so only one caller runs
 * initialisation at a time. Callers that arrive meanwhile are either answered success at once when
 * isRunning() holds, or queued in pendingCallbacks. The SDK start callback goes through
 * notifyInitResult, which resets the flag, answers the caller's callback and empties the queue.
 * The class also requests runtime permissions on the first attached activity, reports which
 * algorithm ids it serves, and pushes a result flag into the SDK config.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class CsjSdkInitializer extends BaseTask {

    // Callbacks queued while an initialization is already in flight
    public final Set<Callback2> pendingCallbacks = new HashSet<>();
    /**
     * True from the winning execute call until notifyInitResult resets it; compareAndSet lets just
     * one concurrent caller through.
     */
    public final AtomicBoolean initStarted = new AtomicBoolean(false);

    @Override
    public void loadData(Context context, AdConfig adConfig) {
        AppLog.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Passes no callback, so only queued callbacks hear the result of this run.
        execute(context, adConfig, null);
    }

    @Override
    public void execute(final Context context, AdConfig adConfig, final Callback2 callback) {
        if (!initStarted.compareAndSet(false, true)) {
            if (callback != null) {
                // A losing caller with no callback simply returns; one with a callback is answered
                // immediately only when the task already counts as running.
                if (isRunning()) {
                    callback.onResult(true, null);
                    AppLog.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    // A HashSet keeps a callback added twice only once, so it is answered once.
                    synchronized (pendingCallbacks) {
                        pendingCallbacks.add(callback);
                    }
                    AppLog.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            return;
        }
        AppLog.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String filterTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The app id comes from getTagId. When that is empty, the first entry of the filtered test
        // list is used instead: with an empty tag id and a list [X, Y], the app id becomes X.
        String appId = adConfig.getTagId();
        if (TextUtils.isEmpty(appId)) {
            List<String> tagIdList = adConfig.getTestDeviceIdList(filterTag);
            if (tagIdList != null && tagIdList.size() > 0) {
                appId = tagIdList.get(0);
            }
        }
        if (TextUtils.isEmpty(appId)) {
            AppLog.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // This also resets initStarted, so a later execute can retry once an id is configured.
            notifyInitResult(false, StringDecoder.decode(new byte[]{}, new byte[]{}), callback);
            return;
        }
        // The numeric settings are passed to the SDK exactly as written; debug mode follows the ad
        // config.
        TTAdConfig.Builder ttAdConfigBuilder = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(adConfig.getAppName())
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(adConfig.isDebugEnabled())
                .directDownloadNetworkType(4, 3, 5, 2)
                .supportMultiProcess(true);

        AdCustomController controller = new AdCustomController(context);
        ttAdConfigBuilder.customController(controller);

        // init must come before start. The outcome is known only in start's callback, which may
        // arrive after execute has returned.
        TTAdSdk.init(context, ttAdConfigBuilder.build());
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void fail(int errCode, String errMsg) {
                String errMessage = String.format(Locale.CHINA, StringDecoder.decode(new byte[]{}, new byte[]{}), errCode, errMsg);
                AppLog.error(null, errMessage);
                notifyInitResult(false, errMessage, callback);
            }

            @Override
            public void success() {
                // start() runs before any callback is notified, so isRunning() already holds when
                // they run.
                start();
                AppLog.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                notifyInitResult(true, null, callback);
            }
        });
    }

    /**
     * Supplies device data to the SDK. The phone-state permission is refused and alist() returns
     * false, while the IMEI comes from DeviceInfo2 and the OAID from AdSdkManager's extra params.
     */
    public static final class AdCustomController extends TTCustomController {

        public Context appContext;

        public AdCustomController(Context context) {
            // Keeps the application context so that the controller never holds an Activity alive.
            this.appContext = context.getApplicationContext();
        }

        @Override
        public boolean isCanUsePhoneState() {
            return false;
        }

        @Override
        public String getDevImei() {
            return DeviceInfo2.getImei(appContext);
        }

        @Override
        public boolean alist() {
            return false;
        }

        @Override
        public String getDevOaid() {
            return AdSdkManager.getExtraParams().getOaid();
        }

    }

    /**
     * Resets the flag first, so a callback that calls execute again starts a fresh attempt. The
     * direct callback is answered before any queued ones. The queue is then cleared, so each
     * queued callback receives this result once.
     */
    public final void notifyInitResult(boolean isSuccessful, String errorMessage, Callback2 callback) {
        initStarted.set(false);
        if (callback != null) {
            callback.onResult(isSuccessful, errorMessage);
        }
        synchronized (pendingCallbacks) {
            if (pendingCallbacks.size() > 0) {
                for (Callback2 cb : pendingCallbacks) {
                    cb.onResult(isSuccessful, errorMessage);
                }
                pendingCallbacks.clear();
            }
        }
    }

    @Override
    public boolean isSilent() {
        return true;
    }

    @Override
    public void onActivityAttached(Activity activity) {
        super.onActivityAttached(activity);
        // Runtime permissions exist only from API 23. Only the missing ones among the four checked
        // are requested, with request code 1025.
        if (enabled) {
            if (Build.VERSION.SDK_INT >= 23) {
                ArrayList<String> requestList = new ArrayList<>();
                if (activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
                    requestList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                if (activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
                    requestList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                if (activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
                    requestList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                if (activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
                    requestList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                if (requestList.size() > 0) {
                    String[] permissionArray = new String[requestList.size()];
                    requestList.toArray(permissionArray);
                    activity.requestPermissions(permissionArray, 1025);
                }
            }
        }
        // Cleared regardless of what happened above, so only the first attached activity can
        // trigger the request.
        enabled = false;
    }

    @Override
    public String getLogTag() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public boolean isEnabledFor(int algorithmId) {
        // Returns true only for ids 2, 4, 6, 8 and 12; any other id, including a negative one,
        // gives false.
        return algorithmId == 2 ||
                algorithmId == 4 ||
                algorithmId == 6 ||
                algorithmId == 8 ||
                algorithmId == 12;
    }

    @Override
    public boolean isDisabledFor(int algorithmId) {
        // Returns true only for ids 2 and 5.
        return algorithmId == 2 ||
                algorithmId == 5;
    }

    @Override
    public void logResult(boolean isSuccessful) {
        // Builds a one-element array holding two decoded keys; the second value is one of two
        // decoded strings, chosen by isSuccessful. If put throws, the object is not added, and
        // "[]" is still sent to the SDK.
        JSONArray array = new JSONArray();
        try {
            JSONObject json1 = new JSONObject();
            json1.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            json1.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isSuccessful ? StringDecoder.decode(new byte[]{28}, new byte[]{}) : StringDecoder.decode(new byte[]{29}, new byte[]{}));
            array.put(json1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String ad1config = array.toString();
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .data(ad1config)
                .build());
        AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}) + isSuccessful);
    }

}
