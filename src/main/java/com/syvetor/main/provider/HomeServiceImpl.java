package com.syvetor.main.provider;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.componentprovider.home.IHomeService;

import unnamed.AppLog;
import unnamed.MainPageConfig;
import unnamed.StringDecoder;

/**
 * The home module's service: the home page of the product.
 */
@Route(path = "/home_business/service/main")
public class HomeServiceImpl implements IHomeService {

    @Override
    public void init(Context context) {
    }

    /**
     * The home page is shown by the web-page route, whose path is hidden and can't be built here:
     * nothing is opened.
     */
    @Override
    public void showHomePage(Activity activity, MainPageConfig config) {
        // Only logs a warning with the home URL; no page opens for the activity or config.
        AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + getHomeUrl(null));
    }

    @Override
    public String getHomeUrl(String productId) {
        // The same URL for every product id.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
