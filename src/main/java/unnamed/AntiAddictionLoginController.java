/*
 * Coordinates an anti-addiction login flow by owning a set of dialogs and routing their callbacks
 * to account login, registration and SessionManager's session check. The constructor picks one of
 * two account dialogs based on AppLifecycleManager's initialized state, then builds the tips,
 * register and timeout dialogs and the two request objects. Logins go through
 * GameAccountLoginRequest; on success onLoginResult writes the account, token and limits into
 * DailyCountStore, may notify the game's GameLoginListener and may start the session check, and on
 * failure the message goes to the dialog listener and the game listener. Registration posts
 * through SignUploadRequest and then logs in again. The callback field is assigned only by
 * onAdError and onAdReport, so listener notifications before either call are skipped.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.talratra.guang.pack.bean.GameAccountLoginResponse;
import com.talratra.guang.pack.dialog.BaseAntiDialog;

import java.text.ParseException;

/**
 * 弹框切换
 */
public class AntiAddictionLoginController implements LoginDialog.LoginListener, TipsDialog.TipsListener, RegisterDialog.RegisterListener, TouristTimeoutDialog.TimeoutListener, AntiDialogHost, AdEventListener {

    /**
     * Assigned only when AppLifecycleManager is initialized and null otherwise; handleAccountLogin
     * reads it only under the same check.
     */
    private AntiAddictionLoginDialog loginPresenter;
    /**
     * Dialog opened by showAccountDialog: either loginPresenter or a LoginDialog that reports back
     * to this controller.
     */
    private BaseAntiDialog antiAddictionDialog;
    private BaseAntiDialog tipsDialog;
    /**
     * Game-side listener told about login start, success, failure, logout, restart and account
     * switch; each use is null-checked.
     */
    private GameLoginListener callback;
    private BaseAntiDialog logoutDialog;
    private BaseAntiDialog exitDialog;
    /**
     * This and the next three dialogs are created lazily on first show and stay null until then,
     * which isDialogShowing tolerates.
     */
    private BaseAntiDialog updateDialog;
    private BaseAntiDialog loginDialog;
    private BaseAntiDialog realNameDialog;
    private BaseAntiDialog accountDialog;
    private GameAccountLoginRequest loginRepository;
    private SignUploadRequest accountRepository;

    public AntiAddictionLoginController() {
        if (AppLifecycleManager.getInstance().isInitialized()) {
            loginPresenter = AntiAddictionLoginDialog.newInstance(new AntiAddictionLoginDialog.LoginDialogListener() {
                @Override
                public void onLoginStart() {
                    AntiAddictionLoginController.this.onLoginStart();
                }

                @Override
                public void onLoginRequested(AntiAddictionLoginView listener, String account, String pwd) {
                    // The user agent is passed as both the deviceId and remark arguments; the call
                    // posts through SignUploadRequest and, on success, continues in
                    // handleAccountLogin.
                    requestAccountLogin(AntiAddictionLoginController.this, listener, account, pwd, DeviceInfo2.getUserAgent(Utils.getApp()), DeviceInfo2.getUserAgent(Utils.getApp()));
                }

                @Override
                public void onLogout() {
                    AntiAddictionLoginController.this.onLogout();
                }

                @Override
                public void onTouristLogin() {
                    AntiAddictionLoginController.this.onTouristLogin();
                }

                @Override
                public void onClose() {
                    onClose3();
                }
            });
            antiAddictionDialog = loginPresenter;
        } else {
            antiAddictionDialog = LoginDialog.newInstance(this);
        }

        tipsDialog = TipsDialog.newInstance(this);
        logoutDialog = RegisterDialog.create(this);
        exitDialog = TouristTimeoutDialog.newInstance(this);

        loginRepository = new GameAccountLoginRequest();
        accountRepository = new SignUploadRequest();
    }

