/*
 * ARouter provider contract with a single call that clears the session.
 */
package com.syvetor.basis.componentprovider.user;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Clears the user's session. */
public interface ISessionProvider extends IProvider {

    void clearSession();
}
