/*
 * Picks the callback that, once an ad has loaded, files its AdLoader into one of four registries
 * taken from AdLoaderPool. Each step keys the registry by a different value of the
 * AdPositionController. createStep tests isFirstStep, isAltStep and isThirdStep in that order, so
 * a loader flagged for several steps gets the first match, and DefaultLoadStep is the fallback.
 * Every step logs the loader and sets the config's last tag from the key's description. It then
 * reports event code 3 with the loader id, stores the loader and sets the tag again.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * AdLoaderFactory的步骤
 */
public class AdCacheStepFactory {

    /**
     * The controller is kept by the step and read only when onAdLoaded runs, so the key is taken
     * at load time, not here.
     */
    public static AdLoadCallback createStep(@NonNull AdLoader adLoader, AdPositionController reqUtil, String outerTag) {
        if (adLoader.isFirstStep()) {
            return new FirstLoadStep(reqUtil, outerTag);
        } else if (adLoader.isAltStep()) {
            return new AltLoadStep(reqUtil, outerTag);
        } else if (adLoader.isThirdStep()) {
            return new ThirdLoadStep(reqUtil, outerTag);
        }
        return new DefaultLoadStep(reqUtil, outerTag);
    }

    /**
     * Used for loaders whose isFirstStep is true.
     */
    public static final class FirstLoadStep implements AdLoadCallback {

        private final String logTag;
        private final AdPositionController source;

        public FirstLoadStep(AdPositionController source, String logTag) {
            this.logTag = logTag;
            this.source = source;
        }

        @Override
        public void onAdLoaded(AdPositionConfig dstConfig, AdLoader adLoader) {
            // The key is the controller's load-count string, read when the ad loads.
            String requestCountString = source.getLoadCountString();
            AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getLoaderTag()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getLoaderId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + requestCountString);
            AdLoaderRegistry factory = AdLoaderPool.getLogBuilderFactory();
            // The first setLastTag runs before the report and the store, the second after them, so
            // dstConfig ends with the key's description once the loader is in the registry.
            dstConfig.setLastTag(factory.describeKey(requestCountString));
            AdStatReporter.reportAdEvent(dstConfig, requestCountString, 3, adLoader.getLoaderId());
            factory.putLoader3(requestCountString, adLoader);
            dstConfig.setLastTag(factory.describeKey(requestCountString));
        }

    }


    /**
     * 第三步
     */
    public static final class ThirdLoadStep implements AdLoadCallback {

        private final String logTag;
        private final AdPositionController source;

        public ThirdLoadStep(AdPositionController source, String logTag) {
            this.logTag = logTag;
            this.source = source;
        }

        @Override
        public void onAdLoaded(AdPositionConfig dstConfig, AdLoader adLoader) {
            // Keyed by the ad position key and stored through AdCache.putLoader2.
            String adSourceKey = source.getAdPosKey();
            AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getLoaderTag()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getLoaderId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adSourceKey);
            AdCache factory = AdLoaderPool.getLoggerFactory();
            dstConfig.setLastTag(factory.describeKey(adSourceKey));
            AdStatReporter.reportAdEvent(dstConfig, adSourceKey, 3, adLoader.getLoaderId());
            factory.putLoader2(adSourceKey, adLoader);
            dstConfig.setLastTag(factory.describeKey(adSourceKey));
        }

    }

    /**
     * 第二步
     */
    public static final class AltLoadStep implements AdLoadCallback {

        private final String logTag;
        private final AdPositionController source;

        public AltLoadStep(AdPositionController source, String logTag) {
            this.source = source;
            this.logTag = logTag;
        }

        @Override
        public void onAdLoaded(AdPositionConfig dstConfig, AdLoader adLoader) {
            // Keyed by the type id and stored through AdLoaderStore.putLoader4.
            String typeId = source.getTypeId();
            AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getLoaderTag()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getLoaderId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + typeId);
            AdLoaderStore factory = AdLoaderPool.getTrackerFactory();
            dstConfig.setLastTag(factory.describeKey(typeId));
            AdStatReporter.reportAdEvent(dstConfig, typeId, 3, adLoader.getLoaderId());
            factory.putLoader4(typeId, adLoader);
            dstConfig.setLastTag(factory.describeKey(typeId));
        }

    }

    public static final class DefaultLoadStep implements AdLoadCallback {

        private final String logTag;
        private final AdPositionController source;

        public DefaultLoadStep(AdPositionController source, String logTag) {
            this.source = source;
            this.logTag = logTag;
        }

        @Override
        public void onAdLoaded(AdPositionConfig dstConfig, AdLoader adLoader) {
            // Keyed by the ad unit id; this registry stores through cache rather than a numbered
            // put.
            String placementId = this.source.getAdUnitId();
            AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getLoaderTag()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getLoaderId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + placementId);
            AdLoaderManager factory = AdLoaderPool.getReporterFactory();
            dstConfig.setLastTag(factory.describeKey(placementId));
            AdStatReporter.reportAdEvent(dstConfig, placementId, 3, adLoader.getLoaderId());
            factory.cache(placementId, adLoader);
            dstConfig.setLastTag(factory.describeKey(placementId));
        }

    }

}