    /**
     * Takes the failure path: forwards the error message to handleAntiAddictionResult; called from
     * the error branch of onAdRequestResult.
     */
    public static void handleLoginSuccess(AntiAddictionLoginController controller, ComponentListener listener, String failMsg) {
        controller.handleAntiAddictionResult(listener, failMsg);
    }

    /**
     * 成功
     */
    public static void finishLogin(AntiAddictionLoginController controller, ComponentListener listener, String account, GameAccountLoginResponse result, boolean callback, boolean startTimer) {
        // Static bridge that anonymous callbacks use to reach onLoginResult on the given
        // controller.
        controller.onLoginResult(listener, account, result, callback, startTimer);
    }

    private void notifyError(RegisterView listener, String msg) {
        if (listener != null) {
            listener.onEvent(msg);
        }
    }

    /**
     * The confirm action clears DailyCountStore before running the caller's action, so stored data
     * is gone by the time the action runs; a null action only clears.
     */
    private void showExitConfirm(Action callback) {
        LogoutDialog.newInstance(() -> {
            DailyCountStore.getInstance().clearData();
            if (callback != null) {
                callback.execute();
            }
        }).show();
    }

    public static void notifyFailure(AntiAddictionLoginController controller, RegisterView listener, String msg) {
        controller.notifyError(listener, msg);
    }

    private void startAntiAddictionCheck() {
        SessionManager.getInstance().setListenerAndSelectMode(this);
    }

    private void showAccountDialog() {
        this.antiAddictionDialog.show();
    }

    /**
     * On success the account is refreshed through handleAccountLogin; on error the server message
     * is passed to the listener's onEvent.
     */
    private void requestLogin(RegisterView listener, String account, String pwd, String deviceId, String remark) {
        this.accountRepository.postParams(deviceId, remark, account, pwd, new AdCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                AdLog.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + data);
                AntiAddictionLoginController.refreshAccount(AntiAddictionLoginController.this, listener);
            }

