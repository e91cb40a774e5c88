/*
 * Runs server-to-server bidding for one CSJ ad unit and feeds the result into the ad competition.
 * startBidding asks CsjBiddingSource for a bid; a valid reply stores the adm and the win/loss
 * notice URL lists and calls reportBidSuccess, and any failure goes through onBidFailed on the
 * main thread. buildAdSlot later turns codeId, screen or container size and the stored adm into
 * the AdSlot that subclasses load with. After the competition, onWinReady, onLoseReady,
 * trackExposure and finishLoss read the stored URL lists and adm, fill in their placeholders and
 * send them with fire-and-forget HTTP requests. reportTrackingParams and setBidExtras copy ad data
 * into adInfoReporter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;
import com.talratra.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 穿山甲广告抽象父类。
 */
public abstract class AbstractCsjAd extends AdCompetitionLoader {

    /**
     * When true, buildAdSlot calls supportRenderControl on the slot builder.
     */
    public boolean useRenderControl;

    /** The CSJ code id this ad unit loads for (the "prime" unit of a load sequence). */
    public String primeRit;

    /** Win / loss notice URLs (JSON arrays) of the last won S2S bid. */
    public String winNoticeUrls;
    public String lossNoticeUrls;

    /**
     * Ad markup from the last successful bid response; buildAdSlot loads with it when non-empty,
     * and finishLoss may rewrite a placeholder in it.
     */
    public String bidAdm;

    /** The native ad this loader got (wrapped for the layouts), kept until it is shown. */
    public BaseNativeAd<?> nativeAdData;

