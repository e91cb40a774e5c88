// Stand-in for the CSJ (Pangle) ad SDK com.bytedance.sdk.openadsdk, which is not served.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.ads.PlainAdViews;

/** Loads plain stand-in ads and calls the listeners back on the main thread. */
final class StandInAdNative implements TTAdNative {

    private final Context context;

    StandInAdNative(Context context) {
        this.context = context;
    }

    private static int count(AdSlot adSlot) {
        return adSlot != null && adSlot.adCount > 1 ? adSlot.adCount : 1;
    }

    @Override
    public void loadFeedAd(final AdSlot adSlot, final FeedAdListener listener) {
        // Whether a load fails comes only from StandIn, read at call time, not from any request
        // sent anywhere.
        final CSJAdError error = StandIn.loadError();
        PlainAdViews.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error.getCode(), error.getMsg());
                    return;
                }
                List<TTFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < count(adSlot); i++) {
                    ads.add(new StandInFeedAd(context, adSlot));
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    @Override
    public void loadNativeAd(final AdSlot adSlot, final NativeAdListener listener) {
        final CSJAdError error = StandIn.loadError();
        PlainAdViews.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error.getCode(), error.getMsg());
                    return;
                }
                List<TTNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < count(adSlot); i++) {
                    ads.add(new StandInFeedAd(context, adSlot));
                }
                listener.onNativeAdLoad(ads);
            }
        });
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    @Override
    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    private void loadExpress(final AdSlot adSlot, final NativeExpressAdListener listener) {
        final CSJAdError error = StandIn.loadError();
        PlainAdViews.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error.getCode(), error.getMsg());
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < count(adSlot); i++) {
                    ads.add(new StandInExpressAd(context, adSlot));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        final CSJAdError error = StandIn.loadError();
        PlainAdViews.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error.getCode(), error.getMsg());
                    return;
                }
                TTFullScreenVideoAd ad = new StandInFullScreenVideoAd();
                listener.onFullScreenVideoAdLoad(ad);
                // Both cached callbacks follow the load at once because the stub downloads no
                // video, while the SDK calls them only after the video file is cached.
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            }
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        final CSJAdError error = StandIn.loadError();
        PlainAdViews.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error.getCode(), error.getMsg());
                    return;
                }
                TTRewardVideoAd ad = new StandInRewardVideoAd();
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            }
        });
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, final CSJSplashAdListener listener, int timeoutMs) {
        // timeoutMs is ignored, so no timeout is ever reported here, while the SDK fails the load
        // through onSplashLoadFail when the time runs out.
        final CSJAdError error = StandIn.loadError();
        PlainAdViews.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onSplashLoadFail(error);
                    return;
                }
                listener.onSplashLoadSuccess();
                listener.onSplashRenderSuccess(new StandInSplashAd(context));
            }
        });
    }
}
