/*
 * Loads one native ad from the Ks SDK load manager for a bidding-capable ad position. The request
 * starts only when the bidding base calls onLossDone, and even then waits for runWhenSdkReady. On
 * success the first returned ad is kept, its media extra info is applied, a NativeAdRenderer is
 * built and the listener is told. An empty result or an SDK error instead marks the load failed
 * and reports an error string. getExtraInfo reads an AdInfo out of the loaded ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

public class KsNativeAdWrapper extends KuaishouBiddingAd {

    /**
     * Null until the first successful load. getExtraInfo dereferences it, so calling that earlier
     * throws NullPointerException.
     */
    private KsNativeAd ksNativeAd;

    public KsNativeAdWrapper(Context context, BaseTask task, PositionConfigBean.PositionConfigItem positionItem, AdLoaderListener adListener, AdContainerParams parentContainer, String positionId) {
        super(context, task, positionItem, adListener, parentContainer, positionId);
    }

    @Override
    public void onLossDone() {
        runWhenSdkReady(() -> requestAd());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        releaseAd();
    }

    @Override
    public Object getExtraInfo() throws Throwable {
        // getDeclaredField only looks at the runtime class's own fields and throws
        // NoSuchFieldException if the name is absent. That exception propagates through the throws
        // Throwable clause.
        Field field = ksNativeAd.getClass().getDeclaredField(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        // Needed because reflective reads of a non-public field fail without it.
        field.setAccessible(true);
        final AdInfo adInfo = (AdInfo) field.get(ksNativeAd);
        return adInfo;
    }

    @Override
    public boolean isBidEnabled() {
        return true;
    }

    private void requestAd() {
        KsAdSDK.getLoadManager().loadNativeAd(
                buildScene().build(),
                new KsLoadManager.NativeAdListener() {

                    @Override
                    public void onNativeAdLoad(@Nullable List<KsNativeAd> adList) {
                        // Only the first ad is used. A null list, an empty list or a null first
                        // entry all take the failure branch.
                        if (adList != null && !adList.isEmpty() && adList.get(0) != null) {
                            ksNativeAd = adList.get(0);
                            applyExtraInfo(ksNativeAd.getMediaExtraInfo());
                            // renderer is an inherited field. It wraps the same listener, so later
                            // render and click events reach the caller.
                            renderer = new NativeAdRenderer(ksNativeAd, adListener);
                            if (adListener != null)
                                adListener.onAdLoaded();
                        } else {
                            markLoadFailed();
                            notifyError(StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}
                            ));
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        AppLog.info(
                                positionId, StringDecoder.decode(
                                        new byte[]{},
                                        new byte[]{}
                                )
                        );
                        markLoadFailed();
                        // The reported message is the numeric code, a separator string and the
                        // SDK's message, in that order.
                        notifyError(code + StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                        ) + msg);
                    }

                }
        );
    }

}
