// Stand-in for the GDT (Tencent YLH) ad SDK, which is not served.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.StandIn;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

/**
 * A reward video: showAD() shows the plain ad over the app's current activity; after
 * {@link StandIn#VIDEO_MS} the reward is given and the video completes; the close view closes it.
 */
public class RewardVideoAD extends LiteAbstractAD {

    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private final boolean volumeOn;
    private final String token;
    private ServerSideVerificationOptions verificationOptions;
    private boolean loaded;
    private boolean shown;
    private boolean completed;
    private boolean closed;
    private FrameLayout overlay;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this(context, posId, listener, true, null);
    }

    /**
     * volumeOn is stored but never read here, as no video sound plays in this stub.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener, volumeOn, null);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        this.volumeOn = volumeOn;
        this.token = token;
        StandIn.watchActivities(context);
    }

    /**
     * The options are kept but never sent anywhere in this stub.
     */
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.verificationOptions = options;
    }

    public void loadAD() {
        // Records the bid token only so tests can read it; posId is never used.
        StandIn.lastLoadToken = token;
        final AdError error = StandIn.loadError();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error);
                    return;
                }
                ecpm = StandIn.ecpm();
                loaded = true;
                shown = false;
                completed = false;
                closed = false;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        if (shown) {
            return;
        }
        if (!loaded) {
            postError(StandIn.ERROR_NOT_LOADED, "ad not loaded");
            return;
        }
        Activity activity = StandIn.currentActivity();
        if (activity == null && context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity == null) {
            postError(StandIn.ERROR_NO_ACTIVITY, "no activity to show the ad in");
            return;
        }
        shown = true;
        // Shows the plain ad as a view over the current activity, not the real SDK's own
        // full-screen video activity.
        overlay = StandIn.showOverlay(activity, new Runnable() {
            @Override
            public void run() {
                if (!closed) {
                    listener.onADClick();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                close();
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!closed) {
                    listener.onADShow();
                    listener.onADExpose();
                }
            }
        });
        // With no real video, the reward and completion simply fire by timer after VIDEO_MS, and
        // closing earlier gives neither.
        StandIn.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!closed) {
                    completed = true;
                    listener.onReward(new HashMap<String, Object>());
                    listener.onVideoComplete();
                }
            }
        }, StandIn.VIDEO_MS);
    }

    private void postError(int code, String msg) {
        final AdError error = new AdError(code, msg);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    private void close() {
        if (closed) {
            return;
        }
        closed = true;
        StandIn.removeFromParent(overlay);
        overlay = null;
        listener.onADClose();
    }
}
