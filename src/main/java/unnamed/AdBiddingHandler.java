/*
 * Wraps the ad-load chain of AdLoadManager2 for bidding tests. The test mode that
 * BiddingTestConfig reports sets both the log tag built in the constructor and the price rule in
 * isPriceAcceptable. putLoader and clearPrice hold back any loaded or cached loader whose price
 * passes that rule and hand every other loader to the parent class. onFinalShow drops a passing
 * loader and re-queues a failing one through putLoader and insertLoader so it bids again. Showing,
 * fallback loading and readiness are switched off, so this handler screens bids and never displays
 * an ad.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdBiddingHandler extends AdLoadManager2 {

    public AdBiddingHandler(AdChainParams chainParams) {
        super(chainParams);

        // purpose and mode keep these defaults unless the branch for the active test mode
        // overwrites them; min-price mode is the only branch that also replaces purpose.
        String purpose = StringDecoder.decode(new byte[]{}, new byte[]{});
        String mode = "";

        // The modes are checked in a fixed order, so if more than one reports true the first match
        // wins, and mode stays empty when none does.
        if (BiddingTestConfig.isSequenceMode()) {
            mode = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (BiddingTestConfig.isMaxPriceMode()) {
            mode = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (BiddingTestConfig.isParallelMode()) {
            mode = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (BiddingTestConfig.isMinPriceMode()) {
            mode = StringDecoder.decode(new byte[]{}, new byte[]{});
            purpose = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        // logTag is built once from fields the parent constructor has already set (adSource,
        // level) plus the slot id, so it must come after super, and later mode changes do not
        // reach it.
        logTag = purpose + StringDecoder.decode(new byte[]{}, new byte[]{}) + adSource + StringDecoder.decode(new byte[]{}, new byte[]{}) + chainParams.getSlotId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + level + StringDecoder.decode(new byte[]{}, new byte[]{}) + mode + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * A loader counts only when it is non-null and either loaded or cached; a null or
     * still-loading loader always falls through to the parent logic in putLoader and clearPrice.
     */
    private boolean isLoaderAvailable(AdLoader adLoader) {
        return adLoader != null && (adLoader.isLoaded() || adLoader.isCached());
    }

    /**
     * Max-price mode is tested before min-price mode, so it wins if both are on. Example: maxPrice
     * 5.0 accepts prices 4.0 and 5.0 but rejects 6.0; minPrice 3.0 accepts 2.0 but rejects 3.0.
     * With neither mode on, the result is always false.
     */
    private boolean isPriceAcceptable(AdLoader adLoader) {
        double price = adLoader.getPrice();
        AppLog.info(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + price);
        if (BiddingTestConfig.isMaxPriceMode()) {
            // A missing max price falls back to 0, so only loaders priced at or below zero pass.
            double maxPrice = BiddingTestConfig.getMaxPrice() != null ? BiddingTestConfig.getMaxPrice() : 0;
            AppLog.info(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + maxPrice);
            return price <= maxPrice;
        }

        if (BiddingTestConfig.isMinPriceMode()) {
            Double minPrice = BiddingTestConfig.getMinPrice();
            AppLog.info(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + minPrice);
            // Unlike the max case, a missing min price rejects every loader rather than falling
            // back to a number.
            return minPrice != null && price < minPrice;
        }

        return false;
    }

    @Override
    public void showAd(Activity activity, int flow) {
        // 不执行任何操作
    }

    @Override
    public boolean tryFallbackLoad(AdLoader adLoader) {
        // 不进行兜底操作
        return false;
    }

    @Override
    public void onFinalShow(AdLoader loadingAd, AdLoader successAd) {
        // A null loadingAd is ignored entirely, and successAd is never read.
        if (loadingAd != null) {
            double price = loadingAd.getPrice();
            AppLog.info(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (isPriceAcceptable(loadingAd)) {
                if (BiddingTestConfig.isMaxPriceMode()) {
                    logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    AppLog.info(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (BiddingTestConfig.isMinPriceMode()) {
                    logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    AppLog.info(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + loadingAd.adSource + StringDecoder.decode(new byte[]{}, new byte[]{}) + price + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                // A passing loader is dropped in both modes; when neither price mode is on,
                // isPriceAcceptable is false and the else branch runs instead.
                dropLoader(loadingAd);
            } else {
                // 不满足竞价要求，则需要重新竞价
                logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The loader is dropped first and then put back under adKey. Its price has just
                // failed the rule, so the putLoader override passes it to the parent, and
                // insertLoader puts it back in line to bid again.
                dropLoader(loadingAd);
                // 重新竞价
                putLoader(adKey, loadingAd);
                insertLoader(loadingAd);
            }
        }
    }

    @Override
    public void putLoader(String loaderKey, AdLoader adLoader) {
        AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An available loader that passes the price rule is logged with its source, position and
        // price and kept out of the parent's store; any other loader, null included, goes to
        // super.putLoader unchanged.
        if (isLoaderAvailable(adLoader)) {
            boolean priceMatch = isPriceAcceptable(adLoader);
            if (priceMatch) {
                AppLog.warn(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
        }
        super.putLoader(loaderKey, adLoader);
    }

    @Override
    public void clearPrice(AdLoader adLoader) {
        AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Same gate as putLoader: a passing loader keeps its price, and all other loaders follow
        // the parent's clearPrice.
        if (isLoaderAvailable(adLoader)) {
            boolean priceMatch = isPriceAcceptable(adLoader);
            if (priceMatch) {
                AppLog.warn(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }

        }
        // 然后走主流程
        super.clearPrice(adLoader);
    }

    @Override
    public boolean isReady() {
        // Reports not ready even when a loader has passed the price rule, in line with showAd
        // doing nothing.
        return false;
    }
}
