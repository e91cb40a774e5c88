/*
 * ComponentManager.getAccountService resolves it to AccountServiceImpl through its name.
 */
package com.syvetor.basis.componentprovider.account;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The account module's service. */
public interface IAccountService extends IProvider {

    String getUserId();
}
