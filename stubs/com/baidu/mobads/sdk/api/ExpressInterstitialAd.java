// Stand-in for the Baidu mobile ads SDK (com.baidu.mobads.sdk.api), which is not served.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import java.util.HashMap;

/** An express interstitial: show(activity) puts the plain ad over the activity; its close view closes it. */
public class ExpressInterstitialAd {

    private final Context context;
    private final String adPlaceId;
    private String appSid;
    private RequestParameters requestParameters;
    private ExpressInterstitialListener listener;
    private int ecpm = -1;
    private boolean loaded;
    private boolean shown;
    private boolean closed;
    private FrameLayout overlay;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        StandIn.watchActivities(context);
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters requestParameters) {
        this.requestParameters = requestParameters;
    }

    /**
     * The real SDK fetches the ad for adPlaceId over the network. Here the place id, sid and
     * request parameters are ignored; success, code, message and ecpm come from StandIn, and
     * onADLoaded, onVideoDownloadSuccess and onAdCacheSuccess fire together.
     */
    public void load() {
        final boolean fail = StandIn.loadFails();
        final int code = StandIn.failCode();
        final String msg = StandIn.failMsg();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    if (listener != null) {
                        listener.onAdFailed(code, msg);
                    }
                    return;
                }
                ecpm = StandIn.ecpm();
                loaded = true;
                shown = false;
                closed = false;
                if (listener != null) {
                    listener.onADLoaded();
                    listener.onVideoDownloadSuccess();
                    listener.onAdCacheSuccess();
                }
            }
        });
    }

    public boolean isReady() {
        return loaded && !shown;
    }

    public void show(Activity activity) {
        if (!isReady()) {
            return;
        }
        if (activity == null) {
            activity = StandIn.currentActivity();
        }
        if (activity == null) {
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onADExposureFailed();
                    }
                }
            });
            return;
        }
        shown = true;
        overlay = StandIn.showOverlay(activity, new Runnable() {
            @Override
            public void run() {
                if (!closed && listener != null) {
                    listener.onAdClick();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                close();
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!closed && listener != null) {
                    listener.onADExposed();
                }
            }
        });
    }

    private void close() {
        if (closed) {
            return;
        }
        closed = true;
        StandIn.removeFromParent(overlay);
        overlay = null;
        if (listener != null) {
            listener.onAdClose();
        }
    }

    public String getECPMLevel() {
        return StandIn.ecpmLevel(ecpm);
    }

    public void biddingFail(String reason, HashMap<String, Object> info) {
        StandIn.recordBiddingFail(reason, info);
    }
}
