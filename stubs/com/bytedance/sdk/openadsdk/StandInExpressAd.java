// Stand-in for the CSJ (Pangle) ad SDK com.bytedance.sdk.openadsdk, which is not served.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import standin.ads.PlainAdViews;

/** A plain template ad (feed, banner or interstitial): one card view with a close button. */
final class StandInExpressAd implements TTNativeExpressAd {

    private final Context context;
    private final float width;
    private final float height;
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private View expressView;
    private FrameLayout interactionOverlay;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private boolean destroyed;

    StandInExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        float w = adSlot != null && adSlot.expressWidth > 0 ? adSlot.expressWidth : 320f;
        float h = adSlot != null && adSlot.expressHeight > 0 ? adSlot.expressHeight : w / 2f;
        this.width = w;
        this.height = h;
    }

    @Override
    public void destroy() {
        destroyed = true;
        listener = null;
        dislikeCallback = null;
    }

    @Override
    public View getExpressAdView() {
        if (expressView == null) {
            View card = StandInViews.card(context, "Close", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(expressView, StandInViews.INTERACTION_TYPE);
                    }
                }
            });
            PlainAdViews.whenAttached(card, new Runnable() {
                @Override
                public void run() {
                    if (listener != null && !destroyed) {
                        listener.onAdShow(expressView, StandInViews.INTERACTION_TYPE);
                    }
                }
            });
            expressView = card;
        }
        return expressView;
    }

    private void close() {
        TTAdDislike.DislikeInteractionCallback callback = dislikeCallback;
        if (callback != null) {
            // No dislike dialog is shown: the callback gets onShow and then a fixed first choice
            // at once, where the SDK lets the user pick a reason.
            callback.onShow();
            callback.onSelected(0, "Not interested", false);
        }
        if (interactionOverlay != null) {
            PlainAdViews.removeFromParent(interactionOverlay);
            interactionOverlay = null;
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        }
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    @Override
    public void render() {
        // Rendering always succeeds here, on the next main-loop turn, with the slot's size, while
        // the SDK may call onRenderFail instead.
        final View view = getExpressAdView();
        PlainAdViews.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onRenderSuccess(view, width, height);
                }
            }
        });
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        // A plain ad downloads nothing, so the listener is never called.
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener interactionListener) {
        this.listener = interactionListener;
    }

    @Override
    public void showInteractionExpressAd(Activity activity) {
        if (activity == null || destroyed || interactionOverlay != null) {
            return;
        }
        View view = getExpressAdView();
        PlainAdViews.removeFromParent(view);
        // The interstitial is a dimmed overlay on the activity rather than the SDK's own dialog;
        // its close button removes it and reports onAdDismiss.
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackground(new ColorDrawable(0x99000000));
        overlay.setClickable(true);
        overlay.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        interactionOverlay = overlay;
        PlainAdViews.addFullScreen(activity, overlay);
    }
}
