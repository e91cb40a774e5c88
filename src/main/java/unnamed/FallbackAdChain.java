/*
 * Reports whether this ad-chain level can show an ad, judged by its cached loader. A loader that
 * has loaded but was already shown or has expired is replaced by a fresh one from config, and the
 * check runs again on the new loader. With no cached loader, the answer comes from the parent's
 * readiness. isReady simply runs that check, reward verification is always false, and showing is
 * handed to ChainedAdController.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class FallbackAdChain extends BiddingAdBase {
    public FallbackAdChain(AdChainParams info, PositionConfigBean cb) {
        super(info, cb);
        // The tag reads adSource, level and the slot id, so it can only be built after super has
        // set those fields.
        this.logTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + this.adSource + StringDecoder.decode(new byte[]{}, new byte[]{}) + info.getSlotId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.level + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public boolean loadNext() {
        // A null result means this level holds no loader, which sends the decision to the parent.
        AdLoader ldr = this.getCachedLoader(true);
        if (ldr != null) {
            // A loaded loader that was already shown or has expired is swapped for a fresh one
            if ((ldr.isLoadSuccess() || ldr.isCacheReady() || ldr.isPreloaded())
                    && (ldr.isShown() || ldr.isExpired())) {
                // Passing the old loader's preloaded flag asks config for a replacement in the
                // same preload state.
                AdLoader replacement = this.getLoaderFromConfig(ldr.isPreloaded());
                if (replacement != null) {
                    AppLog.infoAndSave(this.logName, this.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + replacement.getPositionId(), this.enableSort);
                    this.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The old loader is dropped before the new one is inserted so the recursive
                    // call sees the replacement as the cached loader.
                    this.dropLoader(ldr);
                    this.insertLoader(replacement);
                    return this.loadNext();
                }
                // No replacement in config means the spent loader cannot be reused, so the level
                // is not ready.
                return false;
            }
            // Any loader that is not both loaded and spent counts as ready, including one that has
            // not finished loading.
            return true;
        }
        return this.parent != null ? this.parent.isReady() : false;
    }

    @Override
    public boolean isReady() {
        // Readiness is not a pure query: it can drop and insert loaders through loadNext.
        return loadNext();
    }

    @Override
    public boolean isRewardVerify() {
        return false;
    }

    @Override
    public void showAd(Activity act, int i) {
        ChainedAdController.loadAndShow(this, act, i);
    }
}
