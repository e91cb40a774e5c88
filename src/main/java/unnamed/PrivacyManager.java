/*
 * Tracks privacy-policy consent: whether the user agreed, whether consent was revoked, a policy
 * URL and a generated id, with revoked, the URL and the id kept in a PrefsHelper file. showPrivacy
 * is the entry point: from notice state, revoked state, the privacy-first config flag and the
 * cached token it decides whether to hand the activity to AccountStatusManager, show the policy
 * dialog, mark consent revoked, or first fetch user info. checkAllowed and needsConsent answer
 * whether gated features may run. The revoke dialog leads to logoutAndExit, which clears stored
 * state and ends the process.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.talratra.guang.pack.activity.LogoutTipActivity;
import com.talratra.guang.pack.dialog.PrivacyPolicyDialog;
import com.talratra.guang.pack.dialog.PrivacyPolicyVChangeDialog;
import com.talratra.guang.pack.dialog.RevokePrivacyPolicyDialog;

import org.json.JSONObject;

public class PrivacyManager {

    private UserInfoManager config;
    private String serverUrl;
    private boolean agreed;
    private boolean revoked;
    private PrefsHelper storage;
    private String uuid;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile PrivacyManager instance;

    private PrivacyManager() {
        agreed = false;
        config = UserInfoManager.getInstance();
        Application application = AdSdkManager.getApplication();
        storage = new PrefsHelper(application, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // revoked and serverUrl are restored from storage here, while agreed starts false on every
        // process start.
        revoked = storage.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        serverUrl = storage.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static PrivacyManager getInstance() {
        if (instance == null) {
            synchronized (PrivacyManager.class) {
                if (instance == null) {
                    instance = new PrivacyManager();
                }
            }
        }
        return instance;
    }

    private void setRevoked() {
        this.revoked = true;
        storage.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    /**
     * Asks AccountStatusManager for its status; on success the activity and listener go to
     * attachActivity. Otherwise state 0 is reported and the policy dialog shown: its first action
     * revokes consent, clears agreed, reports state 1 and calls onReset; its second reports state
     * 2.
     */
    public void showPrivacyDialog(Activity activity, PrivacyStateListener listener) {
        AccountStatusManager.getInstance().requestAd(new LoadListener() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onStatusChanged(boolean success) {
                if (success) {
                    AccountStatusManager.getInstance().attachActivity(activity, listener);
                } else {
                    PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(activity);
                    listener.onStateChanged(0);
                    dialog.show(new Runnable() {
                        @Override
                        public void run() {
                            revokeConsentFor(PrivacyManager.this);
                            setAgreed(false, true);
                            listener.onStateChanged(1);
                            listener.onReset();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            listener.onStateChanged(2);
                        }
                    });
                }
            }
        });
    }

    public static void revokeConsentFor(PrivacyManager manager) {
        manager.setRevoked();
    }

    public static void logout(PrivacyManager manager, Activity activity) {
        manager.logoutAndExit(activity);
    }

    /**
     * Clears the stored boolean and string, resets the notice state, finishes all activities, then
     * exits the process after a 100 ms delay posted to the main thread.
     */
    private void logoutAndExit(Activity activity) {
        storage.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        storage.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        LogoutTipActivity.logoutOperating(activity);
        AccountStatusManager.getInstance().setNoticeShown(false);
        AccountStatusManager.getInstance().finish(false);
        ActivityUtils.finishAllActivities();
        ThreadHelper.postMainDelayed(() -> {
            System.exit(0);
        }, 100);
    }

    /**
     * Reads a boolean, the new policy URL and a message from the server JSON, with missing fields
     * giving false or empty strings. The URL replaces serverUrl and is persisted; the change
     * dialog shows only when the boolean is true.
     */
    private void handleServerConfig(Activity activity, JSONObject data) {
        boolean someThing = data.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        String url = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String message = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.serverUrl = url;
        if (someThing) {
            PrivacyPolicyVChangeDialog.show(activity, message);
        }
        storage.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
    }

    /**
     * Revoked always denies; otherwise, when needsConsent is true the answer comes from
     * adConfig.isClickable, and when it is false the answer is true.
     */
    public boolean checkAllowed(AdConfig2 adConfig) {
        if (this.revoked) {
            return false;
        } else if (needsConsent()) {
            return adConfig.isClickable();
        } else {
            return true;
        }
    }

    /**
     * Rereads the id from storage on each call and generates and persists a new one only when it
     * is missing or empty, so later calls return the same id.
     */
    public String getUuid() {
        this.uuid = storage.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(this.uuid)) {
            this.uuid = IdGenerator.generateUniqueId();
            storage.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), uuid);
        }
        return this.uuid;
    }

    /**
     * Acts only on a change from agreed to not agreed: it disables StatisticsTracker, flushes
     * EventTracker2 with false and, when flag2 is set and the user info cache is enabled,
     * refreshes user info with an empty callback. Other transitions just update the field.
     */
    public void setAgreed(boolean agreed, boolean flag2) {
        boolean state = this.agreed;
        this.agreed = agreed;
        if (state && !agreed) {
            StatisticsTracker.getInstance().setEnabled(agreed);
            EventTracker2.getInstance(AdSdkManager.getApplication()).flushPending(agreed);
            if (flag2 && !UserInfoManager.getInstance().isCacheDisabled()) {
                UserInfoManager.getInstance().fetchUserInfo(new LoadCallback() {
                    @Override
                    public void onLoadFinished(AdConfig2 adConfig2) {

                    }
                }, true);
            }
        }
    }

    public void showRevokeDialog(Activity activity) {
        // The first action is empty; the second notifies the configured ad event listener when one
        // exists, then logs out and exits.
        RevokePrivacyPolicyDialog.show(activity, () -> {
        }, new Runnable() {
            @Override
            public void run() {
                AdConfig appConfig = AdSdkManager.getConfig();
                if (appConfig != null && appConfig.getAdEventListener() != null) {
                    appConfig.getAdEventListener().notifyShown();
                }
                logout(PrivacyManager.this, activity);
            }
        });
    }

    public void showPrivacy(Activity activity, PrivacyStateListener listener) {
        // Branches in order: an already shown notice reattaches; revoked resets; privacy-first
        // config shows the dialog; a cached token shows the dialog unless consent is needed
        // without the VIP override, which revokes and resets; with no token, user info is fetched
        // first and isClickable decides.
        if (AccountStatusManager.getInstance().isNoticeShown()) {
            AccountStatusManager.getInstance().attachActivity(activity, listener);
        } else if (this.revoked) {
            listener.onReset();
        } else if (AdSdkManager.getConfig().isPrivacyFirst()) {
            showPrivacyDialog(activity, listener);
            DeviceFingerprintManager.recordElapsed(2000);
        } else if (!TextUtils.isEmpty(config.getCachedToken())) {
            if (this.needsConsent()) {
                if (!config.isVipOverride()) {
                    setRevoked();
                    listener.onReset();
                } else {
                    showPrivacyDialog(activity, listener);
                }
            } else {
                showPrivacyDialog(activity, listener);
            }
        } else {

            config.fetchUserInfo(new LoadCallback() {
                @Override
                public void onLoadFinished(AdConfig2 adConfig) {
                    if (needsConsent()) {
                        if (adConfig.isClickable()) {
                            showPrivacyDialogFor(PrivacyManager.this, activity, listener);
                        } else {
                            revokeConsentFor(PrivacyManager.this);
                            listener.onReset();
                        }
                    } else {
                        showPrivacyDialogFor(PrivacyManager.this, activity, listener);
                    }
                }
            }, false);
        }
    }

    public static void showPrivacyDialogFor(PrivacyManager manager, Activity activity, PrivacyStateListener listener) {
        manager.showPrivacyDialog(activity, listener);
    }

    public boolean isAgreed() {
        return this.agreed;
    }

    /**
     * Returns false when the cached token equals one of the config's exempt tokens or the retry
     * limit is nonzero, and true otherwise; e.g. a null config gives true, and limit 3 with no
     * matching token gives false.
     */
    public boolean needsConsent() {
        boolean shouldAddStartedView = true;
        AdConfig appConfig = AdSdkManager.getConfig();
        if (appConfig != null) {
            if (appConfig.getExemptTokens() != null && !TextUtils.isEmpty(config.getCachedToken())) {

                String[] exemptTokens = appConfig.getExemptTokens();
                for (String token : exemptTokens) {
                    if (config.getCachedToken().equals(token)) {
                        return false;
                    }
                }
            }
            if (appConfig.getRetryLimit() != 0) {
                shouldAddStartedView = false;
            }
        }
        return shouldAddStartedView;
    }

    public boolean isRevoked() {
        return revoked;
    }

    /**
     * Marks item 1 as passed, then loads JSON from serverUrl into handleServerConfig; errors are
     * ignored.
     */
    public void fetchConfig(Activity activity) {
        StandardManager.markItemPassed(1);
        EventReporter5.getInstance().fetchJson(serverUrl, object -> handleServerConfig(activity, object), error -> {
        });
    }

    public int getPolicyVersion() {
        return 0;
    }
}
