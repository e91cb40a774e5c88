// Stand-in for the Kuaishou ad SDK com.kwad.sdk, which is not served.
package com.kwad.sdk.api;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import standin.ads.PlainAdViews;

/** A plain interstitial: a card in a dimmed layer over the activity, closed by its close button. */
final class StandInInterstitialAd implements KsInterstitialAd {

    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private AdInteractionListener listener;
    private View layer;
    private boolean shown;
    private boolean closed;

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener adInteractionListener) {
        this.listener = adInteractionListener;
    }

    /**
     * The config is ignored here, so showLandscape has no effect, unlike the SDK, which plays
     * landscape when it is set.
     */
    @Override
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        if (activity == null || shown) {
            return;
        }
        shown = true;
        View card = StandInViews.card(activity, "Close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !closed) {
                    listener.onAdClicked();
                }
            }
        });
        FrameLayout dimmed = new FrameLayout(activity);
        dimmed.setBackground(new ColorDrawable(0x99000000));
        dimmed.setClickable(true);
        dimmed.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        layer = dimmed;
        PlainAdViews.addFullScreen(activity, dimmed);
        PlainAdViews.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !closed) {
                    listener.onAdShow();
                }
            }
        });
    }

    private void close() {
        if (closed) {
            return;
        }
        closed = true;
        PlainAdViews.removeFromParent(layer);
        if (listener != null) {
            listener.onAdClosed();
            listener.onPageDismiss();
        }
    }
}
