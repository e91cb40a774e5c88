// Stand-in for the CSJ (Pangle) ad SDK com.bytedance.sdk.openadsdk, which is not served.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

final class StandInAdManager implements TTAdManager {

    private final AtomicLong tokenSequence = new AtomicLong();

    @Override
    public TTAdNative createAdNative(Context context) {
        return new StandInAdNative(context);
    }

    @Override
    public String getBiddingToken(AdSlot adSlot, boolean isExpress, int adType) {
        String codeId = adSlot != null && adSlot.codeId != null ? adSlot.codeId : "";
        // Unlike the SDK's opaque token, this one just joins the code id, ad type, express flag
        // and a counter.
        return "csj-token-" + codeId + "-" + adType + (isExpress ? "-e-" : "-n-") + tokenSequence.incrementAndGet();
    }
}
