/*
 * Keeps the signed-in user in memory, backs it with a JSON copy and two time values in an MMKV
 * store, and hands the result to callers waiting for it. fetchUser is the entry point. It answers
 * at once when a user is held, queues listeners while a request is running, reuses a cached copy
 * younger than thirty minutes, and otherwise asks UserApiClient. The reply goes through
 * handleUserJson into dispatchUser, or through onLoadFailed into the error path, and both empty
 * the two listener lists. Login replies replace the held user and persist it, and getCtime prefers
 * a positive override value over the server one.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Holds the logged-in user, caches it in MMKV and notifies callbacks waiting for it.
 */
public class UserSessionManager {

    /**
     * Name of the MMKV store that holds the cached user JSON, its save time and both ctime values.
     */
    private static final String userStoreName = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String ctimeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String overrideCtimeKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String userJsonKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String lastSaveTimeKey = StringDecoder.decode(new byte[]{},
            new byte[]{});

    private final UserApiClient api;
    /**
     * Listeners waiting on the request that is running. When both lists are non-empty, a request
     * is in flight. Copy-on-write lists let listeners be added while a dispatch is iterating.
     */
    private final List<ResponseCallbacks.SuccessListener<UserInfo>> successCallbacks;
    private final List<ResponseCallbacks.ErrorListener> errorCallbacks;

    /**
     * Null until a fetch, the cache or a login reply supplies a user. Once it is set, fetchUser
     * and getUserAsync answer at once.
     */
    private UserInfo currentUser;
    private long serverCtime;
    private long overrideCtime;
    private boolean weixinBound;
    private boolean aliBound;
    /**
     * Set only when a network fetch fails and no cached user can be loaded. It makes getUserAsync
     * fail at once instead of queueing.
     */
    private boolean loginFailed = false;
    /**
     * Marks that the held user came from the fresh cache, so retryPendingLogin may fetch a live
     * copy once.
     */
    private boolean usingCachedLogin = false;
    /**
     * Waiters added by getUserAsync. Nothing removes them, so every later dispatch or failure
     * calls each of them again.
     */
    private List<UserInfoCallback> pendingCallbacks;