            @Override
            public void onError(String str) {
                AdLog.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
                notifyFailure(AntiAddictionLoginController.this, listener, str);
            }
        });
    }

    private boolean isDialogShowing(BaseAntiDialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    private void showTipsDialog() {
        this.tipsDialog.show();
    }

    /**
     * 账号保存
     */
    private void onLoginResult(ComponentListener listener, String account, GameAccountLoginResponse result, boolean callback, boolean startTimer) {
        // The calling dialog is closed before any account data is stored or listeners are
        // notified.
        if (listener != null) {
            listener.onClose();
        }

        DailyCountStore.getInstance().reset();
        // Cast to int, so any fractional value is truncated, e.g. 1.5 hours becomes 1.
        int onlineTime = (int) result.getJuvenilesPlayGameMaxHour();
        DailyCountStore.getInstance().saveConfig(account, result.getToken(), result.getDeviceId(), onlineTime, result.getIsAdult());
        // Both the callback flag and a registered game listener are required; fetchLoginInfo can
        // pass false to store the session silently.
        if (this.callback != null && callback) {
            this.callback.onLoginSuccess(result);
        }

        if (startTimer) {
            startAntiAddictionCheck();
        }
    }

    public static void refreshAccount(AntiAddictionLoginController controller, RegisterView listener) {
        controller.handleAccountLogin(listener);
    }

    /**
     * Logs in with the username and password kept in DailyCountStore; on error it toasts the
     * message, reopens the account dialog and then clears the stored data, so a later automatic
     * attempt does not reuse the rejected credentials.
     */
    private void fetchLoginInfo(String account, String pwd, boolean callback, boolean startTimer) {
        this.loginRepository.loginByUsername(account, pwd, new AdCallback<GameAccountLoginResponse>() {
            @Override
            public void onSuccess(GameAccountLoginResponse result) {
                finishLogin(AntiAddictionLoginController.this, null, account, result, callback, startTimer);
            }

            @Override
            public void onError(String str) {
                Toast.makeText(AdSdkManager.getApplication(), str, Toast.LENGTH_LONG).show();
                AntiAddictionLoginController.showRealNameDialog(AntiAddictionLoginController.this);
                DailyCountStore.getInstance().clearData();
            }
        });
    }

    public static void showRealNameDialog(AntiAddictionLoginController controller) {
        controller.showAccountDialog();
    }

    private void showLogoutDialog() {
        this.logoutDialog.show();
    }

    /**
     * When SessionManager says an ad should show, the date dialog opens instead of reporting to
     * the listener; the game listener's onLoginFailed runs in both cases.
     */
    private void handleAntiAddictionResult(ComponentListener listener, String failMsg) {
        if (SessionManager.getInstance().shouldShowAd()) {
            hideDialog();
        } else if (listener != null) {
            listener.onError(failMsg);
        }

        if (this.callback != null) {
            this.callback.onLoginFailed(failMsg);
        }
    }

    /**
     * Runs after a successful registration post: the game listener hears of an account switch,
     * then an initialized app logs in by mobile through loginPresenter, while otherwise the
     * listener is completed and the account dialog reopened.
     */
    private void handleAccountLogin(RegisterView listener) {
        if (this.callback != null) {
            this.callback.onAccountSwitch();
        }

        if (AppLifecycleManager.getInstance().isInitialized()) {
            onAdRequestResult(loginPresenter, DeviceInfo2.getUserAgent(Utils.getApp()), DeviceInfo2.getUserAgent(Utils.getApp()));
        } else {
            if (listener != null) {
                listener.onComplete();
                listener.onReady();
            }
            showAccountDialog();
        }
    }

    public static void requestAccountLogin(AntiAddictionLoginController controller, RegisterView listener, String account, String pwd, String deviceId, String remark) {
        controller.requestLogin(listener, account, pwd, deviceId, remark);
    }

    @Override
    public void onLoginStart() {
        if (this.callback != null) {
            this.callback.onLoginStart();
        }
    }

    @Override
    public void onBackToLogin() {
        showAccountDialog();
    }

    @Override
    public void showDialog() {
        if (this.loginDialog == null) {
            // Type 0 of AntiAddictionButton; types 1 and 2 back realNameDialog and accountDialog.
            this.loginDialog = AntiAddictionButton.create(0);
        }

        this.loginDialog.show();
    }

    /**
     * Stores the game listener before showing the account dialog, so later login results reach it.
     */
    @Override
    public void onAdError(GameLoginListener callback) {
        this.callback = callback;
        showAccountDialog();
    }

    @Override
    public void onAdRequestResult(ComponentListener listener, String account, String pwd) {
        // A successful mobile login always notifies the game listener and starts the session
        // check.
        this.loginRepository.loginByMobile(account, pwd, new AdCallback<GameAccountLoginResponse>() {
            @Override
            public void onSuccess(GameAccountLoginResponse result) {
                finishLogin(AntiAddictionLoginController.this, listener, account, result, true, true);
            }

            @Override
            public void onError(String str) {
                handleLoginSuccess(AntiAddictionLoginController.this, listener, str);
            }
        });
    }

    @Override
    public void restartAntiAddiction() {
        // Resets DailyCountStore, tells the game listener to restart, then starts the session
        // check again.
        AdLog.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        DailyCountStore.getInstance().reset();
        if (this.callback != null) {
            this.callback.onRestart();
        }
        startAntiAddictionCheck();
    }

    @Override
    public void onAdDataReceived(Action callback) {
        showExitConfirm(callback);
    }

    @Override
    public void onRegister(RegisterView listener, String account, String id, String captcha, String pwd, String confirmPwd, boolean callback) {
        // Any empty field or a password mismatch stops here with onClose2, e.g. "a1" against "a2";
        // listener must be non-null because it is dereferenced.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(id) || TextUtils.isEmpty(captcha) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(confirmPwd)) {
            listener.onClose2();
            return;
        }

        if (!pwd.equals(confirmPwd)) {
            listener.onClose2();
            return;
        }

        String age = StringDecoder.decode(new byte[]{}, new byte[]{});
        // On a ParseException age keeps its initial value and the branch below depends on it.
        try {
            age = TimeParser.validate(id);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A non-empty result from TimeParser goes to onAction; otherwise a false callback flag
        // ends with onRelease and only true posts the registration.
        if (!TextUtils.isEmpty(age)) {
            listener.onAction(age);
        } else if (!callback) {
            listener.onRelease();
        } else {
            requestLogin(listener, account, id, captcha, pwd);
        }
    }

    @Override
    public void onAccountRequested() {
        showAccountDialog();
    }

    @Override
    public void onExit() {
        // Completes the app's SimpleCallback, if one is configured.
        SimpleCallback simple = AppLifecycleManager.getInstance().getAdConfig();
        if (simple != null) {
            simple.onComplete();
        }
    }

    @Override
    public void hideDialog() {
        // Lazily creates an AntiAddictionDateDialog and shows it.
        if (this.updateDialog == null) {
            this.updateDialog = new AntiAddictionDateDialog();
        }

        this.updateDialog.show();
    }

    @Override
    public void onLogout() {
        if (this.callback != null) {
            this.callback.onLogout();
        }
    }

    @Override
    public void onTouristLogin() {
        showTipsDialog();
    }

    @Override
    public void onDialogAction() {
        if (this.realNameDialog == null) {
            this.realNameDialog = AntiAddictionButton.create(1);
        }

        this.realNameDialog.show();
    }

    @Override
    public void onClose() {
        showAccountDialog();
    }

    @Override
    public BaseAntiDialog getDialog() {
        // Creates the type 2 dialog once and shows it before returning, so the caller receives a
        // dialog that is already showing.
        if (this.accountDialog == null) {
            this.accountDialog = AntiAddictionButton.create(2);
        }

        this.accountDialog.show();
        return this.accountDialog;
    }

    @Override
    public void onAdFailed(GameLoginListener callback) {
        // With callback true and needLogin false, onAdReport starts the session check but does not
        // notify the game listener of success.
        onAdReport(true, false, callback);
    }

    @Override
    public void onDialogDismissed() {
        this.exitDialog.show();
    }

    @Override
    public void onAdReport(boolean callback, boolean needLogin, GameLoginListener listener) {
        this.callback = listener;
        DailyCountStore dailyCountStore = DailyCountStore.getInstance();
        // Parameter order changes here: needLogin becomes fetchLoginInfo's callback flag and
        // callback becomes its startTimer flag.
        fetchLoginInfo(dailyCountStore.getStoredString(), dailyCountStore.getCachedString(), needLogin, callback);
    }

    @Override
    public boolean isAdReady() {
        // True if any of the eight dialogs is showing; dialogs not yet created count as not
        // showing.
        BaseAntiDialog[] dialogs = new BaseAntiDialog[]{antiAddictionDialog, logoutDialog, tipsDialog, exitDialog, updateDialog, loginDialog, realNameDialog, accountDialog};
        boolean res = false;
        for (BaseAntiDialog dialog : dialogs) {
            res = res || isDialogShowing(dialog);
        }
        return res;
    }

    @Override
    public void onLogin(ComponentListener listener, String account, String pwd, boolean agreedToTerms) {
        // Checks run in order: terms agreement first, then empty account or password, and only
        // then the mobile login request.
        if (!agreedToTerms) {
            listener.onRelease();
        } else if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
            listener.onReady2();
        } else {
            onAdRequestResult(listener, account, pwd);
        }
    }

    @Override
    public void onClose3() {
        showAccountDialog();
    }

    @Override
    public void onRegister2() {
        // Both register entries open the RegisterDialog held in logoutDialog.
        showLogoutDialog();
    }

    @Override
    public void onRegister() {
        showLogoutDialog();
    }
}
