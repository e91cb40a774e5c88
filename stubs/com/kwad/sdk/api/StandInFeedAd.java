// Stand-in for the Kuaishou ad SDK com.kwad.sdk, which is not served.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import standin.ads.PlainAdViews;

/** A plain template feed ad: one card view with a dislike (close) button. */
final class StandInFeedAd implements KsFeedAd {

    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private View feedView;
    private AdInteractionListener listener;
    private boolean videoSoundEnable;

    @Override
    public View getFeedView(Context context) {
        if (feedView == null) {
            View card = StandInViews.card(context, "Close", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDislikeClicked();
                    }
                }
            });
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            });
            PlainAdViews.whenAttached(card, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }
            });
            feedView = card;
        }
        return feedView;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener adInteractionListener) {
        this.listener = adInteractionListener;
    }

    @Override
    public void setVideoSoundEnable(boolean enable) {
        // Only stored here, and no view of this stub plays sound; in the Kuaishou SDK this flag
        // sets whether the feed ad's video plays with sound.
        this.videoSoundEnable = enable;
    }
}
