// Stand-in for the Baidu mobile ads SDK (com.baidu.mobads.sdk.api), which is not served.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Loads feed ads: self-render (loadFeedAd) or express (loadExpressAd), one plain ad each. */
public class BaiduNativeManager {

    private final Context context;
    private final String adPlaceId;
    private final boolean cacheVideo;
    private String appSid;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this(context, adPlaceId, true);
    }

    public BaiduNativeManager(Context context, String adPlaceId, boolean cacheVideo) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.cacheVideo = cacheVideo;
        StandIn.watchActivities(context);
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    /**
     * The real SDK requests ads for adPlaceId from its server. This stub ignores the place id, sid
     * and request parameters and answers later through StandIn.post with either onNativeFail or
     * one ad, never onNoAd.
     */
    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        final boolean fail = StandIn.loadFails();
        final int code = StandIn.failCode();
        final String msg = StandIn.failMsg();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onNativeFail(code, msg);
                    return;
                }
                List<NativeResponse> ads = new ArrayList<>();
                ads.add(new XAdNativeResponse(context, StandIn.ecpm()));
                listener.onNativeLoad(ads);
            }
        });
    }

    public void loadExpressAd(RequestParameters parameters, final ExpressAdListener listener) {
        final boolean fail = StandIn.loadFails();
        final int code = StandIn.failCode();
        final String msg = StandIn.failMsg();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onNativeFail(code, msg);
                    return;
                }
                List<ExpressResponse> ads = new ArrayList<>();
                ads.add(new PlainExpressResponse(context, StandIn.ecpm()));
                listener.onNativeLoad(ads);
            }
        });
    }

    public interface FeedAdListener {

        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String msg);

        void onNoAd(int code, String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {

        void onNativeLoad(List<ExpressResponse> ads);

        void onNativeFail(int code, String msg);

        void onNoAd(int code, String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
