/*
 * Wraps a com.qq.e RewardVideoAD as a RewardVideoAdSource. onLossDone builds an SDK listener,
 * creates the ad through createRewardVideoAd and starts loading. The listener's callbacks then set
 * the wrapper's rewarded and loaded flags and forward each event to the shared AdLoaderListener.
 * show plays the ad once and registers a rule with AdActivityTracker under adPositionKey, which
 * onADShow or a post-load onError removes. dispatchResult and dispatchNoFill pass loss and win
 * prices back to the SDK, and getExtraJson pulls a JSONObject out of the SDK object by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 激励视频广告源封装类
 */
public class RewardVideoAdWrapper extends RewardVideoAdSource {

    /**
     * Assigned only in onLossDone. dispatchResult, dispatchNoFill, show and isReady check it for
     * null, so those calls do nothing or report false before loading starts.
     */
    private RewardVideoAD rewardVideoAd;
    /**
     * Set true by the first onADLoad, so a repeated onADLoad returns early and bid reporting and
     * the loaded notice happen once. onError also reads it to tell a failure after load from a
     * failure during load.
     */
    private boolean rewarded = false;

    /**
     * Set by the first show that actually calls showAD. Later show calls only log, and isReady
     * reports true from then on.
     */
    private boolean showStarted = false;
    /**
     * Key for the AdActivityTracker rule added in show and removed in onADShow or onError.
     */
    private String adPositionKey;
    /**
     * Four tags, filled once in the constructor and handed to addRule together with adPositionKey.
     */
    private ArrayList<String> reportTags;

