/*
 * Keeps one process-wide map from source type to AdSourceIDConfig, filled from
 * AdCacheStore.loadAdSourceIds. init or initWithoutContext must run before getInstance, which
 * throws IllegalStateException otherwise, and clearCache empties the current map and then reloads
 * it.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;

public class AdSourceConfigCache {
    public final static String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static AdSourceConfigCache instance;
    private Map<String, AdSourceIDConfig> adSourceConfigs = new HashMap<>();

    private AdSourceConfigCache() {
    }

    /**
     * The old map is cleared in place, so a map returned earlier by getAllConfigs ends up empty,
     * and then a freshly loaded map replaces it.
     */
    public static void clearCache() {
        if (instance != null) {
            instance.adSourceConfigs.clear();
        }
        AdSourceConfigCache.initWithoutContext();
    }

    public static AdSourceConfigCache getInstance() {
        if (instance == null) {
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return instance;
    }

    public static void initWithoutContext() {
        init(null);
    }

    @Deprecated
    public static void init(Context app) {
        // Only the first call creates the instance, but every call replaces the map with a new
        // load.
        if (instance == null) {
            instance = new AdSourceConfigCache();
        }
        instance.adSourceConfigs = AdCacheStore.loadAdSourceIds();
        AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + instance.adSourceConfigs.toString());
    }

    public AdSourceIDConfig getConfig(String sourceType) {
        if (this.adSourceConfigs == null) {
            return null;
        }
        if (!this.adSourceConfigs.containsKey(sourceType)) {
            return null;
        }

        return this.adSourceConfigs.get(sourceType);
    }

    /**
     * Returns the held map itself rather than a copy, so edits made through it are seen by
     * getConfig.
     */
    public Map<String, AdSourceIDConfig> getAllConfigs() {
        return adSourceConfigs == null ? new HashMap<>() : adSourceConfigs;
    }
}
