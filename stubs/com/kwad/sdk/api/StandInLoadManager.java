// Stand-in for the Kuaishou ad SDK com.kwad.sdk, which is not served.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import standin.ads.PlainAdViews;

/** Loads plain stand-in ads and calls the listeners back on the main thread. */
final class StandInLoadManager implements KsLoadManager {

    private final AtomicLong tokenSequence = new AtomicLong();

    private static int count(KsScene scene) {
        return scene != null && scene.adNum > 1 ? scene.adNum : 1;
    }

    @Override
    public String getBidRequestToken(KsScene scene) {
        long posId = scene != null ? scene.posId : 0L;
        // Builds a readable token from the scene's posId (0 with no scene) and a per-manager
        // counter, e.g. posId 123 gives "ks-token-123-1", then "ks-token-123-2"; the Kuaishou SDK
        // gives an opaque bidding token instead.
        return "ks-token-" + posId + "-" + tokenSequence.incrementAndGet();
    }

    @Override
    public void loadConfigFeedAd(final KsScene scene, final FeedAdListener listener) {
        if (StandIn.failLoad(listener::onError)) {
            return;
        }
        // No request is made: unless StandIn.failLoad fails the load, the ads are built locally
        // and handed over on a later main-thread turn, where the Kuaishou SDK fetches them over
        // the network.
        PlainAdViews.post(new Runnable() {
            @Override
            public void run() {
                List<KsFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < count(scene); i++) {
                    ads.add(new StandInFeedAd());
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    @Override
    public void loadDrawAd(final KsScene scene, final DrawAdListener listener) {
        if (StandIn.failLoad(listener::onError)) {
            return;
        }
        PlainAdViews.post(new Runnable() {
            @Override
            public void run() {
                List<KsDrawAd> ads = new ArrayList<>();
                for (int i = 0; i < count(scene); i++) {
                    ads.add(new StandInDrawAd());
                }
                listener.onDrawAdLoad(ads);
            }
        });
    }

    @Override
    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        if (StandIn.failLoad(listener::onError)) {
            return;
        }
        PlainAdViews.post(new Runnable() {
            @Override
            public void run() {
                List<KsFullScreenVideoAd> ads = Collections.<KsFullScreenVideoAd>singletonList(
                        new StandInFullScreenVideoAd());
                listener.onFullScreenVideoResult(ads);
                listener.onFullScreenVideoAdLoad(ads);
            }
        });
    }

    @Override
    public void loadInterstitialAd(KsScene scene, final InterstitialAdListener listener) {
        if (StandIn.failLoad(listener::onError)) {
            return;
        }
        PlainAdViews.post(new Runnable() {
            @Override
            public void run() {
                List<KsInterstitialAd> ads = Collections.<KsInterstitialAd>singletonList(
                        new StandInInterstitialAd());
                listener.onRequestResult(ads.size());
                listener.onInterstitialAdLoad(ads);
            }
        });
    }

    @Override
    public void loadNativeAd(final KsScene scene, final NativeAdListener listener) {
        if (StandIn.failLoad(listener::onError)) {
            return;
        }
        PlainAdViews.post(new Runnable() {
            @Override
            public void run() {
                List<KsNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < count(scene); i++) {
                    ads.add(new StandInNativeAd());
                }
                listener.onNativeAdLoad(ads);
            }
        });
    }

    @Override
    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        if (StandIn.failLoad(listener::onError)) {
            return;
        }
        PlainAdViews.post(new Runnable() {
            @Override
            public void run() {
                List<KsRewardVideoAd> ads = Collections.<KsRewardVideoAd>singletonList(new StandInRewardVideoAd());
                listener.onRewardVideoResult(ads);
                listener.onRewardVideoAdLoad(ads);
            }
        });
    }

    @Override
    public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
        if (StandIn.failLoad(listener::onError)) {
            return;
        }
        PlainAdViews.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(new StandInSplashScreenAd());
            }
        });
    }
}
