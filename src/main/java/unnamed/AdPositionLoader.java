/*
 * Handles the ad callbacks for one ad position in a bidding chain, with a log prefix built at
 * construction from the position id, the ad source name and the config name. Ad requests from
 * loaders that are not ready are logged and dropped. Loaded callbacks notify the listener, and if
 * a loader is already cached they also mark and hand on the new one, before the base class handles
 * the event.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdPositionLoader extends BiddingAdBase {

    public AdPositionLoader(AdChainParams adInfo, PositionConfigBean positionConfigBean) {
        super(adInfo, positionConfigBean);
        // The prefix reads positionId and configName, so it can only be built after the super
        // constructor has set them.
        this.logPrefix = StringDecoder.decode(new byte[]{}, new byte[]{}) + this.positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adInfo.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.configName + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onAdRequest(AdLoader loader) {
        // A loader that is not ready is logged and never reaches super.onAdRequest.
        if (!loader.isReady()) {
            AppLog.info(this.logTag, this.logPrefix + loader + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        super.onAdRequest(loader);
    }


    @Override
    public void onAdLoaded(AdLoader loader) {
        AppLog.infoAndSave(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), this.logExtra);
        // With no cached loader the listener is just notified. Otherwise the loader is marked with
        // false, the listener is notified, and then handleLoader runs, in that order.
        if (this.cachedLoader == null) {
            notifyLoaded(this.listener, loader);
        } else {
            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            markLoader(loader, false);
            notifyLoaded(this.listener, loader);
            handleLoader(loader);
        }
        // super.onAdLoaded runs after the listener has been notified, on both branches.
        super.onAdLoaded(loader);
    }

    @Override
    public void onPageShown(final Activity activity, int position) {

    }

    @Override
    public boolean shouldReportImmediately() {
        return true;
    }

    @Override
    public boolean shouldIgnoreLoader(AdLoader loader) {
        return false;
    }

    @Override
    public boolean shouldSkipDisplay() {
        return false;
    }
}
