// Stand-in for the Baidu mobile ads SDK (com.baidu.mobads.sdk.api), which is not served.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The stand-in's plain self-render ad: title, text, a solid-colour image and icon; no video, no app download. */
public class XAdNativeResponse implements NativeResponse {

    /** The stand-in's one plain style: a single image with title and text. */
    static final int PLAIN_STYLE = 1;
    /** Opens a page when clicked (2 would be an app download). */
    static final int ACTION_OPEN_PAGE = 1;

    private final Context context;
    private final int ecpm;
    private boolean exposed;
    private int impressions;

    XAdNativeResponse(Context context, int ecpm) {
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
    public String getImageUrl() {
        return StandIn.imageUrl(context, StandIn.IMAGE_COLOR, 640, 360);
    }

    /** The images of a three-image ad: none, this is a one-image ad. */
    @Override
    public List<String> getMultiPicUrls() {
        return new ArrayList<>();
    }

    @Override
    public String getBrandName() {
        return StandIn.TITLE;
    }

    @Override
    public String getBaiduLogoUrl() {
        return StandIn.imageUrl(context, StandIn.ICON_COLOR, 32, 16);
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getAdActionType() {
        return ACTION_OPEN_PAGE;
    }

    @Override
    public int getStyleType() {
        return PLAIN_STYLE;
    }

    @Override
    public String getAppVersion() {
        return "";
    }

    @Override
    public String getPublisher() {
        return "";
    }

    @Override
    public String getAppPermissionLink() {
        return "";
    }

    @Override
    public String getAppPrivacyLink() {
        return "";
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
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, final AdInteractionListener listener) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        };
        View exposedView = container;
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(click);
                if (exposedView == null) {
                    exposedView = view;
                }
            }
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(click);
            }
        }
        if (exposedView != null) {
            StandIn.whenAttached(exposedView, new Runnable() {
                @Override
                public void run() {
                    if (!exposed && listener != null) {
                        exposed = true;
                        listener.onADExposed();
                    }
                }
            });
        }
    }

    /** Records that the ad was seen. */
    @Override
    public void recordImpression(View view) {
        // Only counts here and sends nothing; the Baidu SDK reports the impression.
        impressions++;
    }

    /** Nothing to preload: the plain ad has no video. */
    public void preloadVideoMaterial() {
    }
}
