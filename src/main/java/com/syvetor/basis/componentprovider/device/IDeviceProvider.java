/*
 * ARouter provider contract that returns three device id strings: device id, unique id and GAID.
 */
package com.syvetor.basis.componentprovider.device;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The device's ids. */
public interface IDeviceProvider extends IProvider {

    String getDeviceId();

    String getUniqueId();

    String getGaid();
}
