/*
 * Callbacks for game account login events: start, cancel, success with a response, failure with a
 * message, logout, switch and restart.
 */
package unnamed;

import com.talratra.guang.pack.bean.GameAccountLoginResponse;

public interface GameLoginListener {
    void onLoginStart();

    void onLoginCancel();

    void onLoginSuccess(GameAccountLoginResponse response);

    void onLoginFailed(String error);

    void onLogout();

    void onAccountSwitch();

    void onRestart();
}