    public AbstractCsjAd(
            Context context,
            BaseTask adConfig,
            PositionConfigBean.PositionConfigItem positionConfigItem, AdLoaderListener adListener,
            AdContainerParams adCallback, String positionId) {
        super(context, adConfig, positionConfigItem, adListener, adCallback, positionId);
        // Takes codeId as it stands after the super constructor, so the unit is its own prime unit
        // until primeRit is changed.
        this.primeRit = codeId;
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    public boolean needsPriceCheck() {
        return true;
    }

    @Override
    public void finishLoss() {
        // Scales lossPrice down by 100000, e.g. 250000 becomes 2.5.
        double lossPriceValue = lossPrice / 1000.0 / 100.0;
        // Only when the config manager is disabled is the loss price written into bidAdm;
        // otherwise the call only logs.
        if (!AdConfigManager.getInstance().isEnabled()) {
            // Every occurrence of the decoded placeholder becomes the price text, e.g. "2.5".
            this.bidAdm = this.bidAdm.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(lossPriceValue));
            AppLog.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + lossPriceValue + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            AppLog.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Runs after the rewrite, so the parent sees the updated bidAdm.
        super.finishLoss();
    }

    //兜底处理
    @Override
    public void reportTrackingParams() {
        // Stays null unless the source object has the decoded key, in which case nothing is
        // reported.
        JSONObject params = null;
        try {
            // A non-JSONObject result throws ClassCastException, which the Throwable catch below
            // handles.
            JSONObject source = (JSONObject) getInnerBuyFunction();
            if (source != null && source.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // The value under the key is itself JSON text, parsed into a new object.
                params = new JSONObject(source.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
                // Copies two fields from the outer object onto the parsed one, with null when
                // absent.
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), source.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), source.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
        } catch (Throwable t) {
            // On failure, records the SDK object's class name so the report shows which type could
            // not be read.
            AppLog.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (getSourceObject() != null) {
                adInfoReporter.setSourceClassName(getSourceObject().getClass().getName());
            }
        } finally {
            // 无论解析是否成功，已得到的参数都要上报
            if (params != null) {
                // Runs in finally, so fields put before an exception are still reported; each
                // missing field is reported as null.
                adInfoReporter.setAppTrackingId(params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                adInfoReporter.setChannelTrackingId(params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                adInfoReporter.setUserTrackingId(params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                adInfoReporter.setDeviceTrackingId(params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                adInfoReporter.setSessionTrackingId(params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
        }
    }

    @Override
    public void trackExposure() {
        super.trackExposure();
        // winNoticeUrls holds a JSON array written by the bidding callback; the null check skips
        // sending when parsing yields no list.
        List<String> trackers = JSON.parseArray(winNoticeUrls, String.class);
        if (trackers != null) {
            for (String trackerUrl : trackers) {
                // Each URL gets one decoded placeholder replaced before it is sent.
                String url = trackerUrl.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLog.debug(tag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
                StringApiRequest httpRequest = StringApiRequest.newBuilder(AdSdkManager.getApplication()).setUrl(url)
                        .setListener(response -> onExposureResponse(response))
                        .setErrorListener(error -> onExposureError(error))
                        .build();
                // Fire-and-forget: the response and error handlers only log.
                httpRequest.execute();
            }
        }
    }

    /**
     * 聚合竞胜回调
     */
    @Override
    public void onWinReady() {
        // Sends the win URLs as stored, with no placeholder substitution, and only when a bid
        // stored them and bidding is enabled.
        if (winNoticeUrls != null && isBiddingEnabled()) {
            List<String> trackers = JSON.parseArray(winNoticeUrls, String.class);
            if (trackers != null) {
                for (String url : trackers) {
                    StringApiRequest httpRequest = StringApiRequest.newBuilder(AdSdkManager.getApplication()).setUrl(url)
                            .setListener(response -> onWinNoticeResponse(response))
                            .setErrorListener(error -> onWinNoticeError(error))
                            .build();
                    httpRequest.execute();
                }
            }
        }
    }

    /**
     * 聚合竞败回调
     */
    @Override
    public void onLoseReady() {
        if (lossNoticeUrls != null && isBiddingEnabled()) {
            // The competition's winner decides the bidder label written into each loss URL; an
            // unknown source type or no winner gives an empty label.
            AdLoader loader = winLoader;
            String winBidder;
            if (loader != null) {
                String winSource = loader.getAdSource().getSourceType();
                if (winSource.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    winBidder = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (winSource.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    winBidder = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (winSource.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    winBidder = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (winSource.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    winBidder = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (winSource.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    winBidder = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    winBidder = "";
                }
            } else {
                winBidder = "";
            }
            List<String> trackers = JSON.parseArray(lossNoticeUrls, String.class);
            if (trackers != null) {
                for (String trackerUrl : trackers) {
                    // First placeholder substitution, the same one trackExposure makes.
                    String url = trackerUrl.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String price = String.valueOf(winPrice);
                    // Then the winning price and the bidder label replace their two placeholders.
                    url = url.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), price)
                            .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), winBidder);
                    AppLog.debug(tag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + String.valueOf(winPrice) + StringDecoder.decode(new byte[]{}, new byte[]{}) + winBidder);
                    StringApiRequest httpRequest = StringApiRequest.newBuilder(AdSdkManager.getApplication()).setUrl(url)
                            .setListener(response -> onLossNoticeResponse(response))
                            .setErrorListener(error -> onLossNoticeError(error))
                            .build();
                    httpRequest.execute();
                }
            }
        }
    }

    /**
     * An empty value makes startBidding fail at once with code 504.
     */
    public abstract String getBidId();

    /** The ad's own data (read from the SDK object by reflection in each adapter); null when there is none. */
    public Object getInnerBuyFunction() throws Throwable {
        // Adapters return the SDK's ad data here; the default null makes reportTrackingParams
        // report nothing.
        return null;
    }

    /**
     * Used only for its class name when reading tracking data fails; null skips that.
     */
    public Object getSourceObject() {
        return null;
    }

    /**
     * A null map is ignored, and only String values of the two decoded keys reach adInfoReporter.
     */
    public void setBidExtras(Map<String, Object> extras) {
        if (null != extras) {
            Object toBuyer = extras.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object winUrl = extras.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.debug(tag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + toBuyer);
            AppLog.debug(tag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + winUrl);

            if (toBuyer instanceof String) adInfoReporter.setToBuyer((String) toBuyer);
            if (winUrl instanceof String) adInfoReporter.setWinUrl((String) winUrl);
        }
    }


    /** Shows the loaded native ad: puts its view into the host container and registers its exposure. */
    public void doShowAd(Activity activity) {
        // Without a native ad or a host container there is nothing to show, so the method returns
        // quietly.
        ViewGroup parent = adContainer == null ? null : adContainer.getContainer();
        if (nativeAdData == null || parent == null) {
            return;
        }
        View adView = nativeAdData.getAdView();
        // Android's addView throws when a view already has a parent, so a view attached elsewhere
        // is left where it is.
        if (adView != null && adView.getParent() == null) {
            parent.addView(adView);
        }
        // Exposure is registered on the ad view, or on the container when the ad has no view of
        // its own.
        nativeAdData.registerExposure(parent, adView != null ? adView : parent);
    }

    /** Wraps the layout a native ad is rendered into; splash adapters put their own view in its place. */
    @Override
    public NativeAdLayout createAdView(NativeAdLayout layout) {
        return new LoaderWrapper(layout);
    }

    public TTAdNative createAdNative2() {
        // Each call creates a fresh loader from the SDK's ad manager, bound to this loader's
        // context.
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    public AdSlot buildAdSlot() {
        // Screen size in pixels; the image size takes pixels and the express size takes dp, e.g.
        // 1080 px at density 3 is 360 dp.
        int width = ScreenUtils.getAppScreenWidth();
        int height = ScreenUtils.getAppScreenHeight();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(width, height)
                .setExpressViewAcceptedSize(SizeUtils.px2dp(width), SizeUtils.px2dp(height))
                .setUserID(getUserId())
                .setMediaExtra(getMediaExtra() != null ? String.valueOf(getMediaExtra()) : null)
                .setOrientation(1);

        // Hook applied before render control and bid markup, so an override cannot undo those two
        // settings.
        applyBuilderExtras(builder);

        if (useRenderControl) {
            builder.supportRenderControl();
        }

        // With markup from a won bid, the slot loads that exact ad instead of a fresh request.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }

        // Splash ads size to their container when it is laid out; before layout its width and
        // height are 0, so the screen size is kept.
        if (AdSourceType.SPLASH == getAdSourceType()) {
            AdContainerParams adCallback = this.adContainer;
            if (adCallback != null) {
                ViewGroup adContainer = adCallback.getContainer();
                if (adContainer != null) {
                    int adContainerWidth = adContainer.getWidth();
                    int adContainerHeight = adContainer.getHeight();
                    if (adContainerWidth > 0 && adContainerHeight > 0) {
                        builder.setImageAcceptedSize(adContainerWidth, adContainerHeight);
                        builder.setExpressViewAcceptedSize(SizeUtils.px2dp(adContainerWidth), SizeUtils.px2dp(adContainerHeight));
                    } else {
                        builder.setImageAcceptedSize(width, height);
                        builder.setExpressViewAcceptedSize(SizeUtils.px2dp(width), SizeUtils.px2dp(height));
                    }
                }
            }
        }

        return builder.build();
    }

    public void applyBuilderExtras(AdSlot.Builder builder) {
        // With preloading on, each request carries the prime code id and its index in the load
        // sequence.
        if (AdConfigManager.getInstance().isPreloadEnabled()) {
            AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId + StringDecoder.decode(new byte[]{}, new byte[]{}) + primeRit + StringDecoder.decode(new byte[]{}, new byte[]{}) + requestIndex);
            builder.setPrimeRit(primeRit).setAdloadSeq(requestIndex);
        } else {
            AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /** Keeps the notice URLs of a won bid and loads the ad with the bid's adm at the bid's price. */
    public void reportBidSuccess(String adm, double price, String winUrls, String lossUrls) {
        // Stored before startBidding so the later win, loss and exposure callbacks can read the
        // lists.
        this.winNoticeUrls = winUrls;
        this.lossNoticeUrls = lossUrls;
        startBidding(adm, price, winUrls, lossUrls);
    }

    public final void onBidFailed(String code, String msg) {
        // May be called from any thread; handling is posted to the main thread.
        ThreadHelper.postToMain(() -> handleBidFailed(code, msg));
    }

    private void handleBidFailed(String code, String msg) {
        // A destroyed loader no longer reports, so late bid replies are dropped.
        if (destroyed) {
            return;
        }
        // Marks the failure, reports it as a load failure with code and message joined, then sends
        // any stored loss notices.
        markBidFailed();
        onLoadFailed(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
        onLoseReady();
    }

    /**
     * These six handlers only log the outcome of the notice requests; failures are not retried.
     */
    private void onExposureResponse(String response) {
        AppLog.debug(tag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void onExposureError(VolleyError error) {
        AppLog.debug(tag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void onWinNoticeResponse(String response) {
        AppLog.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void onWinNoticeError(VolleyError error) {
        AppLog.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void onLossNoticeResponse(String response) {
        AppLog.debug(tag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void onLossNoticeError(VolleyError error) {
        AppLog.debug(tag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void startBidding() {
        // With bidding off, the loader goes straight to onLossDone without a request.
        if (isBiddingEnabled()) {
            if (TextUtils.isEmpty(getBidId())) {//有bidId时，才出价。
                onBidFailed(String.valueOf(504), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            CsjBiddingSource biddingSource = CsjBiddingSource.SingletonHolder.INSTANCE;
            String bidId = getBidId();
            String appId = this.appId;
            String codeId = this.codeId;
            // Extra value for the custom bidding request, taken from the position config when
            // present.
            String biddingExtra = positionConfigItem != null ? positionConfigItem.getIp() : null;
            AdCallback<CSJS2SBiddingBean.Resp> mCsjBiddingCallback = new AdCallback<CSJS2SBiddingBean.Resp>() {
                @Override
                public void onSuccess(CSJS2SBiddingBean.Resp resp) {
                    // The bidding source may answer off the main thread, so the response is
                    // handled on it.
                    ThreadHelper.postToMain(() -> handleResponse(resp));
                }

                private void handleResponse(CSJS2SBiddingBean.Resp resp) {
                    String code = String.valueOf(resp.getStatusCode());
                    if (TextUtils.isEmpty(code)) {
                        code = String.valueOf(512);
                    }
                    // Stored even when the bid fails, so a later buildAdSlot may use this adm.
                    bidAdm = resp.getAdm();
                    // Success needs both the decoded success code and non-empty markup.
                    if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code) && !TextUtils.isEmpty(bidAdm)) {
                        try {
                            // A price that does not parse turns the reply into a failure with code
                            // 512.
                            double bidPrice = Double.parseDouble(String.valueOf(resp.getPrice()));
                            ProtocolStringList successPixel = resp.getWinNoticeUrlList();
                            ProtocolStringList errorPixel = resp.getLossNoticeUrlList();
                            // The URL lists are stored as JSON array text, which the notice
                            // methods parse back with fastjson.
                            reportBidSuccess(bidAdm, bidPrice, JSON.toJSONString(successPixel), JSON.toJSONString(errorPixel));
                            return;
                        } catch (Exception e) {
                            code = String.valueOf(512);
                        }
                    }

                    // Falls back to a default message when the reply has no description.
                    String rm = resp.getDesc();
                    if (TextUtils.isEmpty(rm)) {
                        rm = StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                    onBidFailed(code, rm);

                }

                @Override
                public void onError(String msg) {
                    if (TextUtils.isEmpty(msg)) {
                        msg = StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                    // Transport errors are always reported with code 510.
                    onBidFailed(String.valueOf(510), msg);
                }
            };

            // The config manager chooses between the custom request, which also sends the config
            // extra, and the plain one.
            if (AdConfigManager.getInstance().getBiddingEnabled()) {
                biddingSource.requestCustomBidding(bidId, appId, codeId, biddingExtra, mCsjBiddingCallback);
            } else {
                biddingSource.requestBidding(bidId, appId, codeId, mCsjBiddingCallback);
            }
        } else {
            onLossDone();
        }
    }
}
