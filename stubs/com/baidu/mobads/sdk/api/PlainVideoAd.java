// Stand-in for the Baidu mobile ads SDK (com.baidu.mobads.sdk.api), which is not served.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.widget.FrameLayout;

import java.util.HashMap;

/**
 * What the reward and full-screen videos share: load fills the plain ad; show() puts it over the app's
 * current activity and "plays" it for {@link StandIn#VIDEO_MS}; the close view skips (before the end) and closes it.
 */
abstract class PlainVideoAd {

    private final Context context;
    protected final String adPlaceId;
    /**
     * appSid and requestParameters are stored but never read in this stub, while the SDK applies
     * them to the ad request.
     */
    protected String appSid;
    protected RequestParameters requestParameters;
    private int ecpm = -1;
    private boolean loaded;
    private boolean shown;
    private boolean completed;
    private boolean closed;
    private long shownAt;
    private FrameLayout overlay;

    PlainVideoAd(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        StandIn.watchActivities(context);
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void setRequestParameters(RequestParameters requestParameters) {
        this.requestParameters = requestParameters;
    }

    /**
     * Load makes no request in this stub: success or failure is fixed by StandIn when load is
     * called and reported on a later pass of the main looper.
     */
    public void load() {
        final boolean fail = StandIn.loadFails();
        final String msg = StandIn.failCode() + ": " + StandIn.failMsg();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    onFailed(msg);
                    return;
                }
                ecpm = StandIn.ecpm();
                loaded = true;
                shown = false;
                completed = false;
                closed = false;
                onLoaded();
            }
        });
    }

    public void show() {
        if (shown) {
            return;
        }
        if (!loaded) {
            postFailed(StandIn.ERROR_NOT_LOADED + ": ad not loaded");
            return;
        }
        Activity activity = StandIn.currentActivity();
        if (activity == null && context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity == null) {
            postFailed(StandIn.ERROR_NO_ACTIVITY + ": no activity to show the ad in");
            return;
        }
        shown = true;
        shownAt = SystemClock.uptimeMillis();
        overlay = StandIn.showOverlay(activity, new Runnable() {
            @Override
            public void run() {
                if (!closed) {
                    onClicked();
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
                    onShown();
                }
            }
        });
        StandIn.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!closed) {
                    completed = true;
                    onCompleted();
                }
            }
        }, StandIn.VIDEO_MS);
    }

    private void postFailed(final String msg) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                onFailed(msg);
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
        float playScale = completed ? 1f
                : Math.min(1f, (SystemClock.uptimeMillis() - shownAt) / (float) StandIn.VIDEO_MS);
        if (!completed) {
            onSkipped(playScale);
        }
        onClosed(playScale);
    }

    public String getECPMLevel() {
        return StandIn.ecpmLevel(ecpm);
    }

    public void biddingSuccess(String ecpmLevel) {
        StandIn.recordBiddingSuccess(ecpmLevel);
    }

    public void biddingFail(String reason, HashMap<String, Object> info) {
        StandIn.recordBiddingFail(reason, info);
    }

    abstract void onLoaded();

    abstract void onFailed(String msg);

    abstract void onShown();

    abstract void onClicked();

    abstract void onCompleted();

    abstract void onSkipped(float playScale);

    abstract void onClosed(float playScale);
}
