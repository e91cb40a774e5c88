/*
 * Bytedance CSJ adapter that takes part in bidding only by supplying a token. getBidId asks
 * TTAdSdk's ad manager for a bidding token for the slot from buildAdSlot. loadAd performs no
 * request: it reports a decoded error and ends the load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

public class ToutiaoNativeBidLoader extends AbstractCsjAd {


    public ToutiaoNativeBidLoader(Context context, BaseTask baseTask, PositionConfigBean.PositionConfigItem positionConfigItem, AdLoaderListener adListener, AdContainerParams adContainer, String placementId) {
        super(context, baseTask, positionConfigItem, adListener, adContainer, placementId);
    }

    /**
     * Nothing is shown by this adapter, so closing needs no handling.
     */
    @Override
    public void onActivityClosed(Activity activity) {
    }


    @Override
    public String getBidId() {
        // A fresh token is requested on each call, not cached.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 2);
    }

    /** This adapter loads in loadAd(); once a lost bid is settled nothing more is needed. */
    @Override
    public void onLossDone() {
    }

    @Override
    public void loadAd() {
        // The error is reported before the load is marked finished.
        handleError(StringDecoder.decode(new byte[]{}, new byte[]{}));
        finishLoad();
    }
}
