// Stand-in for the Baidu mobile ads SDK (com.baidu.mobads.sdk.api), which is not served.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

/** The stand-in's plain express (ready-drawn) feed ad: render() draws it; exposure once it is on screen. */
class PlainExpressResponse implements ExpressResponse {

    private final FrameLayout view;
    private final int ecpm;
    private ExpressInteractionListener listener;
    private boolean rendered;
    private boolean exposed;

    PlainExpressResponse(Context context, int ecpm) {
        this.view = new FrameLayout(context);
        this.ecpm = ecpm;
    }

    @Override
    public boolean isAdAvailable() {
        return rendered;
    }

    @Override
    public View getExpressAdView() {
        return view;
    }

    @Override
    public int getStyleType() {
        return XAdNativeResponse.PLAIN_STYLE;
    }

    @Override
    public String getECPMLevel() {
        return StandIn.ecpmLevel(ecpm);
    }

    @Override
    public void biddingSuccess(String ecpmLevel) {
        StandIn.recordBiddingSuccess(ecpmLevel);
    }

    @Override
    public void biddingFail(String reason, HashMap<String, Object> info) {
        StandIn.recordBiddingFail(reason, info);
    }

    @Override
    public void bindInteractionActivity(Activity activity) {
        StandIn.watchActivities(activity);
    }

    @Override
    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void render() {
        if (rendered) {
            return;
        }
        rendered = true;
        // render only draws this stub's fixed plain ad, and onAdRenderFail and onAdUnionClick are
        // never called here.
        StandIn.fillPlainAd(view, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        }, null, null);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdRenderSuccess(view, view.getWidth(), view.getHeight());
                }
            }
        });
        StandIn.whenAttached(view, new Runnable() {
            @Override
            public void run() {
                if (!exposed && listener != null) {
                    exposed = true;
                    listener.onAdExposed();
                }
            }
        });
    }
}
