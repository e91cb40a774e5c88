/*
 * Runs SDK start-up through a lazily created singleton. init checks the app key, restores a saved
 * token, starts Main and asks it for a query id, which comes back through handleQueryResult. That
 * method either retries the query once or hands a usable id to switchUser, then reports the
 * outcome to the SdkInitCallback. switchUser either logs the id in through UserApi or parks it in
 * pendingId until resumePendingLogin is called. Only init sets appContext, so the query, login and
 * preference steps need init to have run with a non-empty key.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import org.json.JSONObject;

public class SdkInitializer {
    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile SdkInitializer instance;
    private Context appContext;
    /**
     * Counts invalid query results and is never reset, so only one retry is possible per instance.
     */
    private int retryCount = 0;
    /**
     * Holds an id whose login was deferred because UserApi had no user info yet.
     */
    private String pendingId;

    public static SdkInitializer getInstance() {
        if (instance == null) {
            synchronized (SdkInitializer.class) {
                if (instance == null) {
                    instance = new SdkInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化SDK
     */
    public void init(Application application, AdConfig config) {
        String appId = config.getAppKey();
        // With an empty key, the callback gets a failure with no user id, appContext stays null
        // and no query is made.
        if (TextUtils.isEmpty(appId)) {
            SdkInitCallback adListener = config.getAdListener();
            if (adListener != null){
                adListener.onResult(false,null);
            }
            AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            this.appContext = application;
            
            PrefsHelper config2 = new PrefsHelper(application, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A stored value, if present, becomes the AdSdkManager token before Main starts.
            final String string = config2.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(string)) {
                AdSdkManager.putToken(string);
            }
            Main.init(application, appId);
            Main.setConfig(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            Main.setConfig(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Main delivers the result to handleQueryResult through the callback passed in
            // requestQueryId.
            requestQueryId();
            
        }
    }

    /**
     * 恢复挂起的登录
     */
    public void resumePendingLogin() {
        if (!TextUtils.isEmpty(pendingId)) {
            requestLogin(pendingId);
            // pendingId is cleared as soon as the request is issued, so a failed login is not
            // queued again.
            pendingId = null;
        }
    }

    private void requestQueryId() {
        Main.getQueryID(appContext, AdSdkManager.getAppSecret(), null, 1, this::handleQueryResult);
    }

    private void requestLogin(final String userId) {
        // On success the id is saved to preferences. On error only the network response is logged
        // and nothing is retried.
        ComponentRegistry.getInstance(UserApi.class).requestJsonWithToken(userId, response -> {
            onLoginSuccess(userId, response);
        }, error -> {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + error.networkResponse);
        });
    }

    private void onLoginSuccess(final String userId, JSONObject response) {
        PrefsHelper config = new PrefsHelper(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        config.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), userId);
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 切换用户
     */
    private void switchUser(String userId) {
        if (!userId.equals(AdSdkManager.getExtraParams().getUserId())) {
            // The token changes before the UserApi check, so it is updated even when the login is
            // deferred.
            AdSdkManager.putToken(userId);
            UserApi userApi = ComponentRegistry.getInstance(UserApi.class);
            if (userApi.getUserInfo() == null) {
                // no user yet: keep the id and log in later via resumePendingLogin()
                pendingId = userId;
                AppLog.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            requestLogin(userId);
        } else {
            // An id equal to the current user id only logs a warning.
            AppLog.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void handleQueryResult(String id) {
        boolean isEmpty = TextUtils.isEmpty(id);
        boolean hasValidId = false;
        if (!isEmpty) {
            // an id made only of '0' characters counts as invalid
            for (char c : id.trim().toCharArray()) {
                if (c != '0') {
                    hasValidId = true;
                    break;
                }
            }
        }
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + id);
        if (!hasValidId) {
            String errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLog.error(StringDecoder.decode(new byte[]{}, new byte[]{}), errorMessage);
            // The toast appears only in debug mode while the network is connected.
            if (AdSdkManager.isDebug()) {
                if (DeviceInfo2.isNetworkConnected(this.appContext)) {
                    SafeToastUtils.showToast(this.appContext, errorMessage, true);
                }
            }
            // The first invalid id makes retryCount 1, which passes the check and queries again
            // without calling the callback. A second invalid id makes it 2, so control falls
            // through and the callback receives false.
            this.retryCount++;
            if (this.retryCount <= 1) {
                requestQueryId();
                return;
            }
        } else {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            switchUser(id);
        }
        // Reached for a valid id or after the retry is used up. The listener comes from
        // AdSdkManager.getConfig(), and the user id is read after switchUser has run.
        SdkInitCallback adListener = AdSdkManager.getConfig().getAdListener();
        if (adListener != null){
            adListener.onResult(hasValidId,AdSdkManager.getExtraParams().getUserId());
        }

        AdTracker.logSdkVersion(hasValidId);
    }
}
