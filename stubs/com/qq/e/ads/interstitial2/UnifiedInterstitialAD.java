// Stand-in for the GDT (Tencent YLH) ad SDK, which is not served.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.StandIn;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * Half-screen (loadAD/show) or full-screen video (loadFullScreenAD/showFullScreenAD) interstitial:
 * shown over the activity; its "video" plays for {@link StandIn#VIDEO_MS}.
 */
public class UnifiedInterstitialAD extends LiteAbstractAD {

    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private final String token;
    private UnifiedInterstitialMediaListener mediaListener;
    private VideoOption videoOption;
    private boolean fullScreen;
    private boolean loaded;
    private boolean shown;
    private boolean closed;
    private boolean destroyed;
    private FrameLayout overlay;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener, Map<String, String> params, String token) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        this.token = token;
        StandIn.watchActivities(activity);
    }

    /**
     * The option is only kept and never read, so autoplay and mute settings change nothing in this
     * stub. The GDT SDK applies them to the interstitial video.
     */
    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    private void load(final boolean video) {
        final AdError error = StandIn.loadError();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (error != null) {
                    listener.onNoAD(error);
                    return;
                }
                fullScreen = video;
                ecpm = StandIn.ecpm();
                loaded = true;
                shown = false;
                closed = false;
                listener.onADReceive();
                if (video) {
                    listener.onVideoCached();
                }
                listener.onRenderSuccess();
            }
        });
    }

    public void show(Activity activity) {
        present(activity);
    }

    public void showFullScreenAD(Activity activity) {
        present(activity);
    }

    private void present(Activity showIn) {
        if (!loaded || shown || destroyed) {
            return;
        }
        if (showIn == null) {
            showIn = activity;
        }
        shown = true;
        overlay = StandIn.showOverlay(showIn, new Runnable() {
            @Override
            public void run() {
                if (!closed && !destroyed) {
                    listener.onADClicked();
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
                if (closed || destroyed) {
                    return;
                }
                listener.onADOpened();
                listener.onADExposure();
                if (fullScreen && mediaListener != null) {
                    mediaListener.onVideoInit();
                    mediaListener.onVideoLoading();
                    mediaListener.onVideoReady(StandIn.VIDEO_MS);
                    mediaListener.onVideoStart();
                }
            }
        });
        if (fullScreen) {
            StandIn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!closed && !destroyed && mediaListener != null) {
                        mediaListener.onVideoComplete();
                    }
                }
            }, StandIn.VIDEO_MS);
        }
    }

    private void close() {
        if (closed || destroyed) {
            return;
        }
        closed = true;
        StandIn.removeFromParent(overlay);
        overlay = null;
        listener.onADClosed();
    }

    public void destroy() {
        destroyed = true;
        StandIn.removeFromParent(overlay);
        overlay = null;
    }
}
