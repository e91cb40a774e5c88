// Stand-in for the CSJ (Pangle) ad SDK com.bytedance.sdk.openadsdk, which is not served.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import standin.ads.PlainAdViews;

/** A plain full-screen "video": a card laid over the activity; its video ends at once, the close button closes it. */
final class StandInFullScreenVideoAd implements TTFullScreenVideoAd {

    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private FullScreenVideoAdInteractionListener listener;
    private View screen;
    private boolean shown;
    private boolean completed;
    private boolean closed;

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        // A plain ad downloads nothing, so the listener is never called.
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener interactionListener) {
        this.listener = interactionListener;
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        if (activity == null || shown) {
            return;
        }
        shown = true;
        screen = StandInViews.card(activity, "Close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !closed) {
                    listener.onAdVideoBarClick();
                }
            }
        });
        PlainAdViews.addFullScreen(activity, screen);
        PlainAdViews.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !closed) {
                    listener.onAdShow();
                }
            }
        });
        // The video counts as finished on the next main-loop turn after showing, not after
        // playback as in the SDK.
        PlainAdViews.post(new Runnable() {
            @Override
            public void run() {
                if (!closed) {
                    complete();
                }
            }
        });
    }

    @Override
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene) {
        // The scene arguments are ignored in this stub.
        showFullScreenVideoAd(activity);
    }

    private void complete() {
        if (completed) {
            return;
        }
        completed = true;
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    private void close() {
        if (closed) {
            return;
        }
        complete();
        closed = true;
        PlainAdViews.removeFromParent(screen);
        if (listener != null) {
            listener.onAdClose();
        }
    }
}
