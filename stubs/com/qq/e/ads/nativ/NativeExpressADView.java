// Stand-in for the GDT (Tencent YLH) ad SDK, which is not served.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.StandIn;
import com.qq.e.comm.pi.AdData;

import java.util.HashMap;
import java.util.Map;

/** An express ad's view: render() draws the plain ad into it; exposure once it is on screen. */
public class NativeExpressADView extends FrameLayout {

    private final ADSize adSize;
    private final NativeExpressAD.NativeExpressADListener listener;
    private final int ecpm;
    private boolean rendered;
    private boolean exposed;
    private boolean closed;
    private boolean destroyed;

    NativeExpressADView(Context context, ADSize adSize, NativeExpressAD.NativeExpressADListener listener, int ecpm) {
        super(context);
        this.adSize = adSize;
        this.listener = listener;
        this.ecpm = ecpm;
    }

    public AdData getBoundData() {
        return new AdData() {
            @Override
            public int getECPM() {
                return ecpm;
            }

            @Override
            public String getECPMLevel() {
                return String.valueOf(ecpm);
            }
        };
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    /**
     * Draws the plain ad at once and always reports onRenderSuccess; this stub never calls
     * onRenderFail or onADLeftApplication, which the real SDK can.
     */
    public void render() {
        if (rendered || destroyed) {
            return;
        }
        rendered = true;
        FrameLayout content = new FrameLayout(getContext());
        StandIn.fillPlainAd(content, new Runnable() {
            @Override
            public void run() {
                if (!destroyed && !closed) {
                    listener.onADClicked(NativeExpressADView.this);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                close();
            }
        }, "\u00D7");
        int width = adSize != null && adSize.getWidth() > 0
                ? StandIn.dp(getContext(), adSize.getWidth()) : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = adSize != null && adSize.getHeight() > 0
                ? StandIn.dp(getContext(), adSize.getHeight()) : ViewGroup.LayoutParams.WRAP_CONTENT;
        addView(content, new FrameLayout.LayoutParams(width, height));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    listener.onRenderSuccess(NativeExpressADView.this);
                }
            }
        });
        StandIn.whenAttached(this, new Runnable() {
            @Override
            public void run() {
                if (!exposed && !destroyed && !closed) {
                    exposed = true;
                    listener.onADExposure(NativeExpressADView.this);
                }
            }
        });
    }

    private void close() {
        if (closed || destroyed) {
            return;
        }
        closed = true;
        setVisibility(GONE);
        listener.onADClosed(this);
    }

    /**
     * Only counts the notice in StandIn's fields for tests to read; the real SDK reports bidding
     * results to its servers.
     */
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
