/*
 * Gates ad loading on the account state the server reports. requestAd answers a LoadListener with
 * onStatusChanged(true) when the account is disabled or a logout is forced, after starting the
 * matching notice activity. Otherwise it answers false at once, or holds the listener until
 * onResponse arrives. onResponse saves the disabled flag and the logout settings, shows a notice
 * when needed and flushes every held listener with the same flag. finish releases the listeners
 * kept for the logout notice, either by reopening the privacy dialog on an attached activity or by
 * calling onLoaded on them.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.pack.activity.AppUnusableNoticeActivity;
import com.talratra.guang.pack.activity.LogoutTipActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AccountStatusManager {

    private static final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static AccountStatusManager instance;

    /** 封禁状态：true 禁止展示 */
    private boolean disabled = false;
    /**
     * Set from the server's forceLogout and restored from preferences; while true, requestAd shows
     * the logout notice instead of letting loading go on.
     */
    private boolean forceLogout;

    /** true 时注销提示期间保留回调 */
    private boolean keepDeferred;

    /** 提示页已显示 */
    private boolean noticeShown = false;

    /** 回调 等待状态*/
    private List<LoadListener> pendingCallbacks;

    /** 注销提示关闭后再通知的回调 */
    private List<LoadListener> deferredCallbacks;

    /**
     * Last successful response; once it is set, requestAd answers at once instead of waiting.
     */
    private AdResponse lastResponse;
    /**
     * Held only while keepDeferred is set (see attachActivity), together with the listener below;
     * finish clears both.
     */
    private Activity activity;
    private PrivacyStateListener pendingCallback;

    /**
     * Restores the disabled and logout flags from preferences so they apply before any server
     * response. Both lists are wrapped in synchronizedList, so each single add or clear call locks
     * the list.
     */
    private AccountStatusManager() {
        PrefsHelper adPrefs = new PrefsHelper(AdSdkManager.getApplication(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        disabled = adPrefs.getBoolean(
                StringDecoder.decode(new byte[]{}, new byte[]{}), false);

        PrefsHelper logoutPrefs = new PrefsHelper(AdSdkManager.getApplication(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        forceLogout = logoutPrefs.getBoolean(
                StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        keepDeferred = logoutPrefs.getBoolean(
                StringDecoder.decode(new byte[]{}, new byte[]{}), false);

        pendingCallbacks = java.util.Collections.synchronizedList(new ArrayList<>());
        deferredCallbacks = java.util.Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * Creates the manager on the first call, under the class lock.
     */
    public static AccountStatusManager getInstance() {

        if (instance == null) {
            synchronized (AccountStatusManager.class) {
                if (instance == null) {
                    instance = new AccountStatusManager();
                }
            }
        }
        return instance;
    }

    /**
     * The checks run in order: disabled wins over forced logout, which wins over the user-info
     * cache check. For example, with no network the listener gets onStatusChanged(false) at once.
     * Online, with no earlier response and privacy not yet agreed, it is held in pendingCallbacks
     * until onResponse.
     */
    public void requestAd(LoadListener callback) {
        AppLog.info(tag,StringDecoder.decode(new byte[]{}, new byte[]{}) + disabled);

        // 优先判断服务端封禁
        if (disabled) {
            showUnusableNotice();
            callback.onStatusChanged(true);
            return;
        }

        // 用户要求注销 应该跳注销弹窗
        if (forceLogout) {
            // With keepDeferred the listener is also kept, so that finish can call onLoaded on it
            // after the notice closes.
            if (keepDeferred) {
                deferredCallbacks.add(callback);
            }
            showLogoutTip();
            callback.onStatusChanged(true);
            return;
        }

        if (UserInfoManager.getInstance().isCacheDisabled()) {
            AppLog.info(tag,StringDecoder.decode(new byte[]{}, new byte[]{}));
            callback.onStatusChanged(false);
            return;
        }

        boolean preload = !DeviceInfo2.isNetworkConnected(AdSdkManager.getApplication().getApplicationContext())
                || lastResponse != null
                || PrivacyManager.getInstance().isAgreed();

        if (preload) {

            AppLog.info(tag,StringDecoder.decode(new byte[]{}, new byte[]{}));
            callback.onStatusChanged(false);
        } else {

            // 等待服务端结果返回后再回调
            pendingCallbacks.add(callback);
            AppLog.info(tag,StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void showUnusableNotice() {
        AppLog.info(tag,StringDecoder.decode(new byte[]{}, new byte[]{}));
        noticeShown = true;
        AppUnusableNoticeActivity.start(AdSdkManager.getApplication());
    }

    private void showLogoutTip() {
        AppLog.info(tag,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        noticeShown = true;
        LogoutTipActivity.start(AdSdkManager.getApplication());
    }

    /**
     * Called when a notice closes. When isVisible is true, it reopens the privacy dialog on the
     * activity from attachActivity or, with none attached, calls onLoaded on every deferred
     * listener. In every case the deferred list and the attachment are cleared, so a second call
     * does nothing.
     */
    public void finish(boolean isVisible) {

        if (isVisible) {
            if (activity != null) {
                PrivacyManager.getInstance().showPrivacyDialog(activity, pendingCallback);
            } else {
                for (LoadListener callBack : deferredCallbacks) {
                    callBack.onLoaded();
                }
            }
        }

        deferredCallbacks.clear();
        activity = null;
        pendingCallback = null;
    }

    public void onResponse(AdResponse response) {
        AppLog.info(tag,StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing or non-200 response releases every waiting listener with false, so none waits
        // forever, and leaves the saved state unchanged.
        if (response == null || response.statusCode != 200) {
            flushPending(false);
            AppLog.info(tag,StringDecoder.decode(new byte[]{}, new byte[]{})
                    + (response == null ? null : response.statusCode));
            return;
        }

        // lastResponse must be set before saveAdState, which reads its token and userId.
        lastResponse = response;
        saveAdState(response.unusable);
        applyConfig(response);

        if (pendingCallbacks != null && pendingCallbacks.size() > 0) {

            boolean needShowTip = false;

            // A ban takes precedence over a forced logout. Only a forced logout with keepDeferred
            // moves the listeners to the deferred list, and all of them still get
            // onStatusChanged(needShowTip).
            if (response.unusable) {

                needShowTip = true;
                showUnusableNotice();
            } else if (response.forceLogout) {

                needShowTip = true;
                if (keepDeferred) {
                    for (LoadListener cb : pendingCallbacks) {
                        deferredCallbacks.add(cb);
                    }
                }
                showLogoutTip();
            }
            boolean forceSplash = needShowTip;
            flushPending(forceSplash);
        }
    }

    private void flushPending(boolean forceSplash) {
        for (LoadListener cb : pendingCallbacks) {
            cb.onStatusChanged(forceSplash);
        }
        pendingCallbacks.clear();
    }

    private void applyConfig(AdResponse resp) {
        boolean force = resp.forceLogout;
        boolean keep = resp.keepDeferred;
        // A missing expiry time is saved as 0.
        long expire = resp.expireTime != null ? resp.expireTime : 0L;

        saveState(force, keep, expire);
    }

    /**
     * Updates the in-memory flags and hands all three values to LogoutConfigManager.
     */
    public void saveState(boolean force, boolean keep, long expireTimestamp) {
        this.forceLogout = force;
        this.keepDeferred = keep;

        LogoutConfigManager.getInstance(AdSdkManager.getApplication())
                .saveConfig(force, keep, expireTimestamp);
    }

    public boolean isBlocked() {
        return disabled || forceLogout;
    }

    /**
     * Stores the activity and privacy listener only when the account is not disabled and
     * keepDeferred is set; otherwise finish has no activity and falls back to onLoaded.
     */
    public void attachActivity(Activity activity, PrivacyStateListener callback) {
        if (disabled) {
            return;
        }

        if (!keepDeferred) {
            return;
        }

        this.activity = activity;
        pendingCallback = callback;
    }

    private void saveAdState(boolean status) {
        disabled = status;
        PrefsHelper prefs = new PrefsHelper(AdSdkManager.getApplication(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        prefs.putBoolean(
                StringDecoder.decode(new byte[]{}, new byte[]{}), status);
        prefs.putString(
                StringDecoder.decode(new byte[]{}, new byte[]{}), lastResponse.token);
        prefs.putString(
                StringDecoder.decode(new byte[]{}, new byte[]{}), lastResponse.userId);
    }

    public void setNoticeShown(boolean shown) {
        this.noticeShown = shown;
    }

    public boolean isNoticeShown() {
        return noticeShown;
    }
}
