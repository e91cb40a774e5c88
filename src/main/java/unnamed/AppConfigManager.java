/*
 * Keeps one process-wide copy of the app config and the account user info, fetched through
 * AccountApiClient and saved as JSON in an MMKV store. A config request runs from requestConfig to
 * getCached on the main thread, and then to a single network call. Its response or error is posted
 * back to the main thread, where onConfigLoaded, onConfigError or requestFailed notifies and
 * clears the queued callbacks and resets the requesting flag. getConfig and getUserInfo read the
 * in-memory field first, then fall back to MMKV and fill the field. The class also passes WeChat
 * and Alipay logins to LoginManager and records user-id changes in Sensors analytics and prefs.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;
import com.syvetor.basis.componentprovider.push.IPushService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AppConfigManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile AppConfigManager instance;

    private final IPushService pushService;

    /**
     * Set by saveUserInfo, or lazily by getUserInfo from MMKV; it stays null until one of them
     * finds data.
     */
    private AccountUserInfo cachedUserInfo;

    /**
     * Set by saveConfig, or lazily by getConfig; once it is non-null, getCached answers from it
     * without any network call.
     */
    private AppConfig cachedConfig;

    /**
     * True from the moment getCached starts a request until onConfigLoaded, requestFailed or
     * onConfigError resets it, so overlapping callers share one request.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);

    /**
     * Plain ArrayList of callers waiting on the in-flight request; it is changed in getCached and
     * in the handlers that onConfigResponse and onRequestError post to the main thread.
     */
    private List<ConfigCallback> pendingCallbacks = new ArrayList<>();

    /** Told the app config from the account server (requestConfig); not the ad-position ConfigCallback. */
    public interface ConfigCallback {
        void onSuccess(AppConfig config);

        void onError(String message);
    }


    private AppConfigManager() {
        pushService = ComponentManager.Companion.getInstance().getPushService();
    }


    /**
     * Runs on the main thread, posted by onConfigResponse; a missing or unparsable config field
     * gives null and goes to requestFailed, so waiting callers still get an answer.
     */
    private void onConfigLoaded(@NonNull JSONObject response) {
        String str = response.optString(StringCipher.decode(new byte[]{}, new byte[]{}));
        final AppConfig config = JSON.parseObject(str, AppConfig.class);
        if (config == null) {
            requestFailed();
            return;
        }
        // This token picks the MMKV key in saveConfig; an empty token makes saveConfig key by the
        // device channel instead.
        String tkn = response.optString(StringCipher.decode(new byte[]{}, new byte[]{}), "");
        saveConfig(tkn, config);
        // 成功
        this.requesting.set(false);
        // Waiters are told in the order they registered, and the list is emptied afterwards so the
        // next request starts with an empty queue.
        for (ConfigCallback i : this.pendingCallbacks) {
            if (i != null) {
                i.onSuccess(config);
            }
        }
        this.pendingCallbacks.clear();
    }

    /**
     * The next getInstance builds a new instance with empty caches; callbacks queued on the old
     * instance stay with that old object.
     */
    public static synchronized void resetInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Writes to both memory and MMKV; the key is a fixed prefix plus the MD5 of the token. For
     * example, an empty token gives prefix + md5(channel), which is the first key getConfig tries.
     */
    private void saveConfig(String token, AppConfig config) {
        this.cachedConfig = config;
        AnalyticsHelper.trackProfileValue(config.profileValue);
        MMKV appPrefs = MmkvProvider.getInstance().getMmkv(StringCipher.decode(new byte[]{}, new byte[]{}));
        String json = JSON.toJSON(config).toString();
        if (TextUtils.isEmpty(token)) {
            token = DeviceInfoHelper.getOaidChannel(DebugConfig.isDebugMode());
        }
        appPrefs.putString(StringCipher.decode(new byte[]{}, new byte[]{})
                + Md5Utils2.md5(token), json);
    }

    private void clearSession() {
        AnalyticsHelper.reserved();
        ComponentManager.Companion.getInstance().getSessionProvider().clearSession();
    }

    /**
     * Sends one fixed error message to every queued callback and resets the flag; used when the
     * response can't be parsed and when the request can't even be started.
     */
    private void requestFailed() {
        this.requesting.set(false);
        for (ConfigCallback i : this.pendingCallbacks) {
            if (i != null) {
                i.onError(StringCipher.decode(new byte[]{}, new byte[]{}));
            }
        }
        this.pendingCallbacks.clear();
    }

    /**
     * A null callback is not queued but still triggers a fetch, so it can be used to warm the
     * cache.
     */
    private void getCached(@Nullable ConfigCallback callback) {
        final AppConfig config = this.cachedConfig;
        if (config != null) {
            if (callback != null) {
                callback.onSuccess(config);
            }
            return;
        }
        if (callback != null) {
            this.pendingCallbacks.add(callback);
        }

        // Only the first caller starts a request; the others wait in pendingCallbacks.
        if (this.requesting.compareAndSet(false, true)) {
            // If starting the request throws, the failure is posted to the main thread so the
            // queue, including this caller, gets onError; otherwise requesting would stay true and
            // block later requests.
            try {
                AccountApiClient
                        .getInstance()
                        .requestWithDeviceInfo(this::onConfigResponse, this::onRequestError);
            } catch (final Exception exc) {
                ThreadHelper.postToMain(() -> requestFailed());
            }
        }
    }

    /**
     * Keyed by the channel's hashCode, the same key getUserInfo reads.
     */
    private void saveUserInfo(AccountUserInfo info) {
        this.cachedUserInfo = info;
        MMKV appPrefs = MmkvProvider.getInstance().getMmkv(StringCipher.decode(new byte[]{}, new byte[]{}));
        String json = JSON.toJSON(this.cachedUserInfo).toString();
        String channel = DeviceInfoHelper.getOaidChannel(DebugConfig.isDebugMode());
        appPrefs.putString(StringCipher.decode(new byte[]{}, new byte[]{})
                + channel.hashCode(), json);
    }


    /**
     * Passes the Volley error's own message, which can be null, to each waiter.
     */
    private void onConfigError(@NonNull VolleyError err) {
        this.requesting.set(false);
        for (ConfigCallback i : this.pendingCallbacks) {
            if (i != null) {
                i.onError(err.getMessage());
            }
        }
        this.pendingCallbacks.clear();
    }

    /**
     * Both network listeners hop to the main thread, so every change to pendingCallbacks happens
     * on one thread.
     */
    private void onConfigResponse(@NonNull JSONObject obj) {
        ThreadHelper.postToMain(() -> onConfigLoaded(obj));
    }

    /**
     * The fast path skips locking once the instance exists; the lock only covers the first
     * creation.
     */
    public static AppConfigManager getInstance() {
        if (instance == null) {
            synchronized (AppConfigManager.class) {
                if (instance == null) {
                    instance = new AppConfigManager();
                }
            }
        }
        return instance;
    }

    private void onRequestError(@NonNull VolleyError err) {
        ThreadHelper.postToMain(() -> onConfigError(err));
    }

    /**
     * A null id is ignored entirely; an empty id skips tracking but is still written to prefs. The
     * event is tracked only when the id is non-empty and differs from the account service's
     * current user id.
     */
    public void updateUserId(@Nullable String id) {
        if (id == null)
            return;
        final String prevId = ComponentManager.Companion.getInstance().getAccountService().getUserId();
        if (!TextUtils.isEmpty(id) && !id.equals(prevId)) {
            try {
                JSONObject json = new JSONObject();
                json.put(StringCipher.decode(new byte[]{}, new byte[]{}), id);
                SensorsDataAPI.sharedInstance().track(StringCipher.decode(new byte[]{}, new byte[]{}), json);
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
        PrefsHelper prefs = PrefsHelper.openDefault(AppHelper.getApplication());
        prefs.putString(StringCipher.decode(new byte[]{}, new byte[]{}), id);
        prefs.commitAsync();
    }


    /**
     * Public entry point; the callback gets either the cached config or the result of the shared
     * request.
     */
    public void requestConfig(@Nullable ConfigCallback callback) {
        ThreadHelper.runOnMain(() -> getCached(callback), false);
    }

    @Nullable
    public AccountUserInfo getUserInfo() {
        // While the field is null, each call reads MMKV again, so data saved later is picked up.
        if (this.cachedUserInfo == null) {
            final String channel = DeviceInfoHelper.getOaidChannel(DebugConfig.isDebugMode());
            MMKV appPrefs = MmkvProvider.getInstance().getMmkv(StringCipher.decode(new byte[]{}, new byte[]{}));
            String cache = appPrefs.getString(StringCipher.decode(new byte[]{}, new byte[]{}) + channel.hashCode(),
                    null);
            this.cachedUserInfo = JSON.parseObject(cache, AccountUserInfo.class);
        }
        return this.cachedUserInfo;
    }

    /**
     * Unlike requestConfig, each call makes its own request with no queue. Network results arrive
     * through postToMain, but a synchronous exception calls onError directly on the caller's
     * thread.
     */
    public void fetchUserInfo(@Nullable final AccountUserInfoCallback callback) {
        try {
            AccountApiClient
                    .getInstance()
                    .requestUnsigned(json -> handleUserInfo(callback, json),
                            err -> {
                                if (callback != null) {
                                    ThreadHelper.postToMain(() -> callback.onError(err.getMessage()));
                                }
                            });
        } catch (Exception ignored) {
            ignored.printStackTrace();
            if (callback != null) {
                callback.onError(StringCipher.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * On success, the info is saved before the callback is told, so getUserInfo already returns it
     * by then.
     */
    private void handleUserInfo(final @Nullable AccountUserInfoCallback callback, final @NonNull JSONObject json) {
        final String data = json.optString(StringCipher.decode(new byte[]{}, new byte[]{}));
        final AccountUserInfo info = JSON.parseObject(data, AccountUserInfo.class);
        if (info == null) {
            if (callback != null) {
                ThreadHelper.postToMain(() -> callback.onError(StringCipher.decode(new byte[]{}, new byte[]{})));
            }
            return;
        }
        saveUserInfo(info);
        if (callback != null) {
            ThreadHelper.postToMain(() -> callback.onSuccess(info));
        }
    }

    /**
     * Tries the MD5 key first, then the hashCode key. The MD5 key is built from the channel, so a
     * config saved under a non-empty server token is found here only if that token equals the
     * channel.
     */
    @Nullable
    public AppConfig getConfig() {
        if (this.cachedConfig == null) {
            final String channel = DeviceInfoHelper.getOaidChannel(DebugConfig.isDebugMode());
            MMKV appPrefs = MmkvProvider.getInstance().getMmkv(StringCipher.decode(new byte[]{}, new byte[]{}));
            String str = appPrefs.getString(StringCipher.decode(new byte[]{}, new byte[]{}) + Md5Utils2.md5(channel),
                    null);
            this.cachedConfig = JSON.parseObject(str, AppConfig.class);
            if (this.cachedConfig == null) {
                // Fall back to the entry stored under the channel's hash code.
                str = appPrefs.getString(StringCipher.decode(new byte[]{}, new byte[]{}) + channel.hashCode(),
                        null);
                this.cachedConfig = JSON.parseObject(str, AppConfig.class);
            }
        }
        return this.cachedConfig;
    }

    /**
     * If the stored session is empty, it reads once more after 2000 ms and passes whatever it
     * finds, even null or empty, to onSessionReady; only the first read is inside the try.
     */
    public void restoreConfig() {
        try {
            String session = PrefsHelper.openSecondary(AppHelper.getApplication())
                    .getString(StringCipher.decode(new byte[]{}, new byte[]{}), null);
            if (TextUtils.isEmpty(session)) {
                ThreadHelper.postMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final String session = PrefsHelper.openSecondary(AppHelper.getApplication())
                                .getString(StringCipher.decode(new byte[]{}, new byte[]{}), null);
                        onSessionReady(session);
                    }
                }, 2000L);
            } else {
                onSessionReady(session);
            }
        } catch (final Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Forwards each Alipay login outcome unchanged to the caller's callback.
     */
    public void loginAlipay(@NonNull Context context, @NonNull final AlipayAuthCallback callback) {
        LoginManager.getInstance().loginWithThirdParty(context, new AlipayAuthCallback() {
            @Override
            public void onSuccess(AlipayAuthBean authInfo) {
                callback.onSuccess(authInfo);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(String errorMsg) {
                callback.onError(errorMsg);
            }
        });
    }

    /**
     * Forwards each WeChat login outcome unchanged to the caller's callback.
     */
    public void loginWechat(@NonNull Context context, @NonNull final StatCallback callback) {
        LoginManager.getInstance().loginWithWeChat(context, new StatCallback() {
            @Override
            public void onSuccess(LoginResult result) {
                callback.onSuccess(result);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        });
    }

    public void onSessionReady(@Nullable String token) {
        // Does nothing.
    }
}
