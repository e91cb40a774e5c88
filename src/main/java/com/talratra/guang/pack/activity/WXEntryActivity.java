/*
 * Passes each incoming intent, on create or when the running instance is reused, to a WeChat API
 * object made for the configured app id. Responses go, with the static tempFrom, to the handler
 * found in ComponentRegistry. The activity finishes after every request, every response and every
 * intent the SDK does not handle.
 */
package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.AdSdkManager;
import unnamed.ComponentRegistry;
import unnamed.WxApiHandler;

/** Receives WeChat's answers (auth, pay) for the SDK and hands them to the registered {@link WxApiHandler}. */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /** Which SDK request (1 or 2) the pending WeChat auth belongs to. */
    public static int tempFrom;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when the running instance is
        // reused.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // Without a config the app id passed on is null.
        String appId = AdSdkManager.getConfig() != null ? AdSdkManager.getConfig().getWxAppId() : null;
        api = WXAPIFactory.createWXAPI(this, appId, false);
        // An intent the SDK does not handle closes the activity straight away.
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        WxApiHandler handler = ComponentRegistry.getInstance(WxApiHandler.class);
        if (handler != null) {
            handler.onResponse(tempFrom, resp);
        }
        finish();
    }
}
