package com.syvetor.basis.componentprovider.ad;

import com.alibaba.android.arouter.facade.template.IProvider;

import unnamed.AdController;
import unnamed.AdRequest;

/** Creates the ad controllers of the page's feed ads. */
public interface IAdService extends IProvider {

    /**
     * Unlike IAdProvider.createAdController, this takes no listener.
     */
    AdController createAdController(AdRequest request);
}
