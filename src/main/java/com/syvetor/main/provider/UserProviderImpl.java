package com.syvetor.main.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.componentprovider.user.IUserProvider;
import com.talratra.guang.base.beans.UserInfo;

import unnamed.AppHelper;
import unnamed.ChannelManager;
import unnamed.ComponentRegistry;
import unnamed.UserApi;
import unnamed.UserInfoManager;

/**
 * The user module's provider: the app's channel and the SDK user (the device account).
 */
@Route(path = "/user_business/service/provider")
public class UserProviderImpl implements IUserProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public String getChannel() {
        // Read again on every call. Nothing is cached here.
        return ChannelManager.getChannel(AppHelper.getApplication());
    }

    /** The SDK user's id; null while no user was fetched. */
    @Override
    public String getUserId() {
        // The registry may not hold a UserApi yet, and the API may not have a user yet. Either
        // case gives null instead of throwing.
        UserApi userApi = ComponentRegistry.getInstance(UserApi.class);
        UserInfo user = userApi != null ? userApi.getUserInfo() : null;
        return user != null ? user.getUserId() : null;
    }

    @Override
    public void loadUserInfo() {
        UserInfoManager.getInstance().loadUserInfoIfNeeded();
    }
}
