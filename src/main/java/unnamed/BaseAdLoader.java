package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The base of the network adapters that were written against the older name of {@link AdLoader}:
 * an {@code AdLoader} with the same constructor.
 */
public abstract class BaseAdLoader extends AdLoader {

    public BaseAdLoader(Context context, BaseTask task, PositionConfigBean.PositionConfigItem config,
                        AdLoaderListener listener, AdContainerParams container, String positionId) {
        super(context, task, config, listener, container, positionId);
    }

    // ---- added for the Baidu adapters (the same members appear under several names, one per adapter) ----

    /** The native ad this loader got, kept until it is shown. */
    public BaseNativeAd<?> nativeAd;
    /**
     * The last fallback in showInternal, after nativeAd and adWrapper.
     */
    public BaseNativeAd<?> biddingHolder;
    /** Show state of the loaded ad (2 once shown). */
    public int showState;

    /** A loader of a higher price won: tells this loader's bidding-fail hook (under each of its names). */
    @Override
    public void onWinnerChosen(AdLoader winner) {
        super.onWinnerChosen(winner);
        // No winner, or this loader won itself: there is no loss to report.
        if (winner == null || winner == this) {
            return;
        }
        // All five names are called in turn so that an adapter overriding any one of them is told.
        // The rest stay empty.
        reportBiddingFail(winner);
        notifyBiddingFail(winner);
        onBiddingFail(winner);
        onBiddingFailed(winner);
        notifyBiddingLoss(winner);
    }

    public void reportBiddingFail(AdLoader winner) {
    }

    public void notifyBiddingFail(AdLoader winner) {
    }

    public void onBiddingFail(AdLoader winner) {
    }

    public void onBiddingFailed(AdLoader winner) {
    }

    public void notifyBiddingLoss(AdLoader winner) {
    }

    /** What the network's biddingFail call is told about the winner: the winner's price. */
    public HashMap<String, Object> buildBidParams(AdLoader winner) {
        // With no winner the map comes back empty.
        HashMap<String, Object> params = new HashMap<>();
        if (winner != null) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), winner.getEcpm());
        }
        return params;
    }

    public HashMap<String, Object> buildFailParams(AdLoader winner) {
        return buildBidParams(winner);
    }

    public HashMap<String, Object> buildBidFailParams(AdLoader winner) {
        return buildBidParams(winner);
    }

    public HashMap<String, Object> buildLossInfo(AdLoader winner) {
        return buildBidParams(winner);
    }

    public HashMap<String, Object> collectLossInfo(AdLoader winner) {
        return buildBidParams(winner);
    }

    public HashMap<String, Object> buildBidExtras(AdLoader winner) {
        return buildBidParams(winner);
    }

    /** A new Baidu request parameter builder. */
    public RequestParameters.Builder createRequestBuilder() {
        return new RequestParameters.Builder();
    }

    public RequestParameters.Builder newRequestBuilder() {
        return createRequestBuilder();
    }

    public RequestParameters.Builder getRequestBuilder() {
        return createRequestBuilder();
    }

    /**
     * This and the other names each return a fresh builder, never a shared one.
     */
    public RequestParameters.Builder buildRequestParams() {
        return createRequestBuilder();
    }

    public RequestParameters.Builder buildRequestParameters() {
        return createRequestBuilder();
    }

    /** Whether this loader takes part in bidding, so its eCPM is read and reported. */
    public boolean isEcpmEnabled() {
        return isBiddingLoader();
    }

    public boolean isEcpmReportNeeded() {
        return isEcpmEnabled();
    }

    public boolean hasBidPrice() {
        return isEcpmEnabled();
    }

    /** The network's eCPM level (in cents) as the price this SDK works with; 0 when it is not a number. */
    public double convertEcpm(String ecpmLevel) {
        if (ecpmLevel == null || ecpmLevel.trim().isEmpty()) {
            return 0;
        }
        try {
            // Turns the level in cents into the price. "1250" gives 12.5, " 80 " gives 0.8, and
            // "abc" or "" gives 0.
            return Double.parseDouble(ecpmLevel.trim()) / 100D;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public double convertPrice(String ecpmLevel) {
        return convertEcpm(ecpmLevel);
    }

    public double toEcpmValue(String ecpmLevel) {
        return convertEcpm(ecpmLevel);
    }

    public double adjustEcpm(String ecpmLevel) {
        return convertEcpm(ecpmLevel);
    }

    public double calcEcpm(String ecpmLevel) {
        return convertEcpm(ecpmLevel);
    }

    public double roundEcpm(String ecpmLevel) {
        return convertEcpm(ecpmLevel);
    }

    public void reportPriceValue(double ecpm) {
        setEcpm(ecpm);
    }

    public void updateEcpm(double ecpm) {
        setEcpm(ecpm);
    }

    /** Records why the load failed; the failure itself is reported by {@link #finish()} and its other names. */
    public void reportLoadFail(String message) {
        setErrorMessage(message);
    }

    public void failWithMessage(String message) {
        setErrorMessage(message);
    }

    public void setLoadError(String message) {
        setErrorMessage(message);
    }

    public void notifyLoadFail(String message) {
        setErrorMessage(message);
    }

    public void reportLoadError(String message) {
        setErrorMessage(message);
    }

    /** Reports the failed load with the recorded message. */
    public void finish() {
        loadFailed();
    }

    public void handleLoadFailure() {
        loadFailed();
    }

    public void finishAfterLoadFail() {
        loadFailed();
    }

    /** Lets go of the failed request's ad. */
    public void releaseOnFail() {
        release();
    }

    // ---- added in wave 5 for the Baidu adapters ----

    /** Puts the loaded native ad's view into the ad container (the end of the Baidu adapters' showAd). */
    @Override
    public void showInternal(Activity activity) {
        // Order of preference: nativeAd, then adWrapper, then biddingHolder.
        BaseNativeAd<?> ad = nativeAd != null ? nativeAd : adWrapper != null ? adWrapper : biddingHolder;
        if (ad == null || container == null || container.getContainer() == null) {
            return;
        }
        View adView = ad.getAdView();
        if (adView == null) {
            return;
        }
        // A view has only one parent, and addView throws IllegalStateException if the view is
        // still attached elsewhere.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        ViewGroup group = container.getContainer();
        // Clears what the container showed before, so only this ad is in it.
        group.removeAllViews();
        group.addView(adView);
        showState = 2;
    }

    /** The extra info handed to a rewarded ad for the reward check: this loader's position, ad unit and user. */
    public String buildExtraInfo(boolean reward) {
        JSONObject info = new JSONObject();
        try {
            info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), positionId);
            info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adId);
            info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getUserId());
            info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), reward);
        } catch (JSONException ignored) {
        }
        return info.toString();
    }
}
