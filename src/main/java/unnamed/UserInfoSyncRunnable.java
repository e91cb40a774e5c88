/*
 * Main-thread step after UserInfoSyncCallback. It passes the held response and the dispatcher's
 * result to UserInfoManager.saveUserInfoStatic, which applies the state, runs the queued load
 * callbacks and clears the fetching flag.
 */
package unnamed;

public class UserInfoSyncRunnable implements Runnable {

    public final UserInfoSyncCallback syncCallback;

    public final boolean result;

    public UserInfoSyncRunnable(UserInfoSyncCallback syncCallback, boolean result) {
        this.syncCallback = syncCallback;
        this.result = result;
    }

    @Override
    public void run() {
        UserInfoSyncCallback currentCallback = syncCallback;
        UserInfoManager.saveUserInfoStatic(currentCallback.fetchCallback.manager,
                currentCallback.info, result);
    }
}
