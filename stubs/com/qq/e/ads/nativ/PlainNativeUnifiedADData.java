// Stand-in for the GDT (Tencent YLH) ad SDK, which is not served.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.StandIn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The stand-in's plain self-render ad: title, text, a solid-colour image and icon, no video. */
class PlainNativeUnifiedADData implements NativeUnifiedADData {

    /** A plain image ad (2 would be a video ad). */
    static final int PATTERN_IMAGE = 1;

    private final Context context;
    private final int ecpm;
    private NativeADEventListener eventListener;
    private boolean exposed;
    private boolean destroyed;

    PlainNativeUnifiedADData(Context context, int ecpm) {
        this.context = context;
        this.ecpm = ecpm;
    }

    @Override
    public String getTitle() {
        return StandIn.TITLE;
    }

    @Override
    public String getDesc() {
        return StandIn.TEXT;
    }

    @Override
    public String getIconUrl() {
        return StandIn.imageUrl(context, StandIn.ICON_COLOR, 64, 64);
    }

    @Override
    public String getImgUrl() {
        return StandIn.imageUrl(context, StandIn.IMAGE_COLOR, 640, 360);
    }

    /** The images of a three-image ad: none, this is a one-image ad. */
    @Override
    public List<String> getImgList() {
        return new ArrayList<>();
    }

    @Override
    public int getAdPatternType() {
        return PATTERN_IMAGE;
    }

    @Override
    public boolean isAppAd() {
        return false;
    }

    @Override
    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    @Override
    public int getECPM() {
        return ecpm;
    }

    @Override
    public String getECPMLevel() {
        return String.valueOf(ecpm);
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    @Override
    public void sendWinNotification(int price) {
        StandIn.recordWin(price);
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        StandIn.recordLoss(price, reason, adnId);
    }

    /**
     * logoParams is ignored and no ad logo is added in this stub. The GDT SDK places its logo in
     * the container using these params.
     */
    @Override
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!destroyed && eventListener != null) {
                            eventListener.onADClicked();
                        }
                    }
                });
            }
        }
        StandIn.whenAttached(container, new Runnable() {
            @Override
            public void run() {
                if (!exposed && !destroyed && eventListener != null) {
                    exposed = true;
                    eventListener.onADExposed();
                }
            }
        });
    }

    /** No video in a plain image ad: the media view shows the image colour; no video callbacks. */
    @Override
    public void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener listener) {
        if (mediaView != null) {
            mediaView.setBackgroundColor(StandIn.IMAGE_COLOR);
        }
    }

    @Override
    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    /** Nothing to resume: there is no video. */
    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
