// Stand-in for the GDT (Tencent YLH) ad SDK, which is not served.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.StandIn;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/** A banner: the view itself holds the plain ad once loaded; exposure when it is on screen. */
public class UnifiedBannerView extends FrameLayout {

    private final String posId;
    private final UnifiedBannerADListener listener;
    private final String token;
    private int refreshSeconds;
    private int ecpm = -1;
    private boolean loaded;
    private boolean exposed;
    private boolean closed;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener, Map<String, String> params, String token) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        this.token = token;
        StandIn.watchActivities(activity);
    }

    public void setRefresh(int seconds) {
        // Only stored; this stub never reloads the banner by itself, while the GDT banner
        // refreshes its ad at this interval.
        this.refreshSeconds = seconds;
    }

    public void loadAD() {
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
                removeAllViews();
                StandIn.fillPlainAd(UnifiedBannerView.this, new Runnable() {
                    @Override
                    public void run() {
                        click();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        close();
                    }
                }, "\u00D7");
                ecpm = StandIn.ecpm();
                loaded = true;
                exposed = false;
                closed = false;
                setVisibility(VISIBLE);
                listener.onADReceive();
                StandIn.whenAttached(UnifiedBannerView.this, new Runnable() {
                    @Override
                    public void run() {
                        expose();
                    }
                });
            }
        });
    }

    private void expose() {
        if (loaded && !exposed && !destroyed && !closed) {
            exposed = true;
            listener.onADExposure();
        }
    }

    private void click() {
        if (loaded && !destroyed) {
            listener.onADClicked();
        }
    }

    private void close() {
        if (loaded && !destroyed && !closed) {
            closed = true;
            setVisibility(GONE);
            listener.onADClosed();
        }
    }

    public int getECPM() {
        return ecpm;
    }

    public String getECPMLevel() {
        return ecpm < 0 ? null : String.valueOf(ecpm);
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public void sendWinNotification(int price) {
        StandIn.recordWin(price);
    }

    public void sendLossNotification(int price, int reason, String adnId) {
        StandIn.recordLoss(price, reason, adnId);
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
