/*
 * Runs on the main thread after UserInfoLoginCallback. It hands the held config and the
 * dispatcher's result to UserInfoManager.completeLoadStatic, which applies the state, runs the
 * queued load callbacks and clears the requesting flag.
 */
package unnamed;

public class UserInfoLoginRunnable implements Runnable {

    public final UserInfoLoginCallback loginCallback;

    public final boolean result;

    public UserInfoLoginRunnable(UserInfoLoginCallback loginCallback, boolean result) {
        this.loginCallback = loginCallback;
        this.result = result;
    }

    @Override
    public void run() {
        UserInfoLoginCallback currentCallback = loginCallback;
        UserInfoManager.completeLoadStatic(currentCallback.manager,
                currentCallback.config, result);
    }
}
