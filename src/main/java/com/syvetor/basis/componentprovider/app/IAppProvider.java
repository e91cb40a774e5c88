/*
 * Supplies the channel string; ComponentManager.getAppProvider resolves it to AppProviderImpl.
 */
package com.syvetor.basis.componentprovider.app;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The app module's provider. */
public interface IAppProvider extends IProvider {

    String getChannel();
}
