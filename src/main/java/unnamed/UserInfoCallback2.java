package unnamed;

/**
 * Answer of AppConfigManager.fetchUserInfo.
 */
public interface UserInfoCallback2 {

    void onSuccess(UserInfo3 info);

    void onError(String message);
}
