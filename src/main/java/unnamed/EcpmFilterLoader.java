/*
 * Builds the candidate list for an ad waterfall by matching each configured ad slot against the
 * AdWaterfallLoader's per-platform price table. A slot is kept only when price info exists, a
 * price segment matches its eCPM, and the eCPM is not below a positive highest price. Each kept
 * slot becomes an AdCandidate carrying the price info, the slot config and the matched segment.
 * bindLoader passes the segment's bounds to the AdLoader, and logSummary records the candidate
 * count in AdStatsRecorder.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

public class EcpmFilterLoader extends AdLoadManager {
    public EcpmFilterLoader(AdWaterfallLoader loader, PositionConfigBean position, AdChainParams chainParams, boolean enable) {
        super(loader, position, chainParams, enable);
        adManager = loader;
    }

    /**
     * Kept as the concrete AdWaterfallLoader type so getPlatformConfig can reach its priceMap.
     */
    public AdWaterfallLoader adManager;

    @Override
    public void bindLoader(final AdCandidate adCandidate, AdLoader loader) {
        super.bindLoader(adCandidate, loader);
        if (adCandidate.adListener != null) {
            // The segment stored in adListener by createAdItems supplies the low and high eCPM
            // gaps; a candidate with no segment leaves the loader's range unset.
            loader.setPriceSegment(adCandidate.adListener.getEcpmGapLow(), adCandidate.adListener.getEcpmGapHigh());
        }
    }

    @Override
    public List<AdCandidate> createAdItems() {
        List<AdCandidate> list = new ArrayList<>();
        ArrayList<PositionConfigBean.PositionConfigItem> adConfig = positionConfig.getAdConfig();
        // Null or empty config yields an empty list, never null.
        if (adConfig == null || adConfig.size() <= 0) {
            return list;
        }
        for (PositionConfigBean.PositionConfigItem item : adConfig) {
            double adEcpm = item.getEcpmPrice();
            PriceTable.PriceInfo priceInfo = getPlatformConfig(item.getAdPlatform());
            // A null point covers both a missing price table and an eCPM that matches no segment;
            // the checks below tell the two apart.
            AdCacheBean.Point2 point = priceInfo != null ? PriceTable.findSegment(adEcpm, priceInfo) : null;
            if (point != null) {
                double maxPrice = priceInfo.highestPrice;
                // With highestPrice 50, an eCPM of 30 is dropped while 50 or 60 is kept; a
                // highestPrice of 0 or less turns this check off.
                if (maxPrice > 0 && adEcpm < maxPrice) {
                    AppLog.warn(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + priceInfo.priceKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + adEcpm + StringDecoder.decode(new byte[]{}, new byte[]{}) + maxPrice + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    continue;
                }
                AdCandidate adCandidate = new AdCandidate();
                // The candidate's fields carry pricing data: the price info goes in
                // adLoaderCallback and the segment in adListener, where bindLoader reads it back.
                adCandidate.adLoaderCallback = priceInfo;
                adCandidate.positionConfig = item;
                adCandidate.adListener = point;
                list.add(adCandidate);
                if (AppLog.isEnabled()) {
                    AppLog.info(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getAdPlatform() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adEcpm + StringDecoder.decode(new byte[]{}, new byte[]{}) + priceInfo.priceKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + point.getOrdinate() + StringDecoder.decode(new byte[]{}, new byte[]{}) + point.getProbability() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                continue;
            }
            // No price info for the platform nor the fallback key, so the slot is skipped.
            if (priceInfo == null) {
                if (AppLog.isEnabled()) {
                    AppLog.warn(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getAdPlatform() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adEcpm + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getAdPlatform() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                continue;
            }
            // Price info exists but no segment matched this eCPM, so the slot is skipped.
            if (AppLog.isEnabled()) {
                AppLog.warn(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getAdPlatform() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adEcpm + StringDecoder.decode(new byte[]{}, new byte[]{}) + priceInfo.priceKey + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return list;
    }

    /**
     * createAdItems passes the slot's platform as the key; null is returned when the map is
     * missing or holds neither key.
     */
    public PriceTable.PriceInfo getPlatformConfig(String adId) {
        if (adManager.priceMap == null) {
            return null;
        }
        // A key absent from priceMap is replaced by one fixed fallback key, so every unknown
        // platform shares that entry if it exists.
        String key = adManager.priceMap.containsKey(adId) ? adId : StringDecoder.decode(new byte[]{}, new byte[]{});
        return adManager.priceMap.get(key);
    }

    @Override
    public void logSummary(List<AdCandidate> list) {
        super.logSummary(list);
        // Records how many candidates are in the given list under KEY_CANDIDATE_COUNT.
        AdStatsRecorder.getInstance().setValue(AdStatsRecorder.KEY_CANDIDATE_COUNT, list.size());
    }
}
