package com.syvetor.basis.componentprovider.home;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

import unnamed.MainPageConfig;

/** The home module's service: shows the home page. */
public interface IHomeService extends IProvider {

    void showHomePage(Activity activity, MainPageConfig config);

    /**
     * Builds the home page URL for the given product id.
     */
    String getHomeUrl(String productId);
}
