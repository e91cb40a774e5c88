// Stand-in for the CSJ (Pangle) ad SDK com.bytedance.sdk.openadsdk, which is not served.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import standin.ads.PlainAdViews;

/**
 * A plain reward "video": a card laid over the activity; its video ends at once (video complete, reward
 * verified and arrived), the close button closes it.
 */
final class StandInRewardVideoAd implements TTRewardVideoAd {

    static final long VALID_MS = 60L * 60L * 1000L;
    static final int REWARD_AMOUNT = 1;
    static final String REWARD_NAME = "reward";

    /**
     * Expiry is fixed at one hour after this object is made, not taken from the ad as in the SDK.
     */
    private final long expirationTimestamp = System.currentTimeMillis() + VALID_MS;
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private RewardAdInteractionListener listener;
    private View screen;
    private boolean shown;
    private boolean completed;
    private boolean closed;

    @Override
    public long getExpirationTimestamp() {
        return expirationTimestamp;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        // A plain ad downloads nothing, so the listener is never called.
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener interactionListener) {
        this.listener = interactionListener;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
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
        PlainAdViews.post(new Runnable() {
            @Override
            public void run() {
                if (!closed) {
                    complete();
                }
            }
        });
    }

    private void complete() {
        if (completed) {
            return;
        }
        completed = true;
        if (listener != null) {
            listener.onVideoComplete();
            // The reward is verified and arrives right after the video counts as finished, with
            // the fixed amount and name, where the SDK grants it after playback with the ad's own
            // reward settings.
            listener.onRewardVerify(true, REWARD_AMOUNT, REWARD_NAME, 0, null);
            listener.onRewardArrived(true, 0, new Bundle());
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
