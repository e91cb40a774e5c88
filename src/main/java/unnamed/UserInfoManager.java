/*
 * Lazily created singleton that loads, caches and persists user/ad state and fans each result out
 * to waiting callers. Three request paths exist: fetchRemoteUserInfo (guarded by requesting),
 * fetchServerUserInfo (guarded by fetching) and syncWithServer (guarded by syncing and a
 * once-per-day check). Each path parses the response, consults AdStatusChecker and an optional
 * auth dispatcher, and ends in applyLoadResult, saveUserInfoForced or saveUserInfo; all three call
 * applyUserState to update the cached token, flags and preferences. LoadCallbacks queued by
 * fetchUserInfo are run once by dispatchCallbacks, while the single ResultListener from
 * requestUserInfo is answered by saveUserInfo or an error path. Requests made before the ready,
 * resumed or storage flags are set wait in pendingLoad and are replayed by onLoginStateChanged and
 * onLoadTriggered.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.talratra.guang.base.beans.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息管理类
 */
public class UserInfoManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private volatile static UserInfoManager instance;
    /**
     * Failure counter for fetchRemoteUserInfo: while it is 0 a failure retries, and once it is 1
     * failures report status 500.
     */
    private int retryCount = 0;
    /**
     * True while fetchRemoteUserInfo is in flight; cleared by applyLoadResult or by the final
     * error branch.
     */
    private boolean requesting;
    /**
     * Makes loadCachedState read preferences only on its first call.
     */
    private boolean stateLoaded = false;
    private PrefsHelper prefStore;
    /**
     * Set together with lastSyncTime by markLoginTime after a successful sync; syncWithServer,
     * loadUserInfoIfNeeded and requestUserInfo use the pair to skip work for the rest of that
     * calendar day.
     */
    private boolean loadedToday;
    private long lastSyncTime;
    /**
     * Remembers that applyUserState postponed a remote config fetch because privacy was already
     * agreed, so a later gray response tries again even when partialUpdate is already true.
     */
    private boolean loginPending = false;
    private String cachedToken;
    /**
     * Guard for fetchServerUserInfo; cleared by saveUserInfoForced or by its error listener.
     */
    private boolean fetching;
    /**
     * Set when fetchUserInfo had to wait for ready/resumed. onLoginStateChanged and
     * onLoadTriggered check it to replay the request, and dispatchCallbacks clears it.
     */
    private boolean pendingLoad;
    /**
     * Last applied gray flag; applyUserState compares the incoming value against it before
     * overwriting.
     */
    public boolean partialUpdate;
    public int cacheMode;
    /**
     * Callbacks waiting for the next dispatchCallbacks. The copy-on-write list lets callbacks be
     * added while it is being iterated without throwing.
     */
    private List<LoadCallback> pendingCallbacks;
    /**
     * True while a delayed onDelayedRetry is queued on mainHandler, so loadUserInfoIfNeeded posts
     * at most one at a time.
     */
    private boolean retryScheduled;
    /**
     * Per-device minute in 0–9 used to spread syncs after midnight. A value of 0 means not yet
     * computed, so a hash that yields 0 is recomputed on each call.
     */
    private int randomMinute;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set once by onLoadTriggered with consumer 3 or 4; syncs and deferred loads wait for it.
     */
    private boolean resumed = false;

    private EventUploader tagSubscriber;

    /**
     * 缓存的信息
     */
    private AdResponse userInfo;
    /**
     * Single listener stored by requestUserInfo; a second call before completion replaces the
     * first.
     */
    private ResultListener pendingCallback;
    private boolean cachedEnabled;
    /**
     * Failure counter for fetchServerUserInfo; fallbackErrorCount plays the same role for
     * syncWithServer.
     */
    private int networkErrorCount = 0;
    private int fallbackErrorCount = 0;
    private boolean syncing;
    /**
     * Set when login is declined in onLoginStateChanged(false); afterwards requestUserInfo and the
     * not-agreed branch of fetchUserInfo answer -2 at once.
     */
    private boolean initialized;
    /**
     * Set only by onLoginStateChanged(true); syncWithServer and the deferred server fetch require
     * it.
     */
    private boolean ready = false;

    /**
     * 是否获取到存储权限
     */
    private boolean storagePermitted = false;

    /**
     * On API 29+ storage counts as permitted without a check; below that the runtime permission
     * decides. loadCachedState runs last because it reads from prefStore.
     */
    private UserInfoManager() {
        // 适配android 10
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                ContextCompat.checkSelfPermission(AdSdkManager.getApplication(),
                        StringDecoder.decode(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED) {
            storagePermitted = true;
        }

        prefStore = new PrefsHelper(AdSdkManager.getApplication(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        pendingCallbacks = new CopyOnWriteArrayList<>();
        loadCachedState();
    }

    /**
     * Double-checked locking: the unlocked read avoids synchronizing once the instance exists, and
     * the second read under the lock stops two threads from both constructing one.
     */
    public static UserInfoManager getInstance() {
        UserInfoManager localRef = instance;
        if (localRef == null) {
            synchronized (UserInfoManager.class) {
                localRef = instance;
                if (localRef == null) {
                    instance = localRef = new UserInfoManager();
                }
            }
        }
        return localRef;
    }

    /**
     * Static bridges that let the anonymous listeners and the separate callback classes reach
     * private state and methods.
     */
    public static AdResponse getUserInfo(UserInfoManager manager) {
        return manager.userInfo;
    }

    /**
     * The cast assumes the config passed in is an AdResponse; any other AdConfig2 would throw
     * ClassCastException.
     */
    public static void completeLoadStatic(UserInfoManager manager, AdConfig2 response, Boolean clickable) {
        manager.applyLoadResult((AdResponse) response, clickable);
    }

    public static void saveUserInfoStatic(UserInfoManager manager, AdResponse info, Boolean clickable) {
        manager.saveUserInfoForced(info, clickable);
    }

    public static void refreshUserInfoStatic(UserInfoManager manager, AdResponse info, Boolean clickable) {
        manager.saveUserInfo(info, clickable);
    }

    public static void logEventStatic(UserInfoManager manager, String eventType, String token,
                                      boolean hasGoodID, int retryCount, boolean active) {
        manager.logEvent(eventType, token, hasGoodID, retryCount, active);
    }

    public static void fetchAndApplyStatic(UserInfoManager manager, AdResponse response) {
        manager.fetchAndApply(response);
    }

    public static void dispatchCallbacksStatic(UserInfoManager manager, AdResponse response) {
        manager.dispatchCallbacks(response);
    }

    public static void reportErrorEventStatic(UserInfoManager manager, String errorType, String errorMsg) {
        manager.reportErrorEvent(errorType, errorMsg);
    }

    public static int getRetryCount(UserInfoManager manager) {
        return manager.retryCount;
    }

    /**
     * Post-increment returns the old value: the first call returns 0 and leaves retryCount at 1.
     */
    public static int nextRetryCount(UserInfoManager manager) {
        return manager.retryCount++;
    }

    /**
     * Returns its argument, so it can be used inline as well as to set the flag.
     */
    public static boolean setRefreshing(UserInfoManager manager, boolean requesting) {
        manager.requesting = requesting;
        return requesting;
    }

    public static void triggerLoadStatic(UserInfoManager manager) {
        manager.fetchRemoteUserInfo();
    }

    public static void fetchServerUserInfoStatic(UserInfoManager manager) {
        manager.fetchServerUserInfo();
    }

    public boolean isCacheDisabled() {
        return prefStore.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    /**
     * 加载数据
     */
    public void loadUserInfoIfNeeded() {
        // Already synced today, so nothing is done.
        if (loadedToday && isSameDay(System.currentTimeMillis(), lastSyncTime)) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Outside the midnight hour a sync starts right away.
        if (hour != 0) {
            syncWithServer();
            return;
        }
        calendar = Calendar.getInstance();
        int minute = calendar.get(Calendar.MINUTE);
        // Also syncs at once after 00:10; only the window from 00:00 to 00:10 is spread out below.
        if (minute > 10) {
            syncWithServer();
            return;
        }

        // A delayed sync is already queued, so a second one is not posted.
        if (retryScheduled) {
            AppLog.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Derives a device-specific minute from the user agent hash. For example, a hash of −23
        // gives −23 % 10 = −3, and abs makes it 3.
        if (randomMinute == 0) {
            String userAgent = DeviceInfo2.getUserAgent(AdSdkManager.getApplication());
            int codeNumb = userAgent.hashCode();
            randomMinute = Math.abs(codeNumb % 10);
        }

        calendar = Calendar.getInstance();
        int currentSecond = calendar.get(Calendar.SECOND);
        long delay = 0;
        // Waits until randomMinute. For example, randomMinute 7 at minute 2 gives 5 × 60 000 = 300
        // 000 ms. If that minute has already passed, the delay stays 0 and the sync runs at once.
        if (randomMinute >= minute) {
            delay = (randomMinute - minute) * 60 * 1000L;
        }
        if (delay < 0) {
            delay = 0;
        }
        AppLog.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + minute + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentSecond);
        AppLog.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + delay);
        // onDelayedRetry clears retryScheduled and calls syncWithServer, which still applies its
        // own same-day and readiness checks.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onDelayedRetry();
            }
        }, delay);
        retryScheduled = true;
    }

    /**
     * 标记登录时间
     */
    public void markLoginTime() {
        loadedToday = true;
        lastSyncTime = System.currentTimeMillis();
    }

    /**
     * Formats both instants with a pattern decoded at runtime and compares the strings, so "same
     * day" means whatever that pattern distinguishes.
     */
    private boolean isSameDay(long t1, long t2) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        String day1 = sdf.format(t1);
        String day2 = sdf.format(t2);
        return day1.equals(day2);
    }

    /**
     * 加载用户信息
     */
    private void fetchRemoteUserInfo() {
        // 正在查询不再查询
        if (requesting) {
            return;
        }
        // Set before the request so that overlapping calls return early until applyLoadResult or
        // the error listener clears it.
        requesting = true;
        EventReporter reporter = new EventReporter(AdSdkManager.getApplication()
                .getApplicationContext());
        // 先加载用户数据
        reporter.uploadDeviceInfo(new Callbacks.SuccessListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + response);
                // Round-trips the parsed result through fastjson text to get a new AdResponse from
                // whatever ConfigParser.parseUserInfo returns.
                AdResponse userInfo = JSON.parseObject(JSON.toJSONString(ConfigParser.parseUserInfo(response)), AdResponse.class);
                userInfo.statusCode = 200;
                String token = userInfo.token;
                boolean enabled = userInfo.clickable;
                logEventStatic(UserInfoManager.this,
                        StringDecoder.decode(new byte[]{}, new byte[]{}), token,
                        enabled, userInfo.cacheMode, userInfo.partialUpdate);
                // In the special environment the ad check is skipped and the response goes
                // straight to fetchAndApply.
                if (EnvCheckUtils.VersionChecker.isSpecialEnvironment()) {
                    fetchAndApplyStatic(UserInfoManager.this, userInfo);
                    return;
                }
                AdStatusChecker.getInstance()
                        .fetchAds(
                                AdSdkManager.getApplication().getApplicationContext(),
                                result -> {
                                    // A non-empty ad result marks the response clickable before it
                                    // is applied.
                                    if (!TextUtils.isEmpty(result)) {
                                        userInfo.clickable = true;
                                    }
                                    fetchAndApplyStatic(UserInfoManager.this, userInfo);
                                }
                        );
            }
        }, new Callbacks.ErrorListener() {
            @Override
            public void onError(VolleyError err) {
                AppLog.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + err.getMessage());
                reportErrorEventStatic(UserInfoManager.this,
                        StringDecoder.decode(new byte[]{}, new byte[]{}), err.getMessage());
                // On the first failure, retryCount goes to 1 and requesting is cleared so that the
                // repeated call passes its guard. Any later failure sends status 500 to the queued
                // callbacks instead.
                if (getRetryCount(UserInfoManager.this) == 0) {
                    nextRetryCount(UserInfoManager.this);
                    AppLog.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    setRefreshing(UserInfoManager.this, false);
                    // 递归调用再次请求用户信息数据
                    triggerLoadStatic(UserInfoManager.this);
                } else {
                    AdResponse userInfo = new AdResponse();
                    userInfo.statusCode = 500;
                    dispatchCallbacksStatic(UserInfoManager.this, userInfo);
                    setRefreshing(UserInfoManager.this, false);
                }
            }
        });
    }

    /**
     * 事件上报
     */
    private void reportErrorEvent(String errorType, String errorMsg) {
        // Builds extras holding the error type and message, logs them, and sends them through
        // EventTracker2 under a decoded event name. A null message is replaced by a decoded
        // default, so both fields are always present.
        JSONObject extras = new JSONObject();
        try {
            extras.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorType);
            if (errorMsg == null) {
                errorMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            extras.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})
                        + extras.toString());
        EventTracker2 tracker = EventTracker2.getInstance(AdSdkManager.getApplication());
        tracker.dispatchEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), extras);
    }

    /**
     * 事件上报
     */
    private void logEvent(String eventType, String token, boolean hasGoodID,
                          int retryCount, boolean active) {
        // Packs the event type, a fixed decoded value, the token, the clickable flag and the two
        // trailing values into extras, then dispatches them like reportErrorEvent. Callers pass
        // cacheMode and partialUpdate as retryCount and active.
        JSONObject extras = new JSONObject();
        try {
            extras.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventType);
            extras.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            extras.put(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
            extras.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), hasGoodID);
            extras.put(StringDecoder.decode(new byte[]{}, new byte[]{}), retryCount);
            extras.put(StringDecoder.decode(new byte[]{}, new byte[]{}), active);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})
                        + extras.toString());
        EventTracker2 tracker = EventTracker2.getInstance(AdSdkManager.getApplication());
        tracker.dispatchEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), extras);
    }

    /**
     * Writes true to a preference flag once a forced or synced response has been saved.
     */
    private void markCacheLoaded() {
        prefStore.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    /**
     * Ends a deferred load, runs each queued LoadCallback once, then empties the list so the next
     * load starts fresh.
     */
    private void dispatchCallbacks(AdResponse responseInfo) {
        pendingLoad = false;
        // When consent is required, a successful (200) response whose isClickable() is false sets
        // the privacy agreement to false. Error statuses such as 500, -1 or -2 leave it unchanged.
        if (PrivacyManager.getInstance().needsConsent() && responseInfo.statusCode == 200
                && !responseInfo.isClickable()) {
            PrivacyManager.getInstance().setAgreed(false, true);
        }
        if (pendingCallbacks != null) {
            for (LoadCallback cb : pendingCallbacks) {
                cb.onLoadFinished(responseInfo);
            }
            pendingCallbacks.clear();
        }
    }

    /**
     * Stores the whole response as fastjson text in preferences on a background thread, keeping
     * serialization and disk work off the caller's thread.
     */
    private void broadcastUserInfo(final AdResponse userInfo) {
        ThreadHelper.postToBackground(new Runnable() {
            @Override
            public void run() {
                prefStore.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        JSON.toJSONString(userInfo));
            }
        });
    }

    /**
     * Null callbacks are ignored. The list is recreated, as a plain ArrayList, only if it was
     * null.
     */
    private void addPendingCallback(LoadCallback cb) {
        if (cb == null) {
            return;
        }
        if (pendingCallbacks == null) {
            pendingCallbacks = new ArrayList<>();
        }
        pendingCallbacks.add(cb);
    }

    /**
     * 请求账号信息
     */
    private void fetchServerUserInfo() {
        // Only one server fetch runs at a time; the flag is cleared by saveUserInfoForced or the
        // error listener.
        if (fetching) {
            return;
        }
        fetching = true;
        ReportUploader reporter = new ReportUploader(AdSdkManager.getApplication().getApplicationContext());
        final Callbacks.ErrorListener callback = new Callbacks.ErrorListener() {
            @Override
            public void onError(VolleyError e) {
                AppLog.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                reportErrorEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
                // The first failure clears fetching and retries once. Later failures send status
                // 500 to the queued callbacks and clear fetching.
                if (networkErrorCount == 0) {
                    networkErrorCount++;
                    AppLog.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    fetching = false;
                    fetchServerUserInfoStatic(UserInfoManager.this);
                } else {
                    AdResponse fallback = new AdResponse();
                    fallback.statusCode = 500;
                    dispatchCallbacksStatic(UserInfoManager.this, fallback);
                    fetching = false;
                }
            }
        };
        // Success continues in UserInfoFetchCallback, which ends in saveUserInfoForced on this
        // manager, directly or after the auth dispatcher.
        reporter.collectAndReport(new UserInfoFetchCallback(this), callback);
    }

    /**
     * End of the fetchServerUserInfo path: it records the response, applies state, pushes the
     * server time to UserApi when available, runs the queued callbacks and clears fetching.
     * syncToAds is !clickable, so preferences are written only for non-clickable responses.
     */
    private void saveUserInfoForced(AdResponse userInfo, Boolean clickable) {
        AccountStatusManager.getInstance().onResponse(userInfo);
        markCacheLoaded();
        applyUserState(userInfo.token, userInfo.clickable, userInfo.cacheMode,
                userInfo.partialUpdate, !userInfo.clickable, clickable);
        UserApi service = ComponentRegistry.getInstance(UserApi.class);
        if (service != null) {
            UserState state = userInfo.state;
            if (state != null) {
                service.setServerTime(state.timestampMillis);
            }
        }
        dispatchCallbacks(userInfo);
        fetching = false;

    }

    /**
     * End of the syncWithServer path: it marks today's sync, always writes state to preferences,
     * and answers and clears the single pendingCallback. It then clears syncing, may start the ad
     * platforms, and persists the full response.
     */
    private void saveUserInfo(final AdResponse parsedUserInfo,
                              final Boolean clickable) {
        getInstance().markLoginTime();
        AccountStatusManager.getInstance().onResponse(parsedUserInfo);
        applyUserState(parsedUserInfo.token, parsedUserInfo.clickable,
                parsedUserInfo.cacheMode, parsedUserInfo.partialUpdate, true, clickable);
        markCacheLoaded();
        UserApi service = ComponentRegistry.getInstance(UserApi.class);
        if (service != null) {
            UserState state = parsedUserInfo.state;
            if (state != null) {
                service.setServerTime(state.timestampMillis);
            }
        }
        ResultListener callback = this.pendingCallback;
        if (callback != null) {
            callback.onResult(parsedUserInfo);
            this.pendingCallback = null;
        }
        syncing = false;
        refreshBadgeCount();
        broadcastUserInfo(parsedUserInfo);
    }

    /**
     * Updates the in-memory token, enabled flag and cache mode, may start a remote config fetch,
     * and writes the values to preferences only when syncToAds is true.
     */
    private void applyUserState(String token, boolean enabled, int authType,
                                boolean isGray, boolean syncToAds, Boolean clickable) {
        cachedToken = token;
        cachedEnabled = enabled;
        cacheMode = authType;
        // A gray response fetches remote config on the first switch into gray (partialUpdate was
        // false) or when an earlier fetch was postponed. If privacy is already agreed, the fetch
        // is postponed again by setting loginPending. For example, false→true with privacy not
        // agreed fetches now, and true→true with loginPending false does nothing.
        if (isGray) {
            if (!partialUpdate || loginPending) {
                if (!ComponentRegistry.getInstance(AdService.class).isPrivacyAgreed()) {
                    AdConfigManager.getInstance().fetchRemoteConfig();
                    loginPending = false;
                } else {
                    loginPending = true;
                }
            }
        }
        // Assigned after the check above, so that check sees the previous value.
        partialUpdate = isGray;
        // A null override clears the in-memory flag, but preferences keep the old value because
        // only non-null overrides are written below; loadCachedState would restore it.
        flagOverride = clickable;

        if (!TextUtils.isEmpty(token) && AdSdkManager.getConfig() != null) {
            AdSdkManager.getConfig().setUserToken(token);
        }
        // 存储信息
        if (syncToAds) {
            // An empty token is not stored, so the previously saved token stays in preferences.
            if (!TextUtils.isEmpty(token)) {
                prefStore.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
            }
            prefStore.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
            prefStore.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), authType);
            prefStore.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), isGray);
            if (clickable != null) {
                prefStore.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), clickable);
            }
        }
    }

    /**
     * Starts all ad platforms unless isVipOverride is true or there is no config.
     */
    private void refreshBadgeCount() {
        if (isVipOverride()) {
            return;
        }
        if (AdSdkManager.getConfig() != null) {
            AdManager.createInstance(AdSdkManager.getConfig()).startAllPlatforms();
        }
    }

    /**
     * End of the fetchRemoteUserInfo path. With an auth dispatcher, the result returns through
     * UserInfoLoginCallback and UserInfoLoginRunnable on the main thread; otherwise it is applied
     * at once with no override.
     */
    private void fetchAndApply(final AdResponse response) {
        if (AdSdkManager.getConfig().getAuthDispatcher() != null) {
            AdSdkManager.getConfig().getAuthDispatcher().dispatch(response,
                    new UserInfoLoginCallback(this, response));
        } else {
            applyLoadResult(response, null);
        }
    }

    /**
     * Applies state (persisted only when not clickable), saves loginData, runs the queued
     * callbacks, and clears requesting so fetchRemoteUserInfo can run again.
     */
    private void applyLoadResult(AdResponse response, Boolean clickable) {
        String token = response.token;
        boolean enabled = response.clickable;
        applyUserState(token, enabled, response.cacheMode, response.partialUpdate, !enabled, clickable);
        LoginDataHolder.save(response.loginData);
        dispatchCallbacks(response);
        requesting = false;
    }

    public void syncWithServer() {
        AppLog.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (syncing) {
            return;
        }
        // On a new day, loadedToday is cleared; saveUserInfo sets it again after this sync
        // succeeds.
        if (loadedToday) {
            if (isSameDay(System.currentTimeMillis(), lastSyncTime)) {
                return;
            }
            loadedToday = false;
        }
        // Requires login ready, storage permitted and resumed. onLoginStateChanged and
        // onLoadTriggered call back in as each of these becomes true.
        if (!ready || !storagePermitted || !resumed) {
            return;
        }
        syncing = true;
        ReportUploader reporter = new ReportUploader(AdSdkManager.getApplication()
                .getApplicationContext());
        final Callbacks.ErrorListener callback = new Callbacks.ErrorListener() {
            @Override
            public void onError(VolleyError e) {
                AppLog.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                reportErrorEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
                // Cleared before the retry so the recursive call passes the syncing guard.
                syncing = false;
                // Retries only while fallbackErrorCount is 0. After that, only the pending
                // listener receives status 500; queued LoadCallbacks are not run here.
                if (fallbackErrorCount == 0) {
                    fallbackErrorCount++;
                    AppLog.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    syncWithServer();
                } else if (pendingCallback != null) {
                    AdResponse userInfo = new AdResponse();
                    userInfo.statusCode = 500;
                    pendingCallback.onResult(userInfo);
                    pendingCallback = null;
                }
            }
        };
        reporter.collectAndReport(new Callbacks.SuccessListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + response);
                // Stores the parse in the userInfo field, which the callbacks below read back
                // through getUserInfo and which getCachedUserInfo and reportTagEvent expose.
                userInfo = ConfigParser.parseFullConfig(response);
                userInfo.statusCode = 200;
                String token = userInfo.token;
                boolean enabled = userInfo.clickable;
                logEventStatic(UserInfoManager.this,
                        StringDecoder.decode(new byte[]{}, new byte[]{}), token,
                        enabled, userInfo.cacheMode, userInfo.partialUpdate);

                AdStatusChecker.getInstance().fetchAds(AdSdkManager.getApplication().getApplicationContext(),
                        result -> {
                            if (!TextUtils.isEmpty(result)) {
                                getUserInfo(UserInfoManager.this).clickable = true;
                            }
                            if (AdSdkManager.getConfig().getAuthDispatcher() != null) {
                                AdSdkManager.getConfig().getAuthDispatcher().dispatch(
                                        getUserInfo(UserInfoManager.this),
                                        new AuthDispatcher.ResultCallback() {
                                            @Override
                                            public void onResult(final boolean clickable) {
                                                // The dispatcher's answer is kept on the response
                                                // and also passed to saveUserInfo as the override.
                                                getUserInfo(UserInfoManager.this).clickableOverride = clickable;
                                                ThreadHelper.postToMain(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        refreshUserInfoStatic(
                                                                UserInfoManager.this,
                                                                getUserInfo(UserInfoManager.this),
                                                                clickable);
                                                    }
                                                });
                                            }
                                        });
                            } else {
                                refreshUserInfoStatic(UserInfoManager.this,
                                        getUserInfo(UserInfoManager.this), null);
                            }
                            // Logged in both branches right after dispatch starts, before any
                            // dispatcher answer arrives.
                            AdTracker.logTrackingEvent(getUserInfo(UserInfoManager.this),
                                    result);
                        });
            }
        }, callback);
    }

    /**
     * If the cached response lists tags and this tag, compared as its decimal string (5 → "5"), is
     * not among them, an error code is logged and the report is skipped. With no cached response
     * or an empty tag list, every tag is reported.
     */
    public void reportTagEvent(final int tags, String eventType) {
        final Application application = AdSdkManager.getApplication();
        if (application == null) {
            return;
        }
        if (userInfo != null
                && userInfo.tags != null && !userInfo.tags.isEmpty()
                && !userInfo.tags.contains(String.valueOf(tags))) {
            AppLog.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                            + tags
                            + StringDecoder.decode(new byte[]{}, new byte[]{}));

            AdTracker.logErrorCode(tags, eventType, true, false);
            return;
        }
        final EventReporter reporter = new EventReporter(application);
        reporter.reportResult(tags, eventType);
    }

    /**
     * Sends tagName through one lazily created EventUploader. Success or failure goes both to
     * AdTracker and to the optional callback, which gets an empty message on success.
     */
    public void subscribeTag(String tagName, final ButtonCallback callback) {
        final Application app = AdSdkManager.getApplication();
        if (app == null) {
            return;
        }
        if (tagSubscriber == null) {
            tagSubscriber = new EventUploader(app);
        }

        tagSubscriber.sendEvent(tagName,
                new Callbacks.SuccessListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        AdTracker.logCondition(tagName, true);
                        if (callback != null) {
                            callback.onResult(true, "");
                        }
                    }
                },
                new Callbacks.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {
                        AdTracker.logCondition(tagName, false);
                        if (callback != null) {
                            callback.onResult(false, error.getMessage());
                        }
                    }
                });
    }

    /**
     * true marks login ready, replays a deferred server fetch if already resumed, then tries a
     * sync. false marks initialized and answers both the queued LoadCallbacks and the pending
     * listener with status -2.
     */
    public void onLoginStateChanged(boolean hasReady) {
        if (hasReady) {
            ready = hasReady;
            if (pendingLoad && resumed) {
                fetchServerUserInfo();
            }
            syncWithServer();
        } else {
            initialized = true;
            AdResponse userInfo = new AdResponse();
            userInfo.statusCode = -2;
            dispatchCallbacks(userInfo);

            AdResponse responseInfo = new AdResponse();
            responseInfo.statusCode = -2;

            if (pendingCallback != null) {
                pendingCallback.onResult(responseInfo);
                pendingCallback = null;
            }
        }
    }

    /**
     * Posts to the main thread, so onLoadTriggered changes the resumed and storage flags there.
     */
    public void scheduleLoad(int currentListSize) {
        ThreadHelper.postToMain(() -> onLoadTriggered(currentListSize));
    }

    private void onDelayedRetry() {
        retryScheduled = false;
        syncWithServer();
    }

    /**
     * Answers at once when already synced today (the cached response), when offline (the stored
     * copy, or status -1 if none can be read), or after a declined login (-2). Otherwise the
     * listener is kept as pendingCallback and onLoadTriggered is scheduled.
     */
    public void requestUserInfo(int currentListSize, ResultListener callback) {
        if (loadedToday) {
            callback.onResult(userInfo);
            return;
        }
        if (!DeviceInfo2.isNetworkConnected(AdSdkManager.getApplication()
                .getApplicationContext())) {
            AdResponse cachedUserInfo = readCachedUserInfo();
            if (cachedUserInfo == null) {
                cachedUserInfo = new AdResponse();
                cachedUserInfo.statusCode = -1;
            }
            callback.onResult(cachedUserInfo);
            return;
        }
        if (initialized) {
            AdResponse clickable = new AdResponse();
            clickable.statusCode = -2;
            callback.onResult(clickable);
            return;
        }
        pendingCallback = callback;
        scheduleLoad(currentListSize);
    }

    public void fetchUserInfo(LoadCallback callback, boolean forceRefresh) {
        // A request is made only when forced or when no token is cached; otherwise the in-memory
        // values are returned with status 200.
        if (forceRefresh || TextUtils.isEmpty(cachedToken)) {
            if (DeviceInfo2.isNetworkConnected(AdSdkManager.getApplication()
                    .getApplicationContext())) {
                // 有网络
                if (PrivacyManager.getInstance().isAgreed()) {
                    // With privacy agreed the callback is queued. When isAdReady is true nothing
                    // is requested here, and the callback waits for the next dispatchCallbacks.
                    addPendingCallback(callback);
                    // 做真实请求
                    if (!AdSdkManager.getConfig().isAdReady()) {
                        // Before resume the request is deferred unless isAlwaysAllowed holds;
                        // onLoadTriggered replays it with fetchRemoteUserInfo.
                        if (!resumed && !EnvCheckUtils.VersionChecker.isAlwaysAllowed()) {
                            pendingLoad = true;
                        } else {
                            fetchRemoteUserInfo();
                        }
                    }
                } else {
                    // Without agreement, a declined login answers -2 at once.
                    if (initialized) {
                        AdResponse userInfo = new AdResponse();
                        userInfo.statusCode = -2;
                        callback.onLoadFinished(userInfo);
                        return;
                    }
                    addPendingCallback(callback);
                    // Fetches now when login is ready and resumed; otherwise defers. If login is
                    // not ready, UserApi is asked to request user info and both its listeners
                    // ignore the outcome.
                    if (ready && resumed) {
                        fetchServerUserInfo();
                    } else {
                        pendingLoad = true;
                        if (!ready) {
                            ComponentRegistry.getInstance(UserApi.class).requestUserInfo(
                                    new Callbacks.SuccessListener<UserInfo>() {
                                        @Override
                                        public void onSuccess(UserInfo response) {
                                        }
                                    },
                                    new Callbacks.ErrorListener() {
                                        @Override
                                        public void onError(VolleyError error) {
                                        }
                                    }
                            );
                        }
                    }
                }
            } else {
                // 无网络
                AdResponse userInfo = new AdResponse();
                userInfo.statusCode = -1;
                callback.onLoadFinished(userInfo);
            }
        } else {
            // Builds a response from the in-memory cached values without any network call.
            AdResponse userInfo = new AdResponse();
            userInfo.statusCode = 200;
            userInfo.token = cachedToken;
            userInfo.clickable = cachedEnabled;
            userInfo.cacheMode = this.cacheMode;
            userInfo.partialUpdate = partialUpdate;
            callback.onLoadFinished(userInfo);
        }
    }

    /**
     * Parses the stored JSON text back into an AdResponse. Returns null when the text is absent,
     * empty or fails to parse.
     */
    private AdResponse readCachedUserInfo() {
        try {
            String raw = prefStore.getString(StringDecoder
                    .decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(raw)) {
                return JSON.parseObject(raw, AdResponse.class);
            }
        } catch (Exception ignored) {
            return null;
        }
        return null;
    }

    public AdResponse getCachedUserInfo() {
        return userInfo;
    }

    /**
     * Override from the auth dispatcher; null means none, so isVipOverride falls back to
     * cachedEnabled.
     */
    public Boolean flagOverride;

    public boolean isVipOverride() {
        if (flagOverride != null) {
            return flagOverride;
        }
        return cachedEnabled;
    }

    public String getCachedToken() {
        return cachedToken;
    }

    /**
     * Reads the token, the enabled flag (default true), the cache mode, the gray flag and, only if
     * its key exists, the override from preferences on the first call. The token is pushed to the
     * config on every call when it is non-empty.
     */
    public void loadCachedState() {
        if (!stateLoaded) {
            String raw = prefStore.getString(StringDecoder
                    .decode(new byte[]{}, new byte[]{}));
            boolean enabled = prefStore
                    .getBoolean(StringDecoder
                            .decode(new byte[]{}, new byte[]{}), true);
            cachedToken = raw;
            cachedEnabled = enabled;
            cacheMode = prefStore
                    .getInt(StringDecoder
                            .decode(new byte[]{}, new byte[]{}));
            partialUpdate = prefStore
                    .getBoolean(StringDecoder
                            .decode(new byte[]{}, new byte[]{}));
            if (prefStore
                    .contains(StringDecoder
                            .decode(new byte[]{}, new byte[]{}))) {
                flagOverride = prefStore
                        .getBoolean(StringDecoder
                                .decode(new byte[]{}, new byte[]{}));
            }
            stateLoaded = true;
        }

        if (!TextUtils.isEmpty(cachedToken) && AdSdkManager.getConfig() != null) {
            AdSdkManager.getConfig().setUserToken(cachedToken);
        }
    }

    /**
     * Skipped when no Application is available; otherwise reports n through a new EventReporter.
     */
    public void sendCountReport(int n) {
        final Application app = AdSdkManager.getApplication();
        if (app == null) {
            return;
        }
        new EventReporter(app).reportStatus(n);
    }

    // 3、4 标记 resumed；1、2 标记 storagePermitted
    private void onLoadTriggered(int consumer) {
        // The first resume replays a deferred load: fetchRemoteUserInfo when privacy is agreed,
        // else fetchServerUserInfo when login is ready. Then it tries a sync. Each flag flips only
        // once, and other consumer values are ignored.
        if (consumer == 3 || consumer == 4) {
            if (!resumed) {
                resumed = true;
                if (pendingLoad) {
                    if (PrivacyManager.getInstance().isAgreed()) {
                        fetchRemoteUserInfo();
                    } else if (ready) {
                        fetchServerUserInfo();
                    }
                }
                syncWithServer();
            }
        } else if (consumer == 1 || consumer == 2) {
            // Granting storage also tries a sync, which still needs login ready and resumed.
            if (!storagePermitted) {
                storagePermitted = true;
                syncWithServer();
            }
        }
    }
}
