/*
 * Clears the SDK user's session through the UserApi instance that ComponentRegistry holds.
 */
package com.syvetor.main.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.componentprovider.user.ISessionProvider;

import unnamed.ComponentRegistry;
import unnamed.UserApi;

/**
 * Clears the SDK user's session.
 */
@Route(path = "/user_business/service/session")
public class SessionProviderImpl implements ISessionProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void clearSession() {
        UserApi userApi = ComponentRegistry.getInstance(UserApi.class);
        // When ComponentRegistry yields no UserApi, clearing is skipped instead of throwing a
        // NullPointerException.
        if (userApi != null) {
            userApi.clearSession();
        }
    }
}
