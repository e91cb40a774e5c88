package com.syvetor.basis.componentprovider.ad;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Tells whether an ad position is blocked. */
public interface IAdBlocker extends IProvider {

    /**
     * Implemented by AdBlockerImpl; ComponentManager hands it out through adBlocker.
     */
    boolean isBlocked(String positionId);
}