    public UserSessionManager(Context context) {
        this.api = new UserApiClient(context);
        this.successCallbacks = new CopyOnWriteArrayList<>();
        this.errorCallbacks = new CopyOnWriteArrayList<>();
        // Restores the stored time values before any fetch so getCtime has a value early. MMKV's
        // decodeLong yields 0 for an absent entry.
        MMKV pref = MmkvHelper.getKvStore(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        this.serverCtime = pref.decodeLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.overrideCtime = pref.decodeLong(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        this.pendingCallbacks = new CopyOnWriteArrayList<>();
    }

    public void fetchUser(ResponseCallbacks.SuccessListener<UserInfo> callback, ResponseCallbacks.ErrorListener errorListener) {
        if (currentUser != null) {
            if (callback != null) {
                callback.onSuccess(currentUser);
            }
            return;
        }
        // Empty lists mean no request is in flight, so this call starts one. The else branch only
        // adds its listeners to the request already running.
        if (successCallbacks.isEmpty() && errorCallbacks.isEmpty()) {
            if (callback != null) {
                successCallbacks.add(callback);
            }
            if (errorListener != null) {
                errorCallbacks.add(errorListener);
            }

            // The cache shortcut is skipped when AdSdkManager.isDebug() is true, so those runs
            // always go to the network.
            if (!AdSdkManager.isDebug()) {
                UserInfo cached = loadCachedUser();
                MMKV store = MmkvHelper.getKvStore(userStoreName);
                long lastSave = store.decodeLong(lastSaveTimeKey);
                // reuse the cached user if it was saved less than 30 minutes ago
                if (cached != null && System.currentTimeMillis() - lastSave < 30 * 60 * 1000L) {
                    AppLog.info(null, StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    usingCachedLogin = true;
                    // fromCache is true, so dispatchUser does not rewrite the server time, the
                    // ctime or the stored copy.
                    dispatchUser(cached, true);
                    return;
                }
            }

            // Reset before the network attempt so that getUserAsync queues instead of failing
            // while the request runs.
            loginFailed = false;
            api.fetchUserInfoJson(this::handleUserJson, this::onLoadFailed);
        } else {
            if (callback != null) {
                successCallbacks.add(callback);
            }
            if (errorListener != null) {
                errorCallbacks.add(errorListener);
            }
            AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Falls back to any cached user whatever its age, because the 30-minute check is not applied
     * here. Only when no cached user exists does it report logged out and pass the error to both
     * kinds of waiter.
     */
    private void onLoadFailed(VolleyError e) {
        UserInfo cached = loadCachedUser();
        if (cached != null) {
            dispatchUser(cached, true);
        } else {
            // Set before the listeners run, so a getUserAsync call made from inside a listener
            // fails at once.
            loginFailed = true;
            UserInfoManager.getInstance().onLoginStateChanged(false);
            for (ResponseCallbacks.ErrorListener listener : errorCallbacks) {
                if (listener != null) {
                    listener.onError(e);
                }
            }
            if (pendingCallbacks != null) {
                for (UserInfoCallback cb : pendingCallbacks) {
                    cb.onError(e.getMessage());
                }
            }
        }
        // Emptying both lists lets the next fetchUser start a new request.
        successCallbacks.clear();
        errorCallbacks.clear();
    }

    /**
     * Runs only after a cache-based dispatch and clears the flag first, so it fetches at most once
     * per cache use. A failure is ignored and leaves no retry.
     */
    public void retryPendingLogin() {
        if (usingCachedLogin) {
            usingCachedLogin = false;
            api.fetchUserInfoJson(this::updateUserInfo, new ResponseCallbacks.ErrorListener() {
                @Override
                public void onError(VolleyError error) {
                }
            });
        }
    }

    /**
     * Replaces the user, both binding flags and the server time, but does not save the user or
     * notify any listener.
     */
    private void updateUserInfo(JSONObject json) {
        UserInfo info = JSON.parseObject(json.toString(), UserInfo.class);
        if (info != null) {
            currentUser = info;
            weixinBound = info.isBindWeixinFlag();
            aliBound = currentUser.isBindAliFlag();
            TimeSync.setServerTime(currentUser.getCurrentTimeStamp());
        }
    }

    /**
     * A reply that parses to null still reaches dispatchUser, which then clears the lists and
     * hands null to the pending callbacks.
     */
    private void handleUserJson(JSONObject json) {
        UserInfo info = JSON.parseObject(json.toString(), UserInfo.class);
        dispatchUser(info, false);
    }

    /**
     * Returns the stored copy only if its deviceId is blank or equals the current app version
     * name, the value saveUser stamps. A copy written by another version is therefore discarded.
     * Any parse or read exception yields null.
     */
    private UserInfo loadCachedUser() {
        try {
            String cached = MmkvHelper.getKvStore(userStoreName).decodeString(userJsonKey);
            if (!TextUtils.isEmpty(cached)) {
                UserInfo info = JSON.parseObject(cached, UserInfo.class);
                if (TextUtils.isEmpty(info.getDeviceId()) || info.getDeviceId().equals(AdSdkManager.getVersionName(AdSdkManager.getApplication()))) {
                    // The stored timestamp is replaced by the local clock, because a cached copy
                    // carries no fresh server time.
                    info.setCurrentTimeStamp(System.currentTimeMillis());
                    return info;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Order matters here: the user and the flags are set before resumePendingLogin runs and before
     * any listener sees the user.
     */
    private void dispatchUser(UserInfo info, boolean fromCache) {
        currentUser = info;
        if (currentUser != null) {
            UserInfoManager.getInstance().onLoginStateChanged(true);
            weixinBound = currentUser.isBindWeixinFlag();
            aliBound = currentUser.isBindAliFlag();
            if (!fromCache) {
                TimeSync.setServerTime(currentUser.getCurrentTimeStamp());
                saveCtime(currentUser.getCtime());
                saveUser(currentUser);
            }
            SdkInitializer.getInstance().resumePendingLogin();
            for (ResponseCallbacks.SuccessListener<UserInfo> listener : successCallbacks) {
                if (listener != null) {
                    listener.onSuccess(currentUser);
                }
            }
        }
        // The lists are cleared even when info is null, in which case no success listener runs.
        successCallbacks.clear();
        errorCallbacks.clear();
        if (pendingCallbacks != null) {
            for (UserInfoCallback cb : pendingCallbacks) {
                cb.onSuccess(currentUser);
            }
        }
    }

    /**
     * Stamps the version name into deviceId before serialising, which is what loadCachedUser
     * checks. The JSON and the save time that feed the 30-minute check are written on a background
     * thread.
     */
    private void saveUser(UserInfo user) {
        user.setDeviceId(AdSdkManager.getVersionName(AdSdkManager.getApplication()));
        ThreadHelper.postToBackground(new Runnable() {
            @Override
            public void run() {
                MMKV store = MmkvHelper.getKvStore(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                store.encode(StringDecoder.decode(new byte[]{},
                        new byte[]{}), JSON.toJSONString(user));
                store.encode(StringDecoder.decode(new byte[]{},
                        new byte[]{}), System.currentTimeMillis());
            }
        });
    }

    /**
     * Needs a held user. Without one it fails synchronously through errorListener, which must then
     * be non-null.
     */
    public void queryWithToken(String token, ResponseCallbacks.SuccessListener<JSONObject> callback, ResponseCallbacks.ErrorListener errorListener) {
        if (currentUser == null) {
            errorListener.onError(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } else {
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), token);
            api.queryWithMap(params, callback, errorListener);
        }
    }

    /**
     * Replaces the held user with the reply, persists it and its ctime, then hands it to the
     * callback. weixinBound is only ever set to true here, never cleared.
     */
    private void handleAuthResponse(ResponseCallbacks.SuccessListener<UserInfo> callback, JSONObject json) {
        AppLog.info(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                StringDecoder.decode(new byte[]{},
                new byte[]{}) + json);
        currentUser = JSON.parseObject(json.toString(), UserInfo.class);
        saveUser(currentUser);
        saveCtime(currentUser.getCtime());
        if (currentUser != null && currentUser.isBindWeixinFlag()) {
            weixinBound = true;
        }
        if (callback != null) {
            callback.onSuccess(currentUser);
        }
    }

    /**
     * Same guard as queryWithToken, with param sent as the single request parameter.
     */
    public void queryWithParam(String param, ResponseCallbacks.SuccessListener<JSONObject> callback, ResponseCallbacks.ErrorListener errorListener) {
        if (currentUser == null) {
            errorListener.onError(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } else {
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), param);
            api.queryWithMap(params, callback, errorListener);
        }
    }

    /**
     * Same handling as handleAuthResponse, but with no callback to notify.
     */
    private void handleWeixinResponse(JSONObject json) {
        AppLog.info(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + json);
        currentUser = JSON.parseObject(json.toString(), UserInfo.class);
        saveUser(currentUser);
        saveCtime(currentUser.getCtime());
        if (currentUser != null && currentUser.isBindWeixinFlag()) {
            weixinBound = true;
        }
    }

    /**
     * Sends no request when the account is already bound to Weixin. Errors are only logged.
     */
    public void loginWithCredentials(String id, String code, String key, String deviceId) {
        if (weixinBound) {
            AppLog.info(StringDecoder.decode(new byte[]{},
                    new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            api.loginByCredentials(id, code, key, deviceId, this::handleWeixinResponse,
                    e -> AppLog.error(StringDecoder.decode(new byte[]{},
                    new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                    new byte[]{}) + e.getMessage()));
        }
    }

    /**
     * A null result fails through errorListener. Missing attributes become empty strings, so the
     * request is still sent.
     */
    public void loginWithAuth(LoginResult result, ResponseCallbacks.SuccessListener<UserInfo> callback, ResponseCallbacks.ErrorListener errorListener) {
        if (result == null) {
            if (errorListener != null) {
                errorListener.onError(new VolleyError(StringDecoder.decode(new byte[]{},
                        new byte[]{})));
            }
            return;
        }
        LoginResult.UserData data = result.getAttributes();
        String id = data != null ? data.getPrimary() : "";
        String code = data != null ? data.getSecondary() : "";
        api.loginByCredentials(code, id, result.getLabel(), result.getSummary(), response -> handleAuthResponse(callback, response), e -> {
            AppLog.error(StringDecoder.decode(new byte[]{},
                    new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                    new byte[]{}) + e.getMessage());
            if (errorListener != null) {
                errorListener.onError(e);
            }
        });
    }

    /**
     * An override of 0 returns serverCtime, while an override of 5 returns 5. Both values start
     * from the store, and 0 means unset.
     */
    public long getCtime() {
        return overrideCtime > 0 ? overrideCtime : serverCtime;
    }

    /**
     * A zero ctime is ignored, so a reply without one does not overwrite the stored value.
     */
    private void saveCtime(long ctime) {
        if (ctime == 0) return;
        serverCtime = ctime;
        MmkvHelper.getKvStore(userStoreName).encode(ctimeKey, serverCtime);
    }

    /**
     * Zero is ignored, so this method cannot reset the override back to serverCtime.
     */
    public void setOverrideCtime(long ctime) {
        if (ctime == 0) return;
        overrideCtime = ctime;
        MmkvHelper.getKvStore(userStoreName).encode(overrideCtimeKey, overrideCtime);
    }

    public boolean isWeixinBound() {
        return weixinBound;
    }

    public boolean isAliBound() {
        return aliBound;
    }

    /**
     * Changes only the in-memory user and flag; nothing is written to the store. A blank uid, or
     * no held user, leaves everything unchanged.
     */
    public void bindAliAccount(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        if (currentUser != null) {
            currentUser.setAliUserId(uid);
            currentUser.setBindAliFlag(true);
            aliBound = true;
        }
    }

    /**
     * Answers at once with the held user, fails at once after a failed load, and otherwise queues
     * the callback for the next dispatch or failure.
     */
    public void getUserAsync(UserInfoCallback callback) {
        if (currentUser != null) {
            callback.onSuccess(currentUser);
        } else if (loginFailed) {
            callback.onError(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        } else if (pendingCallbacks != null) {
            pendingCallbacks.add(callback);
        }
    }

    /**
     * Fetches a fresh user for the caller without changing currentUser or the cache. Errors are
     * forwarded only when callback is non-null.
     */
    public void refreshUser(ResponseCallbacks.SuccessListener<UserInfo> callback, ResponseCallbacks.ErrorListener errorListener) {
        api.fetchUserInfo(response -> {
            if (callback != null) {
                callback.onSuccess(JSON.parseObject(response.toString(), UserInfo.class));
            }
        }, e -> {
            if (callback != null) {
                AppLog.warn(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})
                        + e.getMessage());
                errorListener.onError(e);
            }
        });
    }

    public long getServerCtime() {
        return serverCtime;
    }

    public UserInfo getUser() {
        return currentUser;
    }
}
