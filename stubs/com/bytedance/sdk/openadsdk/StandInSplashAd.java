// Stand-in for the CSJ (Pangle) ad SDK com.bytedance.sdk.openadsdk, which is not served.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import standin.ads.PlainAdViews;

/** A plain splash ad: a full card with a skip button; it closes itself when its countdown ends. */
final class StandInSplashAd implements CSJSplashAd {

    /** Close types passed to onSplashAdClose. */
    static final int CLOSE_SKIP = 1;
    static final int CLOSE_COUNTDOWN_END = 2;

    /**
     * The countdown is fixed at five seconds; the skip button and the countdown end are the only
     * ways this stub closes the splash.
     */
    static final long COUNTDOWN_MS = 5000L;

    private final Context context;
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private View splashView;
    private SplashAdListener listener;
    private boolean shown;
    private boolean closed;

    StandInSplashAd(Context context) {
        this.context = context;
    }

    @Override
    public View getSplashView() {
        if (splashView == null) {
            View card = StandInViews.card(context, "Skip", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close(CLOSE_SKIP);
                }
            });
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && !closed) {
                        listener.onSplashAdClick(StandInSplashAd.this);
                    }
                }
            });
            splashView = card;
        }
        return splashView;
    }

    private void close(int closeType) {
        if (closed) {
            return;
        }
        closed = true;
        PlainAdViews.removeFromParent(splashView);
        if (listener != null) {
            listener.onSplashAdClose(this, closeType);
        }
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
    public int[] getSplashClickEyeSizeToDp() {
        // The plain splash has no click-eye (floating window) material.
        return null;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        // A plain ad downloads nothing, so the listener is never called.
    }

    @Override
    public void setSplashAdListener(SplashAdListener splashAdListener) {
        this.listener = splashAdListener;
    }

    @Override
    public void setSplashClickEyeListener(SplashClickEyeListener clickEyeListener) {
        // Without click-eye material the listener is never called.
    }

    @Override
    public void showSplashView(ViewGroup container) {
        if (container == null || shown) {
            return;
        }
        shown = true;
        View view = getSplashView();
        PlainAdViews.removeFromParent(view);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        PlainAdViews.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !closed) {
                    listener.onSplashAdShow(StandInSplashAd.this);
                }
            }
        });
        PlainAdViews.postDelayed(new Runnable() {
            @Override
            public void run() {
                close(CLOSE_COUNTDOWN_END);
            }
        }, COUNTDOWN_MS);
    }

    @Override
    public void showSplashClickEyeView(ViewGroup container) {
        // Having no click-eye material, this just moves the whole splash card into the container,
        // where the SDK shows a small floating view.
        View view = getSplashView();
        if (container == null || view.getParent() == container) {
            return;
        }
        PlainAdViews.removeFromParent(view);
        container.addView(view);
    }
}
