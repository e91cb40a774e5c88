/*
 * Interstitial variant of FeedAdAdapter. Its constructor passes every argument through unchanged,
 * and showAd delegates straight to doShowAd with the caller's activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

public class InterstitialAd extends FeedAdAdapter {

    public InterstitialAd(Context context, BaseTask task, PositionConfigBean.PositionConfigItem adConfigData, AdLoaderListener adEventListener, AdContainerParams adContainer, String mPlacementId) {
        super(context, task, adConfigData, adEventListener, adContainer, mPlacementId);
    }

    @Override
    public void showAd(Activity activity) {
        doShowAd(activity);
    }

}
