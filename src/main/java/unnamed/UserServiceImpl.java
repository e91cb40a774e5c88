/*
 * User service that forwards every call to a UserSessionManager created in init. init must run
 * before any other method, otherwise userDelegate is null and calls throw NullPointerException.
 * Bound method references adapt the Callbacks listener types to the delegate's callback types.
 */
package unnamed;

import android.app.Application;

import com.talratra.guang.base.beans.UserInfo;

import org.json.JSONObject;

public class UserServiceImpl extends BaseAdService implements UserApi {
    private UserSessionManager userDelegate;

    @Override
    public void requestUserInfo(Callbacks.SuccessListener<UserInfo> successListener, Callbacks.ErrorListener errorListener) {
        // A null listener throws NullPointerException here, since a bound method reference
        // evaluates its receiver immediately.
        this.userDelegate.fetchUser(successListener::onSuccess, errorListener::onError);
    }

    @Override
    public void init(Application application) {
        // Base initialisation runs before the delegate is built.
        super.init(application);
        this.userDelegate = new UserSessionManager(application);
    }

    @Override
    public void requestUserInfoWithSession(LoginResult deviceProfile, Callbacks.SuccessListener<UserInfo> successListener, Callbacks.ErrorListener errorListener) {
        this.userDelegate.loginWithAuth(deviceProfile, successListener::onSuccess, errorListener::onError);
    }

    @Override
    public void requestJson(String str, Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) {
        this.userDelegate.queryWithParam(str, successListener::onSuccess, errorListener::onError);
    }

    @Override
    public void reportEvent(String str, String str2, String str3, String str4) {
        // The four strings go to loginWithCredentials in the same order.
        this.userDelegate.loginWithCredentials(str, str2, str3, str4);
    }

    @Override
    public boolean isLoggedIn() {
        // Answered by isWeixinBound on the delegate; isVip likewise maps to isAliBound.
        return this.userDelegate.isWeixinBound();
    }

    @Override
    public UserInfo getUserInfo() {
        return this.userDelegate.getUser();
    }

    @Override
    public boolean isVip() {
        return this.userDelegate.isAliBound();
    }

    @Override
    public void setServerTime(long j) {
        // Maps to setOverrideCtime; getServerTime reads getServerCtime and getLocalTime reads
        // getCtime.
        this.userDelegate.setOverrideCtime(j);
    }

    @Override
    public void clearSession() {
        // Delegates to retryPendingLogin.
        this.userDelegate.retryPendingLogin();
    }

    @Override
    public long getServerTime() {
        return this.userDelegate.getServerCtime();
    }

    @Override
    public long getLocalTime() {
        return this.userDelegate.getCtime();
    }

    @Override
    public void setListener(UserInfoCallback userInfoCallback) {
        // The callback is handed to getUserAsync rather than stored here.
        this.userDelegate.getUserAsync(userInfoCallback);
    }

    @Override
    public void setToken(String str) {
        // The token is passed to bindAliAccount.
        this.userDelegate.bindAliAccount(str);
    }

    @Override
    public void requestJsonWithToken(String str, Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) {
        this.userDelegate.queryWithToken(str, successListener::onSuccess, errorListener::onError);
    }
}
