/*
 * Chains one ad loader to the next only when the current loader reports itself ready, and logs
 * each outcome through AppLog; a null current loader ends the call early. The fallback variant
 * puts the fallback loader in place of the next loader whenever one is given. Its log lines also
 * carry the current loader's source name, placement id and priority. Both methods are static and
 * share only the two log tag constants.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoaderLinker {

    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String logTagFallback = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 简单链接两个加载器
     */
    public static void linkLoaders(AdLoader currentLoader, AdLoader nextLoader) {
        AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // A null current loader returns here before any chaining, while a null nextLoader is still
        // passed to chainTo as is.
        if (currentLoader == null) return;

        if (currentLoader.isReady()) {
            currentLoader.chainTo(nextLoader);
            AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 链接带兜底的加载器
     */
    public static void linkLoadersWithFallback(AdLoader currentLoader, AdLoader nextLoader, AdLoader fallbackLoader) {
        AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (currentLoader == null) {
            AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // A non-null fallback replaces nextLoader outright, so the given nextLoader is ignored in
        // that case.
        if (fallbackLoader != null) {
            nextLoader = fallbackLoader;
        }
        if (currentLoader.isReady()) {
            currentLoader.chainTo(nextLoader);
            AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{})
                    + currentLoader.getAdSource().getName() + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + currentLoader.getPlacementId() + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + currentLoader.getPriority() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            // This not-ready branch also calls getAdSource().getName(), so the loader needs an ad
            // source even when nothing is chained.
            AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{})
                    + currentLoader.getAdSource().getName() + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + currentLoader.getPlacementId() + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + currentLoader.getPriority() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
