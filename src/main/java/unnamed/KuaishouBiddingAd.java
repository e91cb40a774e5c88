/*
 * Runs server-side bidding for one ad position through the KsAdSDK and reports the bid outcome to
 * tracking URLs. startBidRequest gets a bid token from the SDK load manager and sends it through
 * KuaishouBiddingClient. On a usable first bid it stores the rewritten origin response as JSON in
 * bidResponse, then passes the price and notice URLs to startBidding. Failures are posted to the
 * main thread and reported at most once. buildScene later feeds bidResponse back to the SDK,
 * onWinReady and onLoseReady fill placeholders in the base class's notice templates and fire them,
 * and applyAdInfo and applyExtraInfo copy ad details into adInfoReporter.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class KuaishouBiddingAd extends AdCompetitionLoader {

    /**
     * Flags written into the loss-report URL: 1 when the winning loader's platform matches the one
     * checked value in onLoseReady, 2 for every other platform, including when no winner is known.
     */
    private static final int RESULT_SUCCESS = 1;
    private static final int RESULT_FAILURE = 2;

    /**
     * JSON form of the rewritten origin response, set only after a usable bid; when non-empty,
     * buildScene passes it to setBidResponse so the SDK load uses the same bid.
     */
    public String bidResponse;

    public KuaishouBiddingAd(Context context, BaseTask task, PositionConfigBean.PositionConfigItem positionConfigItem, AdLoaderListener listener, AdContainerParams container, String positionId) {
        super(context, task, positionConfigItem, listener, container,positionId);
    }

    private void logBidResult(String it) {

        AppLog.debug(logTag +  StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}),
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
    }

    /**
     * Returns null while the SDK load manager is unavailable, which startBidRequest turns into a
     * 504 failure; the token scene comes from buildScene, so it includes bidResponse only if that
     * is already set.
     */
    private String getBidToken() {
        if (KsAdSDK.getLoadManager() == null) {
            return null;
        }
        return KsAdSDK.getLoadManager().getBidRequestToken(buildScene().build());
    }

    private void logRequestError(VolleyError vError) {


        AppLog.debug(logTag + StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}),
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
    }

    /**
     * Moves failure handling onto the main thread through ThreadHelper, so the callbacks in
     * startBidRequest report through the same path whatever thread they run on.
     */
    private void reportFailureAsync(String code, String msg) {
        ThreadHelper.postToMain(() -> reportFailure(code, msg));
    }

    private void reportFailure(String code, String msg) {
        boolean isNotify = isNotified;
        if (isNotify) {
            //已经通知过平台，就不在进行任何操作了
            return;
        }
        // The load is marked failed before it is reported, and onLoseReady then sends the loss
        // notice if a reportTag template exists; the reported text is the code, a decoded
        // separator, then the message.
        markLoadFailed();
        String senseCode = code + StringDecoder.decode(
                new byte[]{},
                new byte[]{});

        reportLoadFailed(senseCode + msg);

        onLoseReady();
    }

    private void logBidSuccess(String it) {
        AppLog.debug(logTag + StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}),
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
    }

    private void logBidFailure(VolleyError error) {
        AppLog.debug(logTag + StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}),
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
    }



    public KsScene.Builder buildScene() {
        // posId must be a decimal long; Long.parseLong throws NumberFormatException on null or
        // non-numeric text, which stops both token creation and loading.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(posId));
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(
                new byte[]{},
                new byte[]{}), getRewardUserId());
        map.put(StringDecoder.decode(
                new byte[]{},
                new byte[]{}), getRewardExtra());

        // Attaches the reward user id and reward extra under two fixed keys so they reach the
        // SDK's reward callback.
        builder.rewardCallbackExtraData(map);
        if (!TextUtils.isEmpty(bidResponse)) {
            builder.setBidResponse(bidResponse);
        }
        return builder;
    }

    /**
     * Static entry point that the anonymous AdCallback in startBidRequest calls with
     * KuaishouBiddingAd.this; it only forwards its arguments.
     */
    public static void access$startBidding(KuaishouBiddingAd ad, String token, Double ecpm, String winUrl, String loseUrl) {
        ad.startBidding(token, ecpm, winUrl, loseUrl);
    }

    /**
     * Static forwarder used by the same callback to reach the private reportFailureAsync.
     */
    public static void access$reportFailureAsync(KuaishouBiddingAd ad, String code, String message) {
        ad.reportFailureAsync(code, message);
    }

    @Override
    public boolean isBidEnabled() {
        // Bidding is reported as enabled exactly when server bidding is on for this position.
        return isServerBidding();
    }

    /**
     * sdk 可能会加载失败，
     * 或者还在初始化中
     * 这里检查一下，在执行 Runnable
     */
    public void runWhenSdkReady(Runnable runnable) {
        // When the load manager is missing, the runnable is dropped rather than queued, and the ad
        // is marked failed and reported instead.
        boolean initReady = KsAdSDK.getLoadManager() != null;
        if (!initReady) {
            markLoadFailed();
            reportLoadFailed(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
        } else {
            runnable.run();
        }
    }

    @Override
    public boolean needsBidding() {
        // Returns true in every mode; startBidRequest itself handles the non-server case by
        // calling onLossDone.
        return true;
    }

    @Override
    public void onWinReady() {
        // bidId holds the win-notice template; when it is null no win notice is sent.
        if (bidId != null) {
            AppLog.debug(logTag + StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}) + getBidEcpm());

            // Two placeholders are replaced: one with the text of getBidEcpm() and the other with
            // lossPrice, so the notice carries both this ad's price and the price it beat.
            String trackingURL = bidId.replace(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), String.valueOf(getBidEcpm()))
                    .replace(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), String.valueOf(lossPrice));
            AppLog.debug(logTag + StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}) + trackingURL);


            // The outcome of the win notice is only logged; there is no retry, and a failed
            // request does not change the ad's state.
            StringApiRequest apiRequest = StringApiRequest.newBuilder(AdSdkManager.getApplication())
                    .url(trackingURL).onSuccess(it -> {
                        logBidResult(it);
                    })
                    .setErrorListener(error -> {
                        logBidFailure(error);
                    })
                    .build();
            apiRequest.request();
        }
    }

    @Override
    public void onLoseReady() {
        // reportTag holds the loss-notice template; without it no loss notice is sent.
        if (reportTag != null) {
            String platform = "";
            // Without a winner loader, platform stays an empty string and goes through the same
            // comparisons below.
            if (winLoader != null) {
                //预加载胜出Loader的平台id
                platform = winLoader.getAdSource().getSourceType();
            }
            //竞价是否成功
            int resultFlag = platform.equals(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{})) ? RESULT_SUCCESS : RESULT_FAILURE;
            String unAVGDesc = "";
            //竞价失败时，按胜出平台取失败原因
            if (resultFlag == RESULT_FAILURE) {
                // The failure reason depends on which platform won: three platforms have their own
                // reasons, and any other gets a shared fallback.
                if (platform.equals(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}))) {
                    unAVGDesc = StringDecoder.decode(
                            new byte[]{},
                            new byte[]{});
                } else if (platform.equals(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}))) {
                    unAVGDesc = StringDecoder.decode(
                            new byte[]{},
                            new byte[]{});
                } else if (platform.equals(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}))) {
                    unAVGDesc = StringDecoder.decode(
                            new byte[]{},
                            new byte[]{});
                } else {
                    unAVGDesc = StringDecoder.decode(
                            new byte[]{},
                            new byte[]{});
                }
            }
            // Default description used when the flag is success; it is replaced by the failure
            // reason otherwise.
            String resultDesc = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});
            if (resultFlag == RESULT_FAILURE) {
                resultDesc = unAVGDesc;
            }
            // Three placeholders get winPrice, the flag (1 or 2) and the description; for example,
            // losing to the second listed platform puts 2 and that platform's reason into the URL.
            String trackingURL =
                    reportTag.replace(StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}), String.valueOf(winPrice))
                            .replace(StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}),
                                    String.valueOf(resultFlag))
                            .replace(StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}),
                                    resultDesc);

            AppLog.debug(logTag + StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}) + reportTag);

            AppLog.debug(logTag + StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}) + trackingURL);


            // As with the win notice, the response or error is only logged.
            StringApiRequest apiRequest = StringApiRequest.newBuilder(AdSdkManager.getApplication())
                    .url(trackingURL).onSuccess(it -> {
                        logBidSuccess(it);
                    })
                    .setErrorListener(error -> {
                        logRequestError(error);
                    })
                    .build();
            apiRequest.request();
        }
    }

    @Override
    public void startBidRequest() {
        // With server bidding off, no network request is made and the loss path runs at once
        // through onLossDone.
        if (isServerBidding()) {
            String token = getBidToken();
            // An empty or null token, for example while the SDK is not ready, is reported as
            // failure code 504 without contacting the bidding client.
            if (TextUtils.isEmpty(token)) {
                reportFailureAsync(String.valueOf(504), StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
                return;
            }
            // The position's IP goes with the request when a config item exists; otherwise null is
            // passed.
            KuaishouBiddingClient.getInstance().requestBid(token, posId, positionConfigItem != null ? positionConfigItem.getIp() : null, new AdCallback<KuaiShouS2SBiddingBean.Resp>() {
                @Override
                public void onError(String s) {
                    // Transport or client errors become failure code 510 carrying the client's
                    // message.
                    reportFailureAsync(String.valueOf(510), s);
                }

                @Override
                public void onSuccess(KuaiShouS2SBiddingBean.Resp resp) {
                    KuaiShouS2SBiddingBean.KsOriginResponse ksOriginResponse = resp.getKsOriginResponse();
                    // 结果错误
                    String errorCode = String.valueOf(ksOriginResponse.getResult());
                    String errorMessage = ksOriginResponse.getErrorMsg();
                    // 当结果正确的时候 进行投标路径
                    List<KuaiShouS2SBiddingBean.AdBids> adBids = ksOriginResponse.getAdBidsList();
                    // A bid is used only when the result is 1 and the list is not empty, and only
                    // the first bid is considered.
                    if (ksOriginResponse.getResult() == 1 && !adBids.isEmpty()) {
                        KuaiShouS2SBiddingBean.AdBids bean = adBids.get(0);
                        if (!TextUtils.isEmpty(String.valueOf(bean.getBidEcpm()))) {
                            String trackingURL = bean.getWinNoticeUrl();
                            // The ecpm from getEcpm is written both into the win URL placeholder
                            // and, below, as the bid's bidEcpm.
                            long ecpm = bean.getEcpm();
                            if (!TextUtils.isEmpty(trackingURL)) {
                                trackingURL = trackingURL.replace(StringDecoder.decode(
                                        new byte[]{},
                                        new byte[]{}), String.valueOf(ecpm));
                            }

                            try {
                                // Rebuilds the protobuf response so its first bid carries that
                                // ecpm and the filled win URL, then serializes it to JSON for
                                // bidResponse and buildScene.
                                ksOriginResponse = ksOriginResponse.toBuilder()
                                        .setAdBids(0,
                                                ksOriginResponse.getAdBids(0).toBuilder()
                                                        .setBidEcpm(ecpm)
                                                        .setWinNoticeUrl(trackingURL).build())
                                        .build();

                                bidResponse = JsonFormat.printToString(ksOriginResponse);

                                // The price passed on is ecpm divided by 100 as a double, e.g.
                                // ecpm 1234 becomes 12.34; bidResponse itself is passed as the
                                // token argument.
                                Double price = bean.getEcpm() / 100.0;
                                access$startBidding(KuaishouBiddingAd.this, bidResponse, price, trackingURL, bean.getLossNoticeUrl());
                                return;
                            } catch (Exception e) {
                                // Any exception while rebuilding or serializing becomes code 512
                                // with a fixed message and falls through to the failure report
                                // below.
                                errorMessage = StringDecoder.decode(
                                        new byte[]{},
                                        new byte[]{});
                                errorCode = String.valueOf(512);
                            }
                        }
                    }
                    if (TextUtils.isEmpty(errorCode)) {
                        errorCode = String.valueOf(512);
                    }
                    // A missing message is replaced by a fixed default so the failure report
                    // always has text.
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = StringDecoder.decode(
                                new byte[]{},
                                new byte[]{});
                    }

                    access$reportFailureAsync(KuaishouBiddingAd.this, errorCode, errorMessage);
                }
            });
        } else {
            onLossDone();
        }
    }

    /**
     * A null map or a missing key leaves the reporter unchanged; any non-null value is stored
     * through its toString.
     */
    public void applyExtraInfo(Map<String, Object> extraInfo) {
        if (extraInfo != null) {
            Object token = extraInfo.get(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            if (token != null) {
                adInfoReporter.setAdToken(token.toString());
            }
        }
    }

    @Override
    public void applyAdInfo() {
        AdInfo adInfo;
        try {
            // getExtraInfo must hold an AdInfo; a wrong type throws ClassCastException, which the
            // Throwable catch logs before returning without setting anything.
            adInfo = (AdInfo) getExtraInfo();
            if (adInfo == null) {
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AppLog.error(null, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            return;
        }
        AdInfo.AdBaseInfo adBaseInfo = adInfo.adBaseInfo;
        if (adBaseInfo != null) {
            // With an app name present, the app name, corporation and package are all set;
            // otherwise productName is used as the name, and corporation and package are left
            // unset.
            if (!TextUtils.isEmpty(adBaseInfo.appName)) {
                adInfoReporter.setAppName(adInfo.adBaseInfo.appName);
                adInfoReporter.setCorporationName(adInfo.adBaseInfo.corporationName);
                adInfoReporter.setPackageName(adInfo.adBaseInfo.appPackageName);
            } else {
                adInfoReporter.setAppName(adInfo.adBaseInfo.productName);
            }
            // The description is set in both cases whenever adBaseInfo exists.
            adInfoReporter.setDescription(adInfo.adBaseInfo.adDescription);
        }
    }
}
