// Stand-in for the Kuaishou ad SDK com.kwad.sdk, which is not served.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.ads.PlainAdViews;

/** A plain self-render ad: title, text, a URL-less image and a solid-colour media view. */
final class StandInNativeAd implements KsNativeAd {

    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private final KsImage image = new KsImage() {
        @Override
        public String getImageUrl() {
            return null;
        }
    };
    private View mediaView;
    private AdInteractionListener listener;

    @Override
    public String getActionDescription() {
        return StandInViews.ACTION;
    }

    @Override
    public String getAdDescription() {
        return StandInViews.TEXT;
    }

    @Override
    public String getAdSource() {
        return StandInViews.SOURCE;
    }

    @Override
    public String getAppIconUrl() {
        return null;
    }

    @Override
    public String getAppName() {
        return StandInViews.TITLE;
    }

    @Override
    public List<KsImage> getImageList() {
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
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        if (mediaView == null) {
            mediaView = StandInViews.image(context);
        }
        return mediaView;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                           AdInteractionListener adInteractionListener) {
        this.listener = adInteractionListener;
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdClicked(v, StandInNativeAd.this);
                        }
                    }
                });
            }
        }
        Runnable shown = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow(StandInNativeAd.this);
                }
            }
        };
        if (container != null) {
            PlainAdViews.whenAttached(container, shown);
        } else {
            PlainAdViews.post(shown);
        }
    }
}
