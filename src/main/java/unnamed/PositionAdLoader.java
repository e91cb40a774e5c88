/*
 * Configures a BaseAdSlot for one position with bidding off, caching on, no expiry and no action
 * on activity start. It adds two behaviors: loaders that report themselves not loadable are logged
 * and skipped. A ready ad is either handled directly or, when a ready callback is set, also
 * recorded and reported before the base class runs its own ready handling.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class PositionAdLoader extends BaseAdSlot {

    public PositionAdLoader(AdChainParams adInfo, PositionConfigBean positionConfigBean) {
        super(adInfo, positionConfigBean);
        // Built once here; the log lines below prepend it.
        logPrefix = StringDecoder.decode(new byte[]{}, new byte[]{}) + positionName + StringDecoder.decode(new byte[]{}, new byte[]{}) + adInfo.getSlotId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + configInfo + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public boolean isBiddingEnabled() {
        return false;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public boolean isExpired(AdLoader adLoader) {
        return false;
    }

    @Override
    public void onActivityStarted(Activity activity, int slotIndex) {
    }

    @Override
    public void loadAd(AdLoader adLoader) {
        if (!adLoader.isLoadable()) {
            AppLog.info(logTag, logPrefix + adLoader + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        super.loadAd(adLoader);
    }

    @Override
    public void onAdReady(AdLoader adLoader) {
        AppLog.infoAndSave(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), saveToFile);
        if (this.onReadyCallback == null) {
            handleAdReady(context, adLoader);
        } else {
            this.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // With a callback set, the loader state is recorded before the ad is handled, and the
            // callback is notified last.
            handleLoaderState(adLoader, false);
            handleAdReady(context, adLoader);
            notifyReadyCallback(adLoader);
        }
        super.onAdReady(adLoader);
    }


}
