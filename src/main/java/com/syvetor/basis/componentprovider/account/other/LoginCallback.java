package com.syvetor.basis.componentprovider.account.other;

/** Told when a login starts (with its style) and when it fails. */
public interface LoginCallback {
    /**
     * WEIXIN is the only style, so onLoginStart gets it or null.
     */
    enum LOGIN_STYLE {
        WEIXIN
    }

    void onLoginStart(LOGIN_STYLE style);

    void onError();
}
