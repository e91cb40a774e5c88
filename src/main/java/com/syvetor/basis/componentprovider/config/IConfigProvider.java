/*
 * ARouter provider contract of the config module: loads config and reports a debug flag.
 */
package com.syvetor.basis.componentprovider.config;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The config module's provider. */
public interface IConfigProvider extends IProvider {

    void loadConfig();

    boolean isDebug();
}
