// Stand-in for the Kuaishou ad SDK com.kwad.sdk, which is not served.
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import standin.ads.PlainAdViews;

/**
 * A plain reward "video": a card laid over the activity; its video ends at once (play end, reward
 * verified), the close button closes it.
 */
final class StandInRewardVideoAd implements KsRewardVideoAd {

    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private RewardAdInteractionListener listener;
    private View screen;
    private boolean shown;
    private boolean ended;
    private boolean dismissed;

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    @Override
    public boolean isAdEnable() {
        return !shown;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener interactionListener) {
        this.listener = interactionListener;
    }

    /**
     * The config is ignored here, so showLandscape has no effect, unlike the SDK, which plays
     * landscape when it is set.
     */
    @Override
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (activity == null || shown) {
            return;
        }
        shown = true;
        screen = StandInViews.card(activity, "Close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !dismissed) {
                    listener.onAdClicked();
                }
            }
        });
        PlainAdViews.addFullScreen(activity, screen);
        PlainAdViews.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !dismissed) {
                    listener.onVideoPlayStart();
                }
            }
        });
        PlainAdViews.post(new Runnable() {
            @Override
            public void run() {
                if (!dismissed) {
                    end();
                }
            }
        });
    }

    private void end() {
        if (ended) {
            return;
        }
        ended = true;
        if (listener != null) {
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
        }
    }

    private void dismiss() {
        if (dismissed) {
            return;
        }
        end();
        dismissed = true;
        PlainAdViews.removeFromParent(screen);
        if (listener != null) {
            listener.onPageDismiss();
        }
    }
}
