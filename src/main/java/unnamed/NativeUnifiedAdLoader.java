/*
 * Loads one native unified ad through the com.qq.e SDK and adapts it to the bidding ad-source
 * flow. onLossDone starts the request. On success it keeps the first ad, reports its eCPM, wraps
 * it in a NativeAdItem and signals adListener. On failure it reports, logs and hands the error on.
 * Later calls all work on the stored nativeAdData, so they do nothing until a load has succeeded:
 * resume, destroy, and the win and loss notifications sent from dispatchNoFill and dispatchResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class NativeUnifiedAdLoader extends RewardVideoAdSource {

    private NativeUnifiedADData nativeAdData;

    public NativeUnifiedAdLoader(Context context, BaseTask baseTask, PositionConfigBean.PositionConfigItem positionConfigItem, AdLoaderListener adListener, AdContainerParams adContainer, String placementId) {
        super(context, baseTask, positionConfigItem, adListener, adContainer, placementId);
    }

    @Override
    public boolean hasActivity() {
        return true;
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    public void onActivityClosed(Activity activity) {
        if (adWrapper != null) {
            // Swaps the wrapper's listener for a composite over adListener before showing in the
            // given activity. Its onAdShow only delegates to super.
            CompositeAdListener basicAdListenerGroup = new CompositeAdListener(adListener, null) {
                @Override
                public void onAdShow() {
                    super.onAdShow();
                }
            };
            adWrapper.setListener(basicAdListenerGroup);
        }
        showInActivity(activity);
    }

    @Override
    public JSONObject getExtraJson() throws Throwable {
        // Each read takes the previous result's class, and the last one reads from the superclass.
        // A null at any step throws, and the declared Throwable passes the failure to the caller.
        NativeUnifiedADData data = nativeAdData;
        // Walks through the SDK's internal fields down to its extras JSON
        Object value1 = ReflectionUtils.readField(data, data.getClass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object value2 = ReflectionUtils.readField(value1, value1.getClass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject) ReflectionUtils.readField(value2, value2.getClass().getSuperclass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void destroy() {
        super.destroy();

        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (nativeAdData != null) {
            nativeAdData.resume();
        }
    }

    @Override
    public void onLossDone() {
        NativeADUnifiedListener unifiedListener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                if (adList != null && !adList.isEmpty()) {
                    // Only the first ad is used. Its price is reported before the wrapper exists.
                    nativeAdData = adList.get(0);
                    reportBidResult(nativeAdData.getECPM(), nativeAdData.getECPMLevel());
                    handleExtras(nativeAdData.getExtraInfo());

                    VideoOption videoOption = null;

                    // A mode of 0 leaves videoOption null. Mode 1 mutes both autoplay and the
                    // detail page, and any other value, for example 2, plays with sound.
                    if (videoPlayMode != 0) {
                        boolean muted = videoPlayMode == 1;
                        videoOption = new VideoOption.Builder()
                                .setAutoPlayMuted(muted)
                                .setDetailPageMuted(muted)
                                .build();
                    }
                    adWrapper = new NativeAdItem(nativeAdData, videoOption, placementId, getPositionItem().getVAdPosId(), adUnitId, adListener);

                    // Set before onAdLoaded so the listener sees the source as loaded.
                    loaded = true;

                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    // A null or empty list only ends the load, without the error path used by
                    // onNoAD.
                    finishLoad();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                reportWithTokens("", 0, 3);
                AppLog.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorCode()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorMsg());
                finishLoad();
                // Error code and message are joined with a decoded separator before being passed
                // to handleError.
                handleError(error.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorMsg());
            }
        };
        NativeUnifiedAD ad;
        // An empty or null adSource selects the constructor without it.
        if (TextUtils.isEmpty(adSource)) {
            ad = new NativeUnifiedAD(context, adUnitId, unifiedListener);
        } else {
            ad = new NativeUnifiedAD(context, adUnitId, unifiedListener, adSource);
        }
        // Requests a single ad.
        ad.loadData(1);
    }

    @Override
    public void dispatchNoFill() {
        if (nativeAdData != null) {
            // Sends the SDK a win notification at winPrice, but only when an ad was loaded.
            nativeAdData.sendWinNotification(winPrice);
        }
    }

    @Override
    public void dispatchResult(String reason, int code) {
        if (nativeAdData != null) {
            AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionItem().getVAdPosId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adUnitId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + reason
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + code);
            // Forwards the loss code and reason to the SDK together with the constant 1.
            nativeAdData.sendLossNotification(code, 1, reason);
        }
    }

}
