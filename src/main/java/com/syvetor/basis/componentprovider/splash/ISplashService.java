/*
 * Splash module contract: reports whether a splash is on screen and receives app foreground and
 * background changes.
 */
package com.syvetor.basis.componentprovider.splash;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The splash module's service. */
public interface ISplashService extends IProvider {

    boolean isShowingSplash();

    void onAppForeground();

    void onAppBackground();
}
