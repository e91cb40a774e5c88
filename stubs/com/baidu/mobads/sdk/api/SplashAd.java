// Stand-in for the Baidu mobile ads SDK (com.baidu.mobads.sdk.api), which is not served.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;

/**
 * A splash ad: load() fills it, show(container) puts the plain ad into the container for
 * {@link StandIn#VIDEO_MS}; the end of that time or the skip view dismisses it.
 */
public class SplashAd {

    private final Context context;
    private final String adPlaceId;
    /**
     * requestParameters and appSid are kept but never read in this stub, while the SDK sends them
     * with the splash request.
     */
    private final RequestParameters requestParameters;
    private final SplashInteractionListener listener;
    private String appSid;
    private int ecpm = -1;
    private boolean loaded;
    private boolean shown;
    private boolean dismissed;
    private boolean destroyed;
    private FrameLayout view;

    public SplashAd(Context context, String adPlaceId, RequestParameters requestParameters, SplashInteractionListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.requestParameters = requestParameters;
        this.listener = listener;
        StandIn.watchActivities(context);
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void load() {
        // Nothing is fetched: StandIn fixes the result when load is called and posts it to the
        // main looper, where an ad destroyed in between reports nothing.
        final boolean fail = StandIn.loadFails();
        final String msg = StandIn.failCode() + ": " + StandIn.failMsg();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (fail) {
                    listener.onAdFailed(msg);
                    return;
                }
                ecpm = StandIn.ecpm();
                loaded = true;
                shown = false;
                dismissed = false;
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            }
        });
    }

    public void show(ViewGroup container) {
        if (shown || destroyed) {
            return;
        }
        if (!loaded || container == null) {
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailed(StandIn.ERROR_NOT_LOADED + ": ad not loaded");
                }
            });
            return;
        }
        shown = true;
        view = new FrameLayout(container.getContext());
        StandIn.fillPlainAd(view, new Runnable() {
            @Override
            public void run() {
                if (!dismissed && !destroyed) {
                    listener.onAdClick();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, "Skip");
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!dismissed && !destroyed) {
                    listener.onAdPresent();
                }
            }
        });
        StandIn.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, StandIn.VIDEO_MS);
    }

    private void dismiss() {
        if (dismissed || destroyed) {
            return;
        }
        dismissed = true;
        listener.onAdDismissed();
    }

    public String getECPMLevel() {
        return StandIn.ecpmLevel(ecpm);
    }

    public void biddingSuccess(String ecpmLevel) {
        StandIn.recordBiddingSuccess(ecpmLevel);
    }

    public void biddingFail(String reason, HashMap<String, Object> info) {
        StandIn.recordBiddingFail(reason, info);
    }

    public void destroy() {
        destroyed = true;
        StandIn.removeFromParent(view);
        view = null;
    }
}
