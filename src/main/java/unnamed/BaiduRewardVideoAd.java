/*
 * Adapts the Baidu SDK RewardVideoAd to the BaseAdLoader contract. load() builds the SDK ad with
 * an inline listener, configures it and starts the request. The listener then forwards show,
 * click, close, skip and completion events to adListener, and routes both request and
 * video-download failures through reportLoadError and handleLoadFailure. The rewardVideoAd field
 * is shared by load, show, notifyBiddingFail and getExtraInfo, so load must run first: calling
 * show before load throws a NullPointerException. The bidding outcome goes back to the SDK:
 * success with the ad's own ECPM level when it is shown, failure with a bid id and extras when
 * another loader wins.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;

/**
 * 激励视频
 *
 */
public class BaiduRewardVideoAd extends BaseAdLoader {
    /**
     * Created in load() and null until then; notifyBiddingFail checks for null, show does not.
     */
    private RewardVideoAd rewardVideoAd;

    public BaiduRewardVideoAd(Context context, BaseTask task, PositionConfigBean.PositionConfigItem positionConfigItem, AdLoaderListener callback, AdContainerParams container, String mAdPosId) {
        super(context, task, positionConfigItem, callback, container, mAdPosId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    public void notifyBiddingFail(AdLoader adLoader) {
        // Base handling runs first; the SDK hears of the loss only if an ad object exists, that
        // is, once load() has been called.
        super.notifyBiddingFail(adLoader);
        if (rewardVideoAd != null) {
            String bidId = getBidId();
            HashMap<String, Object> extras = buildBidExtras(adLoader);
            AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getTask().getLogTag() + StringDecoder.decode(new byte[]{}, new byte[]{}) + placementId + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidId + StringDecoder.decode(new byte[]{}, new byte[]{}) + extras.toString());
            // Sends the bid id and the extras that buildBidExtras derives from the competing
            // loader.
            rewardVideoAd.biddingFail(bidId, extras);
        }
    }

    @Override
    public Object getExtraInfo() throws Throwable {
        // Reads a nested field of the SDK ad object via reflection
        Object proxy = ReflectUtils.reflect(rewardVideoAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        // Two-step reflection reads a field of the SDK ad object, then a field of that value; any
        // reflection failure propagates to the caller as a Throwable.
        return ReflectUtils.reflect(proxy).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    public void load() {
        // The listener below is the only path by which load, show and failure results reach
        // adListener.
        rewardVideoAd = new RewardVideoAd(context, placementId, new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onAdShow() {
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShow();
                }
                if (rewardVideoAd != null) {
                    AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getTask().getLogTag() + StringDecoder.decode(new byte[]{}, new byte[]{}) + placementId + StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardVideoAd.getECPMLevel());
                    // Bidding success is reported at display time, using the ad's own ECPM level
                    // as the price.
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
            }

            @Override
            public void onAdClick() {
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float playScale) {
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                AppLog.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + reason);
                reportLoadError(reason);
                // After the SDK reason is reported, the shared failure path in handleLoadFailure
                // runs.
                handleLoadFailure();
            }

            @Override
            public void onAdLoaded() {
                // Only logs; the caller learns the ad is loaded later, in onVideoDownloadSuccess.
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoDownloadSuccess() {
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // ECPM is converted and reported before onAdLoaded, so the report is made before
                // listeners see the load.
                if (isEcpmReportNeeded()) {
                    double ecpm = convertEcpm(rewardVideoAd.getECPMLevel());
                    reportEcpm(ecpm);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                AppLog.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // This callback carries no reason, so a fixed message is reported before the same
                // failure path as onAdFailed.
                reportLoadError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                handleLoadFailure();
            }

            @Override
            public void playCompletion() {
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // Playback completion is forwarded to the listener as an exposure event.
                    adListener.onAdExposure();
                }
            }

            @Override
            public void onAdSkip(float playScale) {
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {

            }
        }, false);
        rewardVideoAd.setAppSid(AdSdkManager.getConfig().getLastActiveTime());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // User id, extra info from buildExtraInfo(true) and request parameters must all be set
        // before load() starts the request.
        rewardVideoAd.setUserId(getUserId());
        rewardVideoAd.setExtraInfo(buildExtraInfo(true));
        rewardVideoAd.setRequestParameters(buildRequestParams().build());
        rewardVideoAd.load();
    }

    @Override
    public void show(Activity activity) {
        // Depends on the ad created in load(); the activity parameter is not passed to the SDK.
        rewardVideoAd.show();
    }
}
