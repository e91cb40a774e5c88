/*
 * User module contract: returns the channel and user id strings and has a call that loads user
 * info.
 */
package com.syvetor.basis.componentprovider.user;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The user module's provider. */
public interface IUserProvider extends IProvider {

    String getChannel();

    String getUserId();

    void loadUserInfo();
}
