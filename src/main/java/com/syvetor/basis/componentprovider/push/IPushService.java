package com.syvetor.basis.componentprovider.push;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The push module's service. */
public interface IPushService extends IProvider {
}