    public RewardVideoAdWrapper(Context context, BaseTask slot, PositionConfigBean.PositionConfigItem config, AdLoaderListener listener, AdContainerParams container, String skipRule) {
        super(context, slot, config, listener, container, skipRule);
        // Appending the position type and this instance's hashCode means two wrappers for the same
        // position type usually get different keys.
        adPositionKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + config.getAdPositionType() + hashCode();

        reportTags = new ArrayList<>();
        reportTags.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        reportTags.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        reportTags.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        reportTags.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    /**
     * Sends the losing reason and the highest price to the SDK's sendLossNotification, with a
     * fixed 1 as the middle argument. It is logged first and skipped entirely if the ad was never
     * created.
     */
    @Override
    public void dispatchResult(String loseReason, int highestPrice) {
        if (null != rewardVideoAd) {
            AppLog.debug(placementId, StringDecoder.decode(new byte[]{}, new byte[]{}) + getTask().getLogTag() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + loseReason + StringDecoder.decode(new byte[]{}, new byte[]{}) + highestPrice);
            rewardVideoAd.sendLossNotification(highestPrice, 1, loseReason);
        }
    }


    /**
     * A repeat call logs and returns, a missing ad does nothing, and an ad the SDK already reports
     * as shown only logs a warning.
     */
    @Override
    public void show(Activity ctx) {
        if (showStarted) {
            AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        if (null != rewardVideoAd) {
            if (!rewardVideoAd.hasShown()) {
                // The flag and the tracker rule are set before showAD, so the onADShow callback it
                // triggers finds the rule to remove.
                showStarted = true;
                AdActivityTracker.getInstance().addRule(adPositionKey, reportTags);
                rewardVideoAd.showAD();
            } else {
                AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Reads a named field declared on the ad's grandparent class, then one field on each of the
     * next two objects' own classes, then a field declared on the third object's superclass, and
     * casts the result. Any reflection failure, or a final value that is not a JSONObject, is
     * thrown to the caller.
     */
    @Override
    public JSONObject getExtraJson() throws Throwable {
        // Walks the SDK object's private fields via reflection down to the raw JSON
        Object adData = ReflectionUtils.readField(rewardVideoAd, rewardVideoAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));

        Object data = ReflectionUtils.readField(adData, adData.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object jsonData2 = ReflectionUtils.readField(data, data.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object realData = ReflectionUtils.readField(jsonData2, jsonData2.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject) realData;
    }

    /**
     * Reports winPrice to the SDK as the winning price. It does nothing if the ad has not been
     * created.
     */
    @Override
    public void dispatchNoFill() {
        if (null != rewardVideoAd) {
            rewardVideoAd.sendWinNotification(winPrice);
        }
    }

    /**
     * Creates a new listener and a new RewardVideoAD on each call, replacing any previous ad, and
     * starts the load. Results arrive later through the listener callbacks.
     */
    @Override
    public void onLossDone() {
        // 监听处理逻辑
        RewardVideoADListener rewardAdListener = new RewardVideoADListener() {
            // The first call records the eCPM and its level, passes on the SDK's extra info, marks
            // the source loaded and notifies onAdLoaded.
            @Override
            public void onADLoad() {
                AppLog.debug(getPlacementCode(RewardVideoAdWrapper.this), RewardVideoAdWrapper.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdInfo(RewardVideoAdWrapper.this) + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdCode(RewardVideoAdWrapper.this));
                // Stops duplicate load callbacks from reporting the bid or notifying the listener
                // a second time.
                if (isRewarded(RewardVideoAdWrapper.this)) {
                    return;
                } else {
                    setRewarded(RewardVideoAdWrapper.this, true);
                }

                reportBidResult(rewardVideoAd.getECPM(), rewardVideoAd.getECPMLevel());
                handleExtras(rewardVideoAd.getExtraInfo());
                setLoaded(RewardVideoAdWrapper.this, true);
                // getEventListener and getLoadListener both return the listener field, so this
                // null check guards the call below.
                if (getEventListener(RewardVideoAdWrapper.this) != null) {
                    getLoadListener(RewardVideoAdWrapper.this).onAdLoaded();
                }
            }

            // Only logs; caching changes no state here.
            @Override
            public void onVideoCached() {
                AppLog.debug(getPlacementValue(RewardVideoAdWrapper.this), RewardVideoAdWrapper.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // Only logs; exposure is not forwarded.
            @Override
            public void onADExpose() {
                AppLog.debug(getPlacementKey(RewardVideoAdWrapper.this), RewardVideoAdWrapper.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdFormat(RewardVideoAdWrapper.this) + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdKey(RewardVideoAdWrapper.this));
            }

            // Stores on config whether the rule registered in show was still present, and whether
            // the tracker flags a duplicate for the config's ad type tag name. It then notifies
            // onAdShow. getStatsReporter and getCloseReporter both return config, so both flags
            // land on the same object.
            @Override
            public void onADShow() {
                AppLog.debug(getPlacementName(RewardVideoAdWrapper.this), RewardVideoAdWrapper.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource(RewardVideoAdWrapper.this) + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdUnit(RewardVideoAdWrapper.this));
                boolean ruleRemoved = AdActivityTracker.getInstance().removeRule(getAdPositionKey(RewardVideoAdWrapper.this));
                getStatsReporter(RewardVideoAdWrapper.this).setRuleHit(ruleRemoved);
                boolean ruleMatched = AdActivityTracker.getInstance().isDuplicate(StringDecoder.decode(new byte[]{}, new byte[]{}), getLoadReporter(RewardVideoAdWrapper.this).getAdTypeTagName());
                getCloseReporter(RewardVideoAdWrapper.this).setRuleMatched(ruleMatched);
                if (getShowListener(RewardVideoAdWrapper.this) != null) {
                    getExposeListener(RewardVideoAdWrapper.this).onAdShow();
                }
            }

            // Only when a listener is set, records the tracker's isStill result on config and then
            // reports the click.
            @Override
            public void onADClick() {
                AppLog.debug(getPlacementTag(RewardVideoAdWrapper.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (getListener(RewardVideoAdWrapper.this) != null) {
                    getRewardReporter(RewardVideoAdWrapper.this).setAlgEnabled(AdActivityTracker.getInstance().isStill());
                    getStateListener(RewardVideoAdWrapper.this).onAdClicked();
                }
            }

            // The 500 and "" defaults are never delivered, because a null error returns right
            // after the log line. code and msg therefore always come from the error when they are
            // used.
            @Override
            public void onError(AdError error) {
                int code = 500;
                String msg = "";
                if (error != null) {
                    code = error.getErrorCode();
                    msg = error.getErrorMsg();
                }

                AppLog.debug(getPlacementLabel(RewardVideoAdWrapper.this), RewardVideoAdWrapper.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdType(RewardVideoAdWrapper.this) + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSlot(RewardVideoAdWrapper.this) + StringDecoder.decode(new byte[]{}, new byte[]{}) + (error != null ? error.getErrorMsg() : ""));

                if (error == null) {
                    return;
                }
                // After a load (rewarded is true), the failure belongs to playback: the show rule
                // is dropped, the message is stored as an error and the listener is told. Before a
                // load, it is a load failure: reportWithTokens("", 0, 3) is sent, the message is
                // stored as a failure and the ad is released.
                if (isRewarded(RewardVideoAdWrapper.this)) {
                    AdActivityTracker.getInstance().removeRule(getAdPositionKey(RewardVideoAdWrapper.this));
                    reportError(RewardVideoAdWrapper.this, error.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorMsg());
                    notifyListener(code, msg);
                } else {
                    reportWithTokens("", 0, 3);
                    reportFailure(RewardVideoAdWrapper.this, error.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorMsg());
                    closeAd(RewardVideoAdWrapper.this);
                }
            }

            // Looks up one entry of the reward map and logs it, then forwards the reward as
            // onAdRender.
            @Override
            public void onReward(Map<String, Object> map) {
                AppLog.debug(getPlacementRef(RewardVideoAdWrapper.this), RewardVideoAdWrapper.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object track_id = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLog.debug(getPlacementId(RewardVideoAdWrapper.this), RewardVideoAdWrapper.this.toString() + track_id);
                if (getCallbackListener(RewardVideoAdWrapper.this) != null) {
                    getAdListener(RewardVideoAdWrapper.this).onAdRender();
                }
            }

            // Video completion is forwarded as onAdExposure.
            @Override
            public void onVideoComplete() {
                AppLog.debug(getPlacementSlot(RewardVideoAdWrapper.this), RewardVideoAdWrapper.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (getViewListener(RewardVideoAdWrapper.this) != null) {
                    getVideoListener(RewardVideoAdWrapper.this).onAdExposure();
                }
            }

            // The listener receives onAdReward before onAdClosed, with the tracker's isStill
            // result stored on config in between.
            @Override
            public void onADClose() {
                AppLog.debug(getPlacementText(RewardVideoAdWrapper.this), RewardVideoAdWrapper.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (getAdCallback(RewardVideoAdWrapper.this) != null) {
                    getRewardListener(RewardVideoAdWrapper.this).onAdReward();
                    getShowReporter(RewardVideoAdWrapper.this).setAlgEnabled(AdActivityTracker.getInstance().isStill());
                    getCloseListener(RewardVideoAdWrapper.this).onAdClosed();
                }
            }
        };

        // The listener must exist before the ad is created, since the SDK reports load results to
        // it after loadAD.
        rewardVideoAd = createRewardVideoAd(mContext, adCode, rewardAdListener, adSource);
        rewardVideoAd.loadAD();
    }

    /**
     * True once show has been started here or the SDK reports the ad as shown. It stays false
     * before onLossDone creates the ad.
     */
    @Override
    public boolean isReady() {
        return showStarted || (rewardVideoAd != null && rewardVideoAd.hasShown());
    }

    /**
     * Fixed answer: this source needs an Activity.
     */
    @Override
    public boolean hasActivity() {
        return true;
    }

    /**
     * Fixed answer: this source takes part in bidding, matching the win and loss notifications
     * above.
     */
    @Override
    public boolean supportsBidding() {
        return true;
    }

    /**
     * Fixed answer: exposure of this source may be reported.
     */
    @Override
    public boolean isExposureReportable() {
        return true;
    }

    /**
     * The static accessors let the listener reach the wrapper's fields. Every AdLoaderListener
     * getter here returns the same listener field.
     */
    public static AdLoaderListener getListener(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.listener;
    }

    public static AdLoaderListener getAdListener(RewardVideoAdWrapper rewardAdWrapper) {
        return rewardAdWrapper.listener;
    }

    /**
     * Every getPlacement… accessor and getPlacementId return placementId.
     */
    public static String getPlacementId(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.placementId;
    }

    /**
     * getAdInfo, getAdSource, getAdFormat and getAdType all return adFormat.
     */
    public static String getAdInfo(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.adFormat;
    }

    public static String getPlacementKey(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.placementId;
    }

    /**
     * getAdCode, getAdUnit, getAdSlot and getAdKey all return adCode.
     */
    public static String getAdCode(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.adCode;
    }

    /**
     * Read by onADLoad to skip duplicate loads and by onError to choose the failure path.
     */
    public static boolean isRewarded(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.rewarded;
    }

    public static String getAdPositionKey(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.adPositionKey;
    }

    /**
     * Every …Reporter accessor returns config, the same object that onADShow, onADClick and
     * onADClose write flags to.
     */
    public static AdPositionConfig getStatsReporter(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.config;
    }

    public static String getPlacementName(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.placementId;
    }

    public static AdLoaderListener getCloseListener(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.listener;
    }

    /**
     * Used by onError for failures after a successful load.
     */
    public static void reportError(RewardVideoAdWrapper rewardVideoAdWrapper, String str) {
        rewardVideoAdWrapper.setErrorMessage(str);
    }

    /**
     * Used by onError for failures before any load succeeded.
     */
    public static void reportFailure(RewardVideoAdWrapper rewardVideoAdWrapper, String str) {
        rewardVideoAdWrapper.setFailureMessage(str);
    }

    public static String getAdSource(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.adFormat;
    }

    public static String getAdFormat(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.adFormat;
    }

    public static AdLoaderListener getRewardListener(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.listener;
    }

    public static String getAdUnit(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.adCode;
    }

    public static AdPositionConfig getRewardReporter(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.config;
    }

    public static AdLoaderListener getVideoListener(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.listener;
    }

    public static String getPlacementLabel(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.placementId;
    }

    public static String getPlacementCode(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.placementId;
    }

    public static AdLoaderListener getCallbackListener(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.listener;
    }

    public static AdLoaderListener getEventListener(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.listener;
    }

    public static String getAdSlot(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.adCode;
    }

    public static String getPlacementTag(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.placementId;
    }

    public static AdLoaderListener getAdCallback(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.listener;
    }

    public static AdLoaderListener getShowListener(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.listener;
    }

    public static String getPlacementRef(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.placementId;
    }

    public static String getPlacementSlot(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.placementId;
    }

    public static String getAdType(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.adFormat;
    }

    public static AdLoaderListener getViewListener(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.listener;
    }

    /**
     * Null until onLossDone has run.
     */
    public static RewardVideoAD getRewardVideoAd(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.rewardVideoAd;
    }

    /**
     * Called from onError when loading fails, releasing the ad through releaseAd.
     */
    public static void closeAd(RewardVideoAdWrapper rewardVideoAdWrapper) {
        rewardVideoAdWrapper.releaseAd();
    }

    public static String getPlacementText(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.placementId;
    }

    public static AdLoaderListener getStateListener(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.listener;
    }

    public static String getPlacementValue(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.placementId;
    }

    public static AdPositionConfig getLoadReporter(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.config;
    }

    /**
     * Returns the value it stores.
     */
    public static boolean setRewarded(RewardVideoAdWrapper rewardVideoAdWrapper, boolean z) {
        rewardVideoAdWrapper.rewarded = z;
        return z;
    }

    public static String getAdKey(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.adCode;
    }

    public static AdLoaderListener getLoadListener(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.listener;
    }

    /**
     * Writes the inherited loaded flag, set by the first onADLoad, and returns the value it
     * stores.
     */
    public static boolean setLoaded(RewardVideoAdWrapper rewardVideoAdWrapper, boolean z) {
        rewardVideoAdWrapper.loaded = z;
        return z;
    }

    public static AdPositionConfig getShowReporter(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.config;
    }

    public static AdLoaderListener getExposeListener(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.listener;
    }

    public static AdPositionConfig getCloseReporter(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.config;
    }
}
