/*
 * Gives the main activity's name; ARouter resolves it to AppConfigImpl.
 */
package com.syvetor.basis.componentprovider.app;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The app's configuration. */
public interface IAppConfig extends IProvider {

    String getMainActivityName();
}
