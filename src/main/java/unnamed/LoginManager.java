/*
 * Routes login, third-party authentication and logout requests to WeChat and Alipay helpers
 * through one process-wide instance. Each entry point that takes a Context first gets an Activity
 * from it, falls back to the top of ActivityStack, and returns silently when neither exists. login
 * wraps loginWithWeChat and turns cancel or error into the LoginCallback's onError. Permission
 * checks decide whether a helper is reached at all.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.componentprovider.account.other.LoginCallback;

public class LoginManager implements LoginService, ThirdPartyLoginService, AuthLoginService {
    /**
     * Delegates to the holder class, so the instance is created on first use under the JVM's
     * class-initialisation guarantees.
     */
    public static LoginManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private LoginManager() {

    }

    @Override
    public void login(String slot, Context context, @Nullable LoginCallback loginCallback) {
        // Without the permission this method returns with no callback at all, so the caller sees
        // neither onLoginStart nor onError.
        if (AppHelper.hasContactsPermission(context)) {
            if (loginCallback != null) {
                loginCallback.onLoginStart(LoginCallback.LOGIN_STYLE.WEIXIN);
            }

            // The listener only forwards failure: cancel and error both become
            // loginCallback.onError with no detail, while success goes only to the base listener.
            loginWithWeChat(context, new BaseLoginListener() {
                @Override
                public void onSuccess(LoginResult result) {
                    super.onSuccess(result);
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    if (loginCallback != null) {
                        loginCallback.onError();
                    }
                }

                @Override
                public void onError(String error) {
                    super.onError(error);
                    if (loginCallback != null) {
                        loginCallback.onError();
                    }
                }
            });
        }
    }


    @Override
    public void clearLoginState(Context context, AlipayAuthCallback listener) {
    }


    @Override
    public void authorize(Context context, StatCallback statCallback) {
        if (context == null) {
            return;
        }

        // When the context gives no Activity, the top of ActivityStack is used instead; with
        // neither, the call ends without touching statCallback.
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityStack.getInstance().getTopActivity();
            if (activity == null) {
                return;
            }
        }
        // Ends in the WeChat logout helper, using the resolved Activity.
        WeixinAuth.logoutWeixin(activity, statCallback);
    }

    @Override
    public void loginWithWeChat(Context context, StatCallback statCallback) {
        if (context == null) {
            return;
        }
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityStack.getInstance().getTopActivity();
            if (activity == null) {
                return;
            }
        }

        // The permission is checked again on the resolved Activity, so direct callers get onError
        // here, while login's own check already stops the same case earlier.
        if (!AppHelper.hasContactsPermission(activity)) {
            statCallback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        WeixinAuth.loginWeixin(activity, statCallback);
    }

    @Override
    public void loginWithThirdParty(Context context, AlipayAuthCallback listener) {
        if (context == null) {
            return;
        }

        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityStack.getInstance().getTopActivity();
            if (activity == null) {
                return;
            }
        }
        // This check takes no Context, unlike the contacts check, and a failure is reported
        // through listener.onError rather than returning silently.
        if (!AppHelper.hasPhonePermission()) {
            listener.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        AlipayAuthHelper.authenticate(activity, listener);
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first loaded, which happens on the first
     * getInstance call.
     */
    public static class SingletonHolder {
        private static final LoginManager INSTANCE = new LoginManager();

        private SingletonHolder() {

        }

        public static LoginManager getInstance() {
            return INSTANCE;
        }
    }
}
