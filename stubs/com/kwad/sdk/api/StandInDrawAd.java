// Stand-in for the Kuaishou ad SDK com.kwad.sdk, which is not served.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import standin.ads.PlainAdViews;

/** A plain draw (vertical video) ad: one card view whose "video" starts when it is shown. */
final class StandInDrawAd implements KsDrawAd {

    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private View drawView;
    private AdInteractionListener listener;

    @Override
    public View getDrawView(Context context) {
        if (drawView == null) {
            View card = StandInViews.card(context, null, null);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            });
            // This stub reports onAdShow and onVideoPlayStart together once the card is attached
            // and plays no video, unlike the SDK's draw ad, which actually plays one.
            PlainAdViews.whenAttached(card, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow();
                        listener.onVideoPlayStart();
                    }
                }
            });
            drawView = card;
        }
        return drawView;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener adInteractionListener) {
        this.listener = adInteractionListener;
    }
}
