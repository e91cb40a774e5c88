/*
 * Chooses a LoaderCallback for an AdLoader by comparing its ad code against four decoded codes,
 * and otherwise falls back to a default. Each branch builds its callback once through one of the
 * BaseStrategy subclasses and then caches it in its own field. Each subclass differs only in which
 * CountStats field it reads as the weight. BaseStrategy.newRequest wraps the code in a
 * StaticChannelName and stamps that weight on it as its status code.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 按广告代码选择并缓存对应的 LoaderCallback
 */
public class AdStrategySelector {

    private LoaderCallback quinaryChannel;

    private LoaderCallback quaternaryChannel;

    private LoaderCallback secondaryChannel;

    private LoaderCallback tertiaryChannel;

    private LoaderCallback defaultChannel;

    /**
     * The first matching branch wins. Because each callback is cached after its first creation,
     * the weight from the stored config is read only once per selector instance, and later config
     * changes do not reach an existing callback.
     */
    public LoaderCallback selectStrategy(AdLoader adLoader) {
        String adCode = adLoader.getAdInfo().getAdCode();
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adCode)) {
            if (quinaryChannel == null) {
                quinaryChannel = new QuinaryStrategy().newRequest(adCode);
            }
            return quinaryChannel;
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adCode)) {
            if (quaternaryChannel == null) {
                quaternaryChannel = new QuaternaryStrategy().newRequest(adCode);
            }
            return quaternaryChannel;
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adCode)) {
            // The third branch caches a SecondaryStrategy callback (count3) in tertiaryChannel,
            // and the fourth caches a TertiaryStrategy callback (count2) in secondaryChannel.
            if (tertiaryChannel == null) {
                tertiaryChannel = new SecondaryStrategy().newRequest(adCode);
            }
            return tertiaryChannel;
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adCode)) {
            if (secondaryChannel == null) {
                secondaryChannel = new TertiaryStrategy().newRequest(adCode);
            }
            return secondaryChannel;
        }
        // Any unmatched code, including null, ends here, and the default callback is built for a
        // decoded code rather than the caller's adCode.
        if (defaultChannel == null) {
            defaultChannel = new DefaultStrategy().newRequest(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return defaultChannel;
    }

    /**
     * Weight for the first branch comes from count1, or DEFAULT_WEIGHT (1) when no upload counts
     * are stored.
     */
    public static final class QuinaryStrategy extends BaseStrategy {

        private QuinaryStrategy() {
        }

        @Override
        public int getStatusCode(String adCode) {
            AdStrategyConfig.CountStats uploadCounts = getCurrentConfig();
            return uploadCounts != null ? uploadCounts.count1 : DEFAULT_WEIGHT;
        }
    }

    /**
     * Weight for the second branch comes from count4, or 1 without stored counts.
     */
    public static final class QuaternaryStrategy extends BaseStrategy {

        private QuaternaryStrategy() {
        }

        @Override
        public int getStatusCode(String adCode) {
            AdStrategyConfig.CountStats uploadCounts = getCurrentConfig();
            return uploadCounts != null ? uploadCounts.count4 : DEFAULT_WEIGHT;
        }
    }

    public static final class SecondaryStrategy extends BaseStrategy {

        private SecondaryStrategy() {
        }

        @Override
        public int getStatusCode(String adCode) {
            AdStrategyConfig.CountStats uploadCounts = getCurrentConfig();
            return uploadCounts != null ? uploadCounts.count3 : DEFAULT_WEIGHT;
        }
    }

    /**
     * Reads count2, or 1 without stored counts.
     */
    public static final class TertiaryStrategy extends BaseStrategy {

        private TertiaryStrategy() {
        }

        @Override
        public int getStatusCode(String adCode) {
            AdStrategyConfig.CountStats uploadCounts = getCurrentConfig();
            return uploadCounts != null ? uploadCounts.count2 : DEFAULT_WEIGHT;
        }
    }

    /**
     * Reads count5 for unmatched codes, or 1 without stored counts.
     */
    public static final class DefaultStrategy extends BaseStrategy {

        private DefaultStrategy() {
        }

        @Override
        public int getStatusCode(String adCode) {
            AdStrategyConfig.CountStats uploadCounts = getCurrentConfig();
            return uploadCounts != null ? uploadCounts.count5 : DEFAULT_WEIGHT;
        }
    }

    /**
     * The private constructor limits subclassing and creation to classes nested in
     * AdStrategySelector.
     */
    public static abstract class BaseStrategy implements RequestFactory {

        public static final int DEFAULT_WEIGHT = 1;

        private BaseStrategy() {
        }

        /**
         * The template step: the subclass's getStatusCode supplies the weight, which is set on the
         * new StaticChannelName and logged before it is returned.
         */
        @Override
        public LoaderCallback newRequest(String adCode) {
            StaticChannelName channelName = new StaticChannelName(adCode);
            int statusCode = getStatusCode(adCode);
            channelName.setStatusCode(statusCode);
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + statusCode);
            return channelName;
        }

        /**
         * Loads the config from AdCacheStore on every call, and yields null when either the config
         * or its uploadCounts is missing, so callers must handle null.
         */
        public AdStrategyConfig.CountStats getCurrentConfig() {
            AdStrategyConfig adConfig = AdCacheStore.loadAdConfig();
            if (adConfig != null && adConfig.uploadCounts != null) {
                return adConfig.uploadCounts;
            }
            return null;
        }
    }

}
