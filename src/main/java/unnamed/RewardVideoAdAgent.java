/*
 * Wraps one reward video ad from the TTAdSdk API: the load call fetches the ad, wires a download
 * listener and an interaction listener onto it, and then tells the shared AdLoaderListener it is
 * ready. showAd does nothing until a load has stored rewardVideoAd; it re-attaches the interaction
 * listener and registers adKey with AdActivityTracker before display, and the show and video-error
 * callbacks remove that entry again. Playback events go to adListener, AdReporter and statistics,
 * while the atomic rewarded flag lets onAdRender fire at most once per agent. Bidding is served by
 * a token and by extras read from the loaded ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class RewardVideoAdAgent extends AbstractCsjAd {
    /**
     * Null until onRewardVideoAdLoad succeeds; showAd, the expiry check and the reflection lookup
     * all read it.
     */
    public TTRewardVideoAd rewardVideoAd;
    public TTRewardVideoAd.RewardAdInteractionListener interactionListener;
    /**
     * Flipped by compareAndSet in onRewardArrived and never reset in this class, so one agent
     * signals onAdRender at most once.
     */
    public final AtomicBoolean rewarded = new AtomicBoolean(false);
    public String adKey;
    public ArrayList<String> extraKeys;

    public RewardVideoAdAgent(Context context, BaseTask adTask, PositionConfigBean.PositionConfigItem positionItem, AdLoaderListener adEventListener, AdContainerParams adStrategy, String positionId) {
        super(context, adTask, positionItem, adEventListener, adStrategy, positionId);
        // Joins a decoded prefix, the position type and this object's hash code, so agents for the
        // same position type usually get distinct tracker keys.
        adKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + positionItem.getAdPositionType() + hashCode();
        extraKeys =  new ArrayList<>();
        // Single-entry list handed to AdActivityTracker.addRule together with adKey in showAd.
        extraKeys.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // Uses the error-carrying callback when the listener supports it, otherwise the plain failure callback
    public static void notifyError(RewardVideoAdAgent agent, int code, String message) {
        // Static and taking the agent explicitly so the anonymous interaction listener can call
        // it; a null listener means nothing is sent.
        AdLoaderListener listener = agent.adListener;
        if (listener != null) {
            if (listener instanceof AdEventSink) {
                ((AdEventSink) listener).markShown(new AdErrorInfo(code, message));
            } else {
                listener.onAdDismissed();
            }
        }
    }

    @Override
    public String getBidId() {
        // Built from the same buildAdSlot() used for loading, so the bid token describes the slot
        // that is later loaded.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);
    }


    @Override
    public void onLossDone() {
        // Loading happens here: a fresh TTAdNative requests a reward video for the slot, and every
        // outcome arrives through the listener below.
        TTAdNative ttAdNative = createAdNative2();
        ttAdNative.loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AppLog.error(logTag, RewardVideoAdAgent.this.getClass().getSimpleName() +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + adSourceKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{})  + message);
                // The agent is marked failed before the listener hears the joined code and message
                // through the single-argument notifyError.
                markLoadFailed();
                notifyError(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                AppLog.info(logTag, RewardVideoAdAgent.this.getClass().getSimpleName() +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + adSourceKey +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                );
                // Stored first because the interaction callbacks and showAd read this field.
                rewardVideoAd = ttRewardVideoAd;
                setBidExtras(rewardVideoAd.getMediaExtraInfo());
                rewardVideoAd.setDownloadListener(new AdDownloadListener());
                interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adSourceKey  + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                        // removeRule's result becomes the config switch; the entry added in showAd
                        // is dropped once the ad is on screen.
                        boolean isEnable = AdActivityTracker.getInstance().removeRule(adKey);
                        statistics.setConfigSwitch(isEnable);
                        boolean probing = AdActivityTracker.getInstance().isDuplicate(StringDecoder.decode(new byte[]{}, new byte[]{}), statistics.getDeprecatedName());
                        statistics.setPredictEcpmFlag(probing);
                        if(adListener != null) {
                            adListener.onAdShow();
                        }
                        // Falls back to an empty title when no adContainer was given.
                        AdReporter.create(application).reportRender(adContainer != null
                                ? adContainer.getTitle()
                                : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if(adListener != null) {
                            // The still flag is sampled only when a listener exists, right before
                            // the click is forwarded.
                            statistics.setAlgEnabled(AdActivityTracker.getInstance().isStill());
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        AppLog.info(logTag, RewardVideoAdAgent.this.getClass().getSimpleName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // On close the listener gets onAdReward, then the algorithm flag is
                        // updated, then onAdClosed, in that order.
                        if(adListener != null) {
                            adListener.onAdReward();
                            statistics.setAlgEnabled(AdActivityTracker.getInstance().isStill());
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        AppLog.info(logTag, RewardVideoAdAgent.this.getClass().getSimpleName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if(adListener != null) {
                            adListener.onAdExposure();
                        }
                        // Completion is reported even when no adListener is attached.
                        AdReporter.create(application).reportComplete();
                    }

                    @Override
                    public void onVideoError() {
                        // Drops the tracker entry as onAdShow would, since a failed video may
                        // never reach onAdShow.
                        AdActivityTracker.getInstance().removeRule(adKey);
                        AppLog.info(logTag, RewardVideoAdAgent.this.getClass().getSimpleName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adSourceKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                        AdReporter.create(application).reportComplete();
                        // Expired only with a loaded ad whose expiration time has passed, e.g. now
                        // 2000 ms against an expiration of 1500 ms gives true and appends the
                        // extra suffix; a null ad gives false.
                        boolean isAdExpired = rewardVideoAd != null && System.currentTimeMillis() > rewardVideoAd.getExpirationTimestamp();
                        recordFailure(StringDecoder.decode(new byte[]{}, new byte[]{}) + (isAdExpired ? StringDecoder.decode(new byte[]{}, new byte[]{}) : ""));
                        // Routes through the static helper with a fixed code of -500.
                        notifyError(RewardVideoAdAgent.this, -500, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onSkippedVideo() {
                        if(adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean isVerified, int rewardType, Bundle bundle) {
                        int code;String message;String rewardName;int rewardAmount;float rewardBalance;
                        // Values are read by decoded keys before the branch below; the code and
                        // message only matter for an unverified reward.
                        code = bundle.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        message = bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        rewardName = bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        rewardAmount = bundle.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        rewardBalance = bundle.getFloat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + isVerified + StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardType + StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardName + StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardAmount + StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardBalance);
                        // Three outcomes: unverified sends removeAd with the bundle's code and
                        // message, verified type 0 logs name and amount then renders, and any
                        // other verified type renders without that log.
                        if(!isVerified) {
                            AppLog.warn(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                            if(adListener != null) {
                                ((AdEventSink)adListener).removeAd(new AdErrorInfo(code, message));
                            }
                        } else if (rewardType == 0){
                            AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardName + StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardAmount);
                            // The first verified reward turns rewarded from false to true and
                            // calls onAdRender; a later one finds true, compareAndSet fails, and
                            // nothing is sent.
                            if(adListener != null && rewarded.compareAndSet(false, true)) {
                                adListener.onAdRender();
                            }
                        } else if(adListener != null && rewarded.compareAndSet(false, true)) {
                            adListener.onAdRender();
                        }
                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                        // Deprecated callback only logs its flag; rewards are handled in
                        // onRewardArrived.
                        AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + b);
                    }
                };
                rewardVideoAd.setRewardAdInteractionListener(interactionListener);
                if(adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // Both cache callbacks are empty; readiness is signalled from onRewardVideoAdLoad
            // instead.
            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        if (rewardVideoAd != null && activity != null) {
            // The interaction listener is attached again on each show, and the tracker rule is
            // added before showRewardVideoAd starts playback.
            rewardVideoAd.setRewardAdInteractionListener(interactionListener);
            AdActivityTracker.getInstance().addRule(adKey, extraKeys);
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    public boolean supportsBidding() {
        // Always true, so callers may use getBidId and the bid extras for this agent.
        return true;
    }

    @Override
    public Object getInnerBuyFunction() throws Throwable {
        // Reads a field of rewardVideoAd, then a field of that value, then invokes a method on the
        // result and casts it to JSONObject; any failed step is thrown to the caller.
        return (JSONObject) ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd)
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }


}
