/*
 * GameLoginListener whose every callback does nothing, for places that need a listener but do not
 * handle any login events.
 */
package unnamed;

import com.talratra.guang.pack.bean.GameAccountLoginResponse;

public class NoOpLoginListener implements GameLoginListener {

    @Override
    public void onLoginStart() {
    }

    @Override
    public void onLoginCancel() {

    }

    @Override
    public void onLoginSuccess(GameAccountLoginResponse response) {
    }

    @Override
    public void onLoginFailed(String message) {

    }

    @Override
    public void onLogout() {
    }

    @Override
    public void onAccountSwitch() {
    }

    @Override
    public void onRestart() {
    }
}
