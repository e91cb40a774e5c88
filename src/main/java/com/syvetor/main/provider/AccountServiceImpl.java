/*
 * Reads the account user id from the app's default preferences, using the application from
 * AppHelper and a decoded key. Its init does nothing.
 */
package com.syvetor.main.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.componentprovider.account.IAccountService;

import unnamed.AppHelper;
import unnamed.PrefsHelper;
import unnamed.StringCipher;

/**
 * The account module's service: the account user id that AppConfigManager.updateUserId keeps.
 */
@Route(path = "/account_business/service/main")
public class AccountServiceImpl implements IAccountService {

    @Override
    public void init(Context context) {
    }

    @Override
    public String getUserId() {
        // Returns null when nothing was stored under that key, since null is the default passed to
        // getString.
        return PrefsHelper.openDefault(AppHelper.getApplication())
                .getString(StringCipher.decode(new byte[]{}, new byte[]{}), null);
    }
}
