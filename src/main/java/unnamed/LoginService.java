package unnamed;

import android.content.Context;

import com.syvetor.basis.componentprovider.account.other.LoginCallback;

/** Account login entry: WeChat login for a slot, and clearing the login state. */
public interface LoginService {
    void login(String slot, Context context, LoginCallback loginCallback);

    /**
     * The listener gets the outcome of clearing, while login results go to loginCallback.
     */
    void clearLoginState(Context context, AlipayAuthCallback listener);
}
