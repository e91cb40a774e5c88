package com.syvetor.basis.wx;

import android.util.Pair;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import unnamed.PayCallback;
import unnamed.PayManager;
import unnamed.WxPayHelper;

/** The app's WeChat callback screen: a pay answer goes to the waiting {@link PayCallback} and onto the event bus; everything goes on to the SDK. */
public class WXEntryActivity extends com.talratra.guang.pack.activity.WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        // Answers other than pay skip this block but still reach the SDK below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Pair<Integer, String> result = WxPayHelper.parseWxResponse(resp);
            PayCallback callback = PayManager.getInstance().getCallback();
            if (callback != null) {
                // Cleared before the call, so a repeated answer cannot reach the same callback
                // twice.
                PayManager.getInstance().setCallback(null);
                callback.onResult(result);
            }
            // Posted to the event bus even when no callback is waiting.
            WxPayHelper.postPayResult(result.first, result.second);
        }
        // Always passed on, so the SDK's own handling still runs.
        super.onResp(resp);
    }
}
