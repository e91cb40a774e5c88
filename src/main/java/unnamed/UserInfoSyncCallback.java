/*
 * Receives the auth dispatcher's boolean for a response parsed by UserInfoFetchCallback. It stores
 * the boolean as clickableOverride on that response and posts UserInfoSyncRunnable so saving
 * happens on the main thread.
 */
package unnamed;

public class UserInfoSyncCallback implements AuthDispatcher.ResultCallback {

    public final UserInfoFetchCallback fetchCallback;

    public final AdResponse info;

    public UserInfoSyncCallback(UserInfoFetchCallback fetchCallback,
                                AdResponse info) {
        this.fetchCallback = fetchCallback;
        this.info = info;
    }

    @Override
    public void onResult(boolean b) {
        info.clickableOverride = b;
        ThreadHelper.postToMain(new UserInfoSyncRunnable(this, b));
    }
}
