/*
 * An AdWaterfallLoader that builds a log tag from the bidding mode, ad source, slot id and level.
 * It drops invalid loaders with a log line and re-links a chosen loader before passing the choice
 * to the superclass. showAd does nothing, and tryFallbackLoad and isReady always return false.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class ReportingAdLoader extends AdWaterfallLoader {
    public ReportingAdLoader(AdChainParams adInfo) {
        super(adInfo);

        String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        String typeTag;

        // The mode checks run in order and the first match wins. Only the min-price mode also
        // replaces the prefix, and when no mode matches the type tag is empty.
        if (BiddingTestConfig.isSequenceMode()) {
            typeTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (BiddingTestConfig.isMaxPriceMode()) {
            typeTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (BiddingTestConfig.isParallelMode()) {
            typeTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (BiddingTestConfig.isMinPriceMode()) {
            typeTag = StringDecoder.decode(new byte[]{}, new byte[]{});
            prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            typeTag = "";
        }

        // adSource and level are superclass fields read after super(adInfo) has run, so the tag
        // reflects whatever that constructor set.
        logTag = prefix + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                adSource + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                adInfo.getSlotId() + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                level + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                typeTag + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void addLoader(AdLoader loader) {
        // Invalid loaders are logged and returned early, so they never reach the superclass's
        // addLoader.
        if (!loader.isValid()) {
            AppLog.info(logName, logTag + loader + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        super.addLoader(loader);
    }

    @Override
    public void notifyAdChosen(AdLoader loader) {
        AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);

        // With no observable the loader is only stored under appId. Otherwise a decoded note is
        // appended to logBuffer, and the loader is unlinked, stored and inserted again before the
        // superclass is notified.
        if (observable == null) {
            putLoader(appId, loader);
        } else {
            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            unlinkLoader(loader, false);
            putLoader(appId, loader);
            insertLoader(loader);
        }
        super.notifyAdChosen(loader);
    }

    @Override
    public void showAd(Activity activity, int position) {
        // No implementation needed
    }

    @Override
    public boolean tryFallbackLoad(AdLoader loader) {
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }
}
