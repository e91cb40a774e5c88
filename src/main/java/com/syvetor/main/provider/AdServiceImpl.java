package com.syvetor.main.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.componentprovider.ad.IAdService;

import unnamed.AdController;
import unnamed.AdRequest;

/**
 * Makes the ad controllers of the page's feed ads (their listener is set on the controller afterwards).
 */
@Route(path = "/ad_business/service/controller")
public class AdServiceImpl implements IAdService {

    @Override
    public void init(Context context) {
    }

    @Override
    public AdController createAdController(AdRequest request) {
        // Same position fallback as AdProviderImpl, but no listener goes on the request here.
        return AdProviderImpl.newController(request);
    }
}
