/*
 * Receives named component events, each with its JSON parameter object, and is looked up through
 * ARouter.
 */
package com.syvetor.basis.componentprovider.stat;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.json.JSONObject;

/** Receives the components' events. */
public interface IEventProvider extends IProvider {

    void onEvent(String eventName, JSONObject params);
}
