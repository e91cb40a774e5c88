/*
 * Forwards each event a component reports to AnalyticsHelper.trackEvent, passing its name and JSON
 * parameters unchanged. Its init prepares nothing.
 */
package com.syvetor.main.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.componentprovider.stat.IEventProvider;

import org.json.JSONObject;

import unnamed.AnalyticsHelper;

/**
 * Receives the components' events and tracks them in the app's statistics.
 */
@Route(path = "/stat_business/service/event")
public class EventProviderImpl implements IEventProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void onEvent(String eventName, JSONObject params) {
        AnalyticsHelper.trackEvent(eventName, params);
    }
}
