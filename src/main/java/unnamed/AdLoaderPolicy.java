package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Rules the loader pool applies to a cached loader.
 */
public final class AdLoaderPolicy {

    private AdLoaderPolicy() {
    }

    /** A loader whose ad has loaded and has not been shown or used yet. */
    public static boolean isFresh(AdLoader loader) {
        // Null, destroyed, not yet loaded, shown or used loaders all count as not fresh.
        return loader != null && !loader.isDestroyed() && loader.isLoaded() && !loader.isShown() && !loader.isUsed();
    }
}
