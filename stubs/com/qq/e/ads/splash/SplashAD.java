// Stand-in for the GDT (Tencent YLH) ad SDK, which is not served.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.StandIn;
import com.qq.e.comm.util.AdError;

/**
 * A splash ad: fetchAdOnly() loads it, showAd(container) puts the plain ad into the container and
 * counts {@link StandIn#VIDEO_MS} down in ticks of a second; the end of the countdown or the skip
 * view dismisses it.
 */
public class SplashAD extends LiteAbstractAD {

    /** How long a fetched splash ad stays valid. */
    private static final long EXPIRE_MS = 30L * 60L * 1000L;
    private static final long TICK_MS = 1000L;

    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelayMs;
    private final String token;
    private boolean loaded;
    private boolean shown;
    private boolean dismissed;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelayMs) {
        this(context, posId, listener, fetchDelayMs, null);
    }

    /**
     * fetchDelayMs is stored but never used; the real SDK takes it as the time limit for fetching
     * the ad.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelayMs, String token) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelayMs = fetchDelayMs;
        this.token = token;
        StandIn.watchActivities(context);
    }

    /**
     * posId and token are ignored, so every fetch yields the same plain ad.
     */
    public void fetchAdOnly() {
        final AdError error = StandIn.loadError();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onNoAD(error);
                    return;
                }
                ecpm = StandIn.ecpm();
                loaded = true;
                shown = false;
                dismissed = false;
                listener.onADLoaded(System.currentTimeMillis() + EXPIRE_MS);
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (shown) {
            return;
        }
        if (!loaded || container == null) {
            final AdError error = new AdError(StandIn.ERROR_NOT_LOADED, "ad not loaded");
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNoAD(error);
                }
            });
            return;
        }
        shown = true;
        FrameLayout view = new FrameLayout(container.getContext());
        StandIn.fillPlainAd(view, new Runnable() {
            @Override
            public void run() {
                if (!dismissed) {
                    listener.onADClicked();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, "Skip");
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!dismissed) {
                    listener.onADPresent();
                    listener.onADExposure();
                    tick(StandIn.VIDEO_MS);
                }
            }
        });
    }

    /**
     * With VIDEO_MS of 5000 the ticks report 5000, 4000, 3000, 2000, 1000 and 0, one second apart,
     * and the tick at 0 dismisses the ad.
     */
    private void tick(final long remaining) {
        if (dismissed) {
            return;
        }
        listener.onADTick(remaining);
        if (remaining <= 0) {
            dismiss();
            return;
        }
        StandIn.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(Math.max(0L, remaining - TICK_MS));
            }
        }, TICK_MS);
    }

    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        listener.onADDismissed();
    }
}
