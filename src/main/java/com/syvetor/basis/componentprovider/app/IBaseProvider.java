/*
 * Supplies a channel string and a banner URL, and resolves to BaseProviderImpl through ARouter.
 */
package com.syvetor.basis.componentprovider.app;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The base module's provider. */
public interface IBaseProvider extends IProvider {

    String getChannel();

    String getBannerUrl();
}
