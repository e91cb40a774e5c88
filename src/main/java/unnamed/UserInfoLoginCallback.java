/*
 * Receives the auth dispatcher's boolean for a response sent from UserInfoManager.fetchAndApply.
 * It records the boolean as clickableOverride on that config, then posts UserInfoLoginRunnable so
 * the load finishes on the main thread.
 */
package unnamed;

public class UserInfoLoginCallback implements AuthDispatcher.ResultCallback {

    public final UserInfoManager manager;

    public final AdConfig2 config;

    public UserInfoLoginCallback(UserInfoManager manager, AdConfig2 config) {
        this.manager = manager;
        this.config = config;
    }

    @Override
    public void onResult(boolean b) {
        config.clickableOverride = b;
        // 将 Callback 放到主线程执行
        ThreadHelper.postToMain(new UserInfoLoginRunnable(this, b));
    }
}
