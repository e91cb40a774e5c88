/*
 * Obtains the device OAID, caches it in preferences and passes it to the ad SDK extras before
 * running a caller's callback. The singleton restores the cached ID and two persisted flags, and
 * fetchOaid then reuses the cache, skips after a recorded failure, or starts a timed foreground
 * request. requestOaid asks a configured URL through OaidRequester, or MiitHelper when no URL is
 * set. Foreground outcomes go to reportResult, which sends at most one analytics event and clears
 * the shared start time. Background refreshes only update the cache.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.bun.miitmdid.core.ErrorCode;

import com.talratra.guang.base.utils.MiitHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class OaidManager {
    private String oaid;
    private PrefsHelper storage;
    /**
     * Held in memory only, so each instance starts at most one background refresh.
     */
    private boolean requested = false;
    private boolean reported;
    /**
     * Persisted; once true and while no OAID is cached, fetchOaid never starts a foreground
     * request again.
     */
    private boolean failed;
    private static volatile OaidManager instance;

    /**
     * Restoring these values lets a result from an earlier run decide which path fetchOaid takes.
     */
    public OaidManager(Context context) {
        storage = new PrefsHelper(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        oaid = storage.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        reported = storage.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        failed = storage.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public void fetchOaid(final Context context, final Runnable onOaidReady) {
        // With a cached ID the callback runs synchronously right away, and a background refresh
        // may then replace the cache for later calls.
        if (!TextUtils.isEmpty(this.oaid)) {
            AppLog.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.oaid);
            onOaidReady(this.oaid, onOaidReady);
            requestOnce(context);
        } else if (this.failed) {
            AppLog.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            UserInfoManager.getInstance().scheduleLoad(4);
            requestOnce(context);
        } else if (requestStartTime == -1) {
            requestStartTime = SystemClock.elapsedRealtime();
            requestOaid(context, false, onOaidReady);
        }
    }

    /**
     * The ad SDK receives the ID before the callback runs, and the ID is persisted only
     * afterwards.
     */
    private void onOaidReady(final String oaid2, final Runnable runnable) {
        AdSdkManager.putExtra(oaid2);
        if (runnable != null) {
            runnable.run();
        }
        this.storage.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), oaid2);
        UserInfoManager.getInstance().scheduleLoad(3);
    }

    // -1 while no reported OAID request is pending
    public static long requestStartTime = -1;

    /**
     * The requested flag keeps repeated fetchOaid calls on the cached or failed paths down to a
     * single background request per instance.
     */
    private void requestOnce(Context context) {
        if (!this.requested) {
            this.requested = true;
            requestOaid(context, true, null);
        }
    }

    /**
     * With background true, success only updates the extra, the field and the cache, and errors
     * are ignored. With background false, every outcome goes through reportResult and onOaidReady
     * runs only on success. isBlocked returns false, so the config URL alone picks the source.
     */
    private void requestOaid(final Context context, final boolean background, final Runnable onOaidReady) {
        AdConfig config = AdSdkManager.getConfig();
        if (isBlocked() || config == null || TextUtils.isEmpty(config.getOaidUrl())) {
            String manufacturer = Build.MANUFACTURER;
            // A null manufacturer is replaced by a fixed string so the comparisons below never see
            // null.
            String szLowerCaseManuFacturer = manufacturer == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : manufacturer.trim();
            // The trimmed manufacturer is compared case-insensitively with two fixed names.
            // Matching devices never reach MiitHelper; a foreground request reports
            // INIT_ERROR_MANUFACTURER_NOSUPPORT instead.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(szLowerCaseManuFacturer) || StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(szLowerCaseManuFacturer)) {
                if (!background) {
                    reportResult(context, ErrorCode.INIT_ERROR_MANUFACTURER_NOSUPPORT, "");
                    UserInfoManager.getInstance().scheduleLoad(4);
                    return;
                }
                return;
            }
            new MiitHelper(new MiitHelper.Callback() {

                @Override
                public void onSuccess(@NonNull String oaid) {
                    if (background) {
                        AdSdkManager.putExtra(oaid);
                        OaidManager.this.oaid = oaid;
                        OaidManager.this.storage.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), oaid);
                    } else {
                        OaidManager.this.reportResult(context, 200, oaid);
                        OaidManager.this.onOaidReady(oaid, onOaidReady);
                    }
                }

                @Override
                public void onError(int errorCode) {
                    if (!background) {
                        OaidManager.this.reportResult(context, errorCode, "");
                        UserInfoManager.getInstance().scheduleLoad(4);
                    }
                }
            }).getDeviceIds(context);
            return;
        }
        // Reached only when a config exists with a non-empty OAID URL; the callbacks handle
        // results the same way as the MiitHelper ones above.
        new OaidRequester(new OaidRequester.Callback() {

            @Override
            public void onSuccess(@NonNull String oaid) {
                if (background) {
                    AdSdkManager.putExtra(oaid);
                    OaidManager.this.oaid = oaid;
                    OaidManager.this.storage.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), oaid);
                } else {
                    OaidManager.this.reportResult(context, 200, oaid);
                    OaidManager.this.onOaidReady(oaid, onOaidReady);
                }
            }

            @Override
            public void onFailure(int errorCode) {
                if (!background) {
                    OaidManager.this.reportResult(context, errorCode, "");
                    UserInfoManager.getInstance().scheduleLoad(4);
                }
            }
        }).init(context, config.getOaidUrl());
    }

    private boolean isBlocked() {
        return false;
    }

    /**
     * Called only for foreground requests. costTime depends on requestStartTime set in fetchOaid:
     * a start at 10000 ms and a result at 10350 ms give 350. Resetting the time to -1 lets the
     * next fetchOaid start a new request.
     */
    private void reportResult(Context context, int errorCode, String oaid2) {
        long costTime = SystemClock.elapsedRealtime() - requestStartTime;
        AppLog.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + costTime + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + oaid2);
        requestStartTime = -1;
        // A persisted flag guards the event, so it is sent at most once and later results are only
        // logged.
        if (!this.reported) {
            JSONObject props = new JSONObject();
            try {
                props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), costTime);
                props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorCode == 200);
                // A failure carries a message chosen by error code, either MiitHelper.ERROR_CALL
                // or one of four init errors, and any other code keeps the default. A success
                // carries the OAID itself.
                if (errorCode != 200) {
                    String message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    if (errorCode != MiitHelper.ERROR_CALL) {
                        if (errorCode == ErrorCode.INIT_ERROR_MANUFACTURER_NOSUPPORT) {
                            message = StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else if (errorCode == ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT) {
                            message = StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else if (errorCode == ErrorCode.INIT_ERROR_LOAD_CONFIGFILE) {
                            message = StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else if (errorCode == ErrorCode.INIT_HELPER_CALL_ERROR) {
                            message = StringDecoder.decode(new byte[]{}, new byte[]{});
                        }
                    } else {
                        message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                    props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
                } else {
                    props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), oaid2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StatisticsTracker.getInstance().trackScreenWithData(StringDecoder.decode(new byte[]{}, new byte[]{}), props);
            this.storage.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            this.reported = true;
            // Only a 500 while the network is connected marks the device as failed. Because this
            // sits inside the reported check, it can happen only on the first reported result.
            if (errorCode == 500 && DeviceInfo.isNetworkConnected(context)) {
                this.failed = true;
                this.storage.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            }
        }
    }

    /**
     * Double-checked locking over the volatile field; only the first call's context is used to
     * build the instance.
     */
    public static OaidManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager(context);
                }
            }
        }
        return instance;
    }
}
