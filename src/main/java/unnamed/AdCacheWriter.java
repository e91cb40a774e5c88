package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 1. Record the traceId of the advertising chain and a randomly generated request index.
 * 2. Assigns the trace id and request index to the matching loaders
 */
public class AdCacheWriter {

    // current request index
    private int requestIndex;

    // Trace id taken from the first matching loaded loader
    private String traceId = null;

    public AdCacheWriter(String adKey) {
        // Randomly generated request index
        requestIndex = IdGenerator.randomId();
        AppLog.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + adKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + requestIndex);
    }

    /**
     * Assigns the trace id and request index to the matching loaders of the chain
     *
     * @param adChain chain whose loaders are updated, may be null
     * @param adKey   key used for logging
     */
    public void applyTraceIds(AdChainNode adChain, String adKey) {
        AppLog.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + adKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + requestIndex + StringDecoder.decode(new byte[]{}, new byte[]{}) + traceId);
        // Walk through all children
        AdLoader childLoader = adChain == null ? null : adChain.headLoader;
        while (childLoader != null) {
            String adSourceId = childLoader.getAdSource() != null ? childLoader.getAdSource().getSourceId() : null;
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adSourceId)) {
                childLoader.traceId = traceId;
                childLoader.requestIndex = requestIndex;
            }
            childLoader = childLoader.getNextLoader();
        }
    }

    /**
     * Callback when a loader has loaded.
     * The first matching loader provides the trace id; every matching loader gets the trace id and request index.
     *
     * @param loader the loaded loader, ignored when null
     */
    public void onLoaderLoaded(AdLoader loader) {
        if (loader == null) {
            return;
        }
        // Only loaders of the matching source are handled
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(loader.getAdSource().getSourceId())) {
            if (traceId == null) {
                traceId = loader.getTraceId();
                AppLog.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdKey() + StringDecoder.decode(new byte[]{}, new byte[]{}) + requestIndex + StringDecoder.decode(new byte[]{}, new byte[]{}) + traceId);
            }
            loader.traceId = traceId;
            loader.requestIndex = requestIndex;
        }
    }
}
