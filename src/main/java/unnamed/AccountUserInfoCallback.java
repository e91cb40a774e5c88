/*
 * Callback through which AppConfigManager.fetchUserInfo reports its outcome.
 */
package unnamed;

/**
 * Answer of AppConfigManager.fetchUserInfo.
 */
public interface AccountUserInfoCallback {

    void onSuccess(AccountUserInfo info);

    void onError(String message);
}
