// Stand-in for the Kuaishou ad SDK com.kwad.sdk, which is not served.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import standin.ads.PlainAdViews;

/** A plain splash ad: a card with a skip button; its show ends when its countdown runs out. */
final class StandInSplashScreenAd implements KsSplashScreenAd {

    static final long COUNTDOWN_MS = 5000L;

    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private View splashView;
    private SplashScreenAdInteractionListener listener;
    private boolean ended;

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    @Override
    public View getView(Context context, SplashScreenAdInteractionListener interactionListener) {
        this.listener = interactionListener;
        if (splashView == null) {
            View card = StandInViews.card(context, "Skip", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ended) {
                        ended = true;
                        if (listener != null) {
                            listener.onSkippedAd();
                        }
                    }
                }
            });
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && !ended) {
                        listener.onAdClicked();
                    }
                }
            });
            PlainAdViews.whenAttached(card, new Runnable() {
                @Override
                public void run() {
                    if (listener != null && !ended && StandIn.failShow(listener::onAdShowError)) {
                        ended = true;
                        return;
                    }
                    if (listener != null && !ended) {
                        listener.onAdShowStart();
                    }
                    PlainAdViews.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!ended) {
                                ended = true;
                                if (listener != null) {
                                    listener.onAdShowEnd();
                                }
                            }
                        }
                    }, COUNTDOWN_MS);
                }
            });
            splashView = card;
        }
        return splashView;
    }
}
