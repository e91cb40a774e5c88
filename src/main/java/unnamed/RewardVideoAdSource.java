/*
 * Loads rewarded-video ads through the GDT SDK as one competitor in the ad loader's selection.
 * When positionType is 5 and the configured bid type is 1, requestBidding asks for a server-side
 * bid with the SDK's buyer id and hands the first returned bid's price, token and notice URLs to
 * startBidding; otherwise it clears adSource and bidPrice and ends with onLossDone. Later,
 * onWinReady and onLoseReady fill the placeholders in the stored notice URLs and send them with
 * Volley string requests. Outside bidding mode, the winner and upper callbacks pass the outcome to
 * the subclass through dispatchResult or dispatchNoFill.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;
import com.talratra.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class RewardVideoAdSource extends AdCompetitionLoader {

    /**
     * Read once when the loader is constructed; 1 marks bidding mode (see isBiddingMode), and
     * every bidding and notice step also requires positionType 5.
     */
    public final int adMode = AdConfigManager.getInstance().getBidType();

     /**
      * Integer constants for the values 1 to 5 and -1; the methods below compare against the
      * literals directly.
      */
     public interface StatusCodes {
         public final int STATUS_ONE = 1;
         public final int STATUS_THREE = 3;
         public final int STATUS_FOUR = 4;
         public final int STATUS_TWO = 2;
         public final int STATUS_FIVE = 5;
         public final int STATUS_NEG_ONE = -1;
     }


     // Placeholders replaced in the win / loss notice URLs
     private static final String PRICE_MACRO = StringDecoder.decode(new byte[]{}, new byte[]{});

     private static final String USER_MACRO = StringDecoder.decode(new byte[]{}, new byte[]{});

     private static final String REASON_MACRO = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Held weakly so the cached activity can still be collected; getActivity refills it when it
     * has been cleared.
     */
    public WeakReference<Activity> activityRef;


    public RewardVideoAdSource(Context context, BaseTask baseTask,
                               PositionConfigBean.PositionConfigItem positionConfigItem,
                               AdLoaderListener listener, AdContainerParams adContainer, String str) {
        super(context, baseTask, positionConfigItem, listener, adContainer, str);
        // Resolves and caches the activity while the constructor's context is at hand, so
        // hasActivity can answer at once later.
        getActivity();
    }

    /**
     * Static bridge that lets the bid callback inside requestBidding reach the outer instance's
     * startBidding.
     */
    public static void applyBid(RewardVideoAdSource source, String token, Double price,
                                String winUrl, String lossUrl) {
        source.startBidding(token, price, winUrl, lossUrl);
    }

    /**
     * Error listener for the request sent by reportWithTokens; it only logs, so a failed notice is
     * not retried.
     */
    private void onBidRequestError(VolleyError volleyError) {
        AppLog.debug(logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    /**
     * Error listener for the request sent by onWinReady; it only logs.
     */
    private void onReportRequestError(VolleyError volleyError) {
        AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    /**
     * Static bridge used by the bid callback to mark this loader failed.
     */
    public static void notifyFailure(RewardVideoAdSource source) {
        source.markFailed();
    }

    public static void reportFailureMessage(RewardVideoAdSource source, String message) {
        source.recordFailure(message);
    }

    /**
     * Success listener for the request in reportWithTokens; it only logs and ignores the response
     * body.
     */
    private void logBidFailure(String response) {
        AppLog.debug(logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Success listener for the request in onWinReady; it only logs.
     */
    private void logReportFailure(String response) {
        AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    @Override
    public boolean hasActivity() {
        // Goes through getActivity, so calling this may also refresh the cached weak reference.
        return getActivity() != null;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceResolver.resolveSourceType(this);
    }

    /**
     * Fills the user, price and reason placeholders in the URL held in reportTag and fires it
     * once. The callers here pass reason 1 from onLoseReady, and reason 4 with an empty user token
     * and price 0 when a bid fails.
     */
    public void reportWithTokens(String userToken, int price, int reason) {
        // Does nothing outside server-side bidding or when no URL has been stored.
        if (reportTag == null || positionType != 5 || adMode != 1) {
            return;
        }
        // Price 0 becomes an empty string, not "0". reportTag is overwritten, so a later call
        // finds the placeholders already filled and resends the first values.
        reportTag = reportTag.replace(RewardVideoAdSource.PRICE_MACRO, price == 0 ? "" : String.valueOf(price)).replace(RewardVideoAdSource.USER_MACRO, userToken).replace(RewardVideoAdSource.REASON_MACRO, String.valueOf(reason));
        AppLog.debug(logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + reportTag);
        StringApiRequest.newBuilder(AdSdkManager.getApplication()).setUrl(reportTag).setSuccessListener(s -> this.logBidFailure(s)).setErrorListener(volleyError -> this.onBidRequestError(volleyError)).build().execute();
    }


    @Override
    public NativeAdLayout createLoaderWrapper(NativeAdLayout NativeAdLayout) {
        return new LoaderWrapper(NativeAdLayout);
    }


    @Override
    public void onWinnerChosen(AdLoader adLoader) {
        super.onWinnerChosen(adLoader);
        // Bidding-mode loaders report through the win and loss notices instead, so this callback
        // is used only in non-bidding mode.
        if (!isAvailable() || isBiddingMode()) {
            return;
        }
        // The mode string depends only on whether the winning loader's source name equals one
        // fixed name; the price passed is this loader's winPrice.
        dispatchResult(adLoader.getSourceName().equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}), winPrice);
    }

    public abstract void dispatchResult(String mode, int price);


    /**
     * A null map is ignored, and only a String value under the one key read here updates the ad
     * type code; any other type is skipped.
     */
    public void handleExtras(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        Object obj = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (obj instanceof String) {
            positionConfig.setAdTypeCode((String) obj);
        }
    }

    @Override
    public TextViewHolder createListenerWrapper(TextViewHolder TextViewHolder) {
        return new DelegatingTextHolder(TextViewHolder);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void onUpperChosen(AdLoader adLoader) {
        // The base class runs first; the subclass is told of no fill only in non-bidding mode.
        super.onUpperChosen(adLoader);
        if (!isAvailable() || isBiddingMode()) {
            return;
        }
        dispatchNoFill();
    }

    public abstract void dispatchNoFill();

    /**
     * Returns the cached activity while it is still alive. Otherwise it tries the activity behind
     * the stored context, then the top activity. The new reference is cached even when both
     * lookups give null, so the next call repeats the lookup.
     */
    public Activity getActivity() {
        Activity topActivity;

        WeakReference<Activity> ref = this.activityRef;
        if (ref != null && ref.get() != null) {
            return this.activityRef.get();
        }

        topActivity = ActivityUtils.getActivityByContext(context);

        if (topActivity == null) {
            topActivity = ActivityUtils.getTopActivity();
        }

        WeakReference<Activity> newRef = new WeakReference<>(topActivity);
        this.activityRef = newRef;
        return newRef.get();
    }

    @Override
    public void onWinReady() {
        // Same guard as reportWithTokens: it requires a stored URL in bidId, positionType 5 and
        // bid type 1.
        if (bidId == null || positionType != 5 || adMode != 1) {
            return;
        }
        // Only the price placeholder is filled here; for example, winPrice 300 puts "300" into the
        // URL, and 0 leaves it empty.
        bidId = bidId.replace(RewardVideoAdSource.PRICE_MACRO, winPrice == 0 ? "" : String.valueOf(winPrice));
        StringApiRequest.newBuilder(AdSdkManager.getApplication()).setUrl(bidId).setSuccessListener(s -> this.logReportFailure(s)).setErrorListener(volleyError -> this.onReportRequestError(volleyError)).build().execute();
    }


    /**
     * A listener that is an AdEventSink receives the code and message inside an AdErrorInfo; any
     * other listener only gets onAdDismissed, and the code and message are dropped.
     */
    public void notifyListener(int code, String message) {
        AdLoaderListener listener = adListener;
        if (listener == null) {
            return;
        }
        if (listener instanceof AdEventSink) {
            ((AdEventSink) listener).markShown(new AdErrorInfo(code, message));
        } else {
            listener.onAdDismissed();
        }
    }


    @Override
    public void onLoseReady() {
        // The user id is hashed with MD5 before it goes into the URL, and the reason is always 1
        // on this path.
        reportWithTokens(Md5Utils.md5(AdSdkManager.getConfig().getUserId()), winPrice, 1);
    }


    /** The ad's own data (read from the SDK object by reflection in each adapter); null when there is none. */
    public JSONObject getExtraJson() throws Throwable {
        return null;
    }

    @Override
    public void parseResponse() {
        // Stays null unless getExtraJson returns an object, and in that case positionConfig is
        // left untouched.
        JSONObject result = null;
        try {
            JSONObject extra = getExtraJson();
            if (extra != null) {
                result = new JSONObject();
                result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extra.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extra.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extra.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                // One field of the extra data holds a JSON string that is parsed here. If it is
                // not valid JSON, the catch below runs after the first three values are already in
                // result, so those are still applied, and the two inner values are set to null.
                JSONObject inner = new JSONObject(extra.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
                result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), inner.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), inner.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
            if (AdSdkManager.isDebug()) {
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + (result != null ? result.toString() : StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
        } catch (Throwable th) {
            // Any failure, including one thrown by getExtraJson, is logged and not rethrown.
            th.printStackTrace();
            AppLog.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } finally {
            // A partly filled result is still applied
            if (result != null) {
                positionConfig.setImageUrl(result.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                positionConfig.setAdTypeTagName(result.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                positionConfig.setTargetUrl(result.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                positionConfig.setTargetLabel(result.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                positionConfig.setAdCode(result.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
        }
    }

    /**
     * Builds the SDK's rewarded-video object from the soundMode setting and an optional bid token,
     * then attaches server-side verification options.
     */
    public RewardVideoAD createRewardVideoAd(Context context, String posId, RewardVideoADListener rewardVideoADListener, String token) {
        Boolean volumeOn = null;
        int i = soundMode;
        // soundMode 0 leaves the volume choice to the SDK. Mode 1 gives volumeOn false, and any
        // other value gives true; for example, 2 gives true.
        if (i != 0) {
            volumeOn = Boolean.valueOf(!(i == 1));
        }
        RewardVideoAD rewardVideoAD;
        if (TextUtils.isEmpty(token)) {
            if (volumeOn == null) {
                rewardVideoAD = new RewardVideoAD(context, posId, rewardVideoADListener);
            } else {
                rewardVideoAD = new RewardVideoAD(context, posId, rewardVideoADListener, volumeOn.booleanValue());
            }
        } else if (volumeOn != null) {
            rewardVideoAD = new RewardVideoAD(context, posId, rewardVideoADListener, volumeOn.booleanValue(), token);
        } else {
            // With a token but no sound setting, the token-taking constructor still needs a volume
            // flag, so true is passed.
            rewardVideoAD = new RewardVideoAD(context, posId, rewardVideoADListener, true, token);
        }
        // The user id and the JSON from getCustomData go to the SDK for its server-side reward
        // verification.
        rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder().setUserId(getUserId()).setCustomData(getCustomData()).build());
        return rewardVideoAD;
    }

    @Override
    public void requestBidding() {
        // Outside server-side bidding the loader drops out of the bid at once: the stored source
        // and price are cleared and onLossDone is called.
        if (positionType != 5) {
            adSource = null;
            bidPrice = null;
            onLossDone();
        } else if (adMode != 1) {
            adSource = null;
            bidPrice = null;
            onLossDone();
        } else {
            String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
            // Without a buyer id no bid request is sent; the failure is recorded and the loader is
            // marked failed right away.
            if (TextUtils.isEmpty(buyerId)) {
                recordFailure(StringDecoder.decode(new byte[]{}, new byte[]{}));
                markFailed();
                return;
            }
            AdBidRequester.getInstance().requestBid(getSlotId(), positionId, buyerId, appId, new AdCallback<GDTS2SBiddingBean.Resp>() {

                // Marks the loader failed, records "code + separator + message", and fires the
                // loss notice with reason 4.
                private void handleFailure(String code, String message) {
                    RewardVideoAdSource.notifyFailure(RewardVideoAdSource.this);
                    RewardVideoAdSource.reportFailureMessage(RewardVideoAdSource.this, code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                    RewardVideoAdSource.this.reportWithTokens("", 0, 4);
                }

                private void failOnMain(String code, String message) {
                    // Network callbacks are moved to the main thread before any loader state is
                    // touched.
                    ThreadHelper.postToMain(() -> handleFailure(code, message));
                }

                private void handleResponse(GDTS2SBiddingBean.Resp resp) {
                    String token = resp.getToken();
                    List<GDTS2SBiddingBean.SeatBid> seatbidList = resp.getSeatbidList();
                    // 512 is the default failure code when the reply has no usable bid and no
                    // no-bid reason.
                    String code = String.valueOf(512);
                    String errorMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                    // Only the first seat and its first bid are read; an empty list at either
                    // level falls through to the failure path.
                    if (!seatbidList.isEmpty()) {
                        List<GDTS2SBiddingBean.Bid> bidList = seatbidList.get(0).getBidList();
                        if (!bidList.isEmpty()) {
                            GDTS2SBiddingBean.Bid bid = bidList.get(0);
                            if (String.valueOf(bid.getPrice()) != null) {
                                try {
                                    // The bid price is divided by 100; for example, 850 becomes
                                    // 8.5. Returning here skips the failure report.
                                    Double price = Double.valueOf(bid.getPrice() / 100.0d);
                                    RewardVideoAdSource.applyBid(RewardVideoAdSource.this, token, price, bid.getNurl(), bid.getLurl());
                                    return;
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                    // A non-empty no-bid reason replaces the 512 code. When it matches one of the
                    // known values, a matching text is appended to the message; an unknown value
                    // keeps the base message.
                    if (!TextUtils.isEmpty(resp.getNbr())) {
                        String nbr = resp.getNbr();
                        code = nbr;
                        String reasonCode = StringDecoder.decode(new byte[]{}, new byte[]{});
                        if (reasonCode.equals(nbr)) {
                            errorMsg = errorMsg + StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                            errorMsg = errorMsg + StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                            errorMsg = errorMsg + StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                            errorMsg = errorMsg + StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                            errorMsg = errorMsg + StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                            errorMsg = errorMsg + StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                            errorMsg = errorMsg + StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                            errorMsg = errorMsg + StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                            errorMsg = errorMsg + StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                            errorMsg = errorMsg + StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                            errorMsg = errorMsg + StringDecoder.decode(new byte[]{}, new byte[]{});
                        }
                    }
                    failOnMain(code, errorMsg);
                }

                @Override
                public void onError(String message) {
                    // Transport errors are reported with code 510 and the error text.
                    failOnMain(String.valueOf(510), message);
                }

                @Override
                public void onSuccess(GDTS2SBiddingBean.Resp resp) {
                    ThreadHelper.postToMain(() -> handleResponse(resp));
                }
            });
        }
    }

    /**
     * The price source depends on the mode. Outside position type 5, priceText is parsed as a
     * double, and text that cannot be parsed leaves the price unset. In non-bidding mode, -1 means
     * no price, and any other value is divided by 100; for example, 300 becomes 3.0. In bidding
     * mode, the stored bidPrice is used if it has been set.
     */
    public void reportBidResult(int price, String priceText) {
        if (positionType != 5) {
            try {
                applyPrice(Double.valueOf(priceText));
            } catch (Exception e) {
            }
        } else if (adMode != 1) {
            if (price != -1) {
                applyPrice(price / 100.0);
            }
        } else if (bidPrice != null) {
            applyPrice(bidPrice);
        }
    }

    public String getSlotId() {
        // Requires the task to be a GdtSdkInitializer; any other task type makes this cast throw.
        // The value returned is that initializer's app id.
        GdtSdkInitializer initializer = (GdtSdkInitializer) getTask();
        return initializer.getAppId();
    }

    @Override
    public boolean isBiddingMode() {
        return adMode == 1;
    }

    /** The custom data handed to the rewarded ad for the server-side reward check: this loader's position and ad unit. */
    public String getCustomData() {
        // If a put throws, the exception is swallowed and the object is returned with whatever was
        // added before it.
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), positionId);
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adId);
        } catch (Exception e) {
        }
        return data.toString();
    }

}
