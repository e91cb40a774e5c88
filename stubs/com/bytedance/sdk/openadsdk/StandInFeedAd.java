// Stand-in for the CSJ (Pangle) ad SDK com.bytedance.sdk.openadsdk, which is not served.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.ads.PlainAdViews;

/** A plain self-render ad: title, text, a URL-less image and a solid-colour ad view. */
final class StandInFeedAd implements TTFeedAd {

    private final Context context;
    private final TTImage image;
    private final TTImage icon = new TTImage(108, 108, null);
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private View adView;
    private AdInteractionListener listener;
    private boolean destroyed;

    StandInFeedAd(Context context, AdSlot adSlot) {
        this.context = context;
        int width = adSlot != null && adSlot.imageWidth > 0 ? adSlot.imageWidth : 640;
        int height = adSlot != null && adSlot.imageHeight > 0 ? adSlot.imageHeight : 320;
        // Image and icon carry no URL in this stub, so nothing can be loaded from them.
        this.image = new TTImage(width, height, null);
    }

    @Override
    public void destroy() {
        destroyed = true;
        listener = null;
    }

    @Override
    public View getAdView() {
        if (adView == null) {
            adView = StandInViews.image(context);
        }
        return adView;
    }

    @Override
    public String getButtonText() {
        return StandInViews.BUTTON;
    }

    @Override
    public String getDescription() {
        return StandInViews.TEXT;
    }

    @Override
    public TTImage getIcon() {
        return icon;
    }

    @Override
    public List<TTImage> getImageList() {
        return Collections.singletonList(image);
    }

    @Override
    public int getInteractionType() {
        return StandInViews.INTERACTION_TYPE;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    @Override
    public String getSource() {
        return StandInViews.SOURCE;
    }

    @Override
    public String getTitle() {
        return StandInViews.TITLE;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener adInteractionListener) {
        this.listener = adInteractionListener;
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdClicked(v, StandInFeedAd.this);
                        }
                    }
                });
            }
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdCreativeClick(v, StandInFeedAd.this);
                        }
                    }
                });
            }
        }
        Runnable shown = new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onAdShow(StandInFeedAd.this);
                }
            }
        };
        // onAdShow fires once the container is attached, or on the next main-loop turn without
        // one, with no check of how much of the ad is visible.
        if (container != null) {
            PlainAdViews.whenAttached(container, shown);
        } else {
            PlainAdViews.post(shown);
        }
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        // A plain ad downloads nothing, so the listener is never called.
    }
}
