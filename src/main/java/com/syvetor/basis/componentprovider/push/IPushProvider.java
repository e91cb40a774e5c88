/*
 * ARouter provider contract of the push module, set up once it is given the Application.
 */
package com.syvetor.basis.componentprovider.push;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The push module's provider. */
public interface IPushProvider extends IProvider {

    void init(Application application);
}
