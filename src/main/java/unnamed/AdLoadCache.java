/*
 * Tracks when each ad loader finished loading and decides whether that load may still be used,
 * based on time limits from an ad strategy config. updateConfig rebuilds a two-level map, keyed
 * first by ad position type and then by the platform's source type. recordLoadTime stamps a
 * loader's unique id with the monotonic clock. isFresh combines the two: it finds the stamp, asks
 * getCacheDuration for the matching limit in seconds, and compares the elapsed milliseconds
 * against it. Both maps are static, so every caller shares one cache, and lookups return null
 * until updateConfig has stored at least one position.
 */
package unnamed;

import android.os.SystemClock;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdLoadCache {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Load stamps in elapsedRealtime milliseconds, keyed by loader unique id; recording the same
     * loader again overwrites the earlier stamp.
     */
    private static final Map<String, Long> loadTimes = new HashMap<>();
    /**
     * Outer key is the config's adPositionType string, inner key is limitedPlatform, matched
     * against the loader's source type.
     */
    private static final Map<String, Map<String, AdStrategyConfig.PlatformLimit>> configs = new HashMap<>();

    /**
     * Also true after updateConfig(null) or after a config whose impressionLimits list is null.
     */
    private static boolean isConfigEmpty() {
        return configs.size() == 0;
    }

    /**
     * elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so a user
     * changing the time cannot stretch or shrink freshness.
     */
    public static void recordLoadTime(AdLoader loader) {
        String unique = loader.getUniqueId();
        loadTimes.put(unique, SystemClock.elapsedRealtime());
    }

    /**
     * Checks only that a rule matches; it ignores the load time, and passes false so the lookup
     * logs nothing.
     */
    public static boolean isCached(AdLoader loader) {
        return getCacheDuration(loader, false) != null;
    }

    public static void updateConfig(AdStrategyConfig config) {
        AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Clearing first means positions missing from the new config lose their old rules instead
        // of keeping stale ones.
        configs.clear();
        if (config != null) {
            List<AdStrategyConfig.ImpressionLimit> impressionLimits = config.impressionLimits;
            if (impressionLimits != null) {
                for (AdStrategyConfig.ImpressionLimit impressionLimit : impressionLimits) {
                    Map<String, AdStrategyConfig.PlatformLimit> map = new HashMap<>();
                    // If two limits name the same platform, the later one in the list replaces the
                    // earlier.
                    for (AdStrategyConfig.PlatformLimit platformLimit : impressionLimit.platformLimits) {
                        map.put(platformLimit.limitedPlatform, platformLimit);
                    }
                    AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + impressionLimit.adPositionType);
                    // A repeated adPositionType replaces the whole earlier platform map; the two
                    // are not merged.
                    configs.put(impressionLimit.adPositionType, map);
                }
            }
        }
    }

    // Returns the configured cache time in seconds for this loader, or null when no rule applies.
    public static Integer getCacheDuration(AdLoader loader, boolean isShow) {
        // isShow only controls logging; the returned value is the same either way.
        if (isConfigEmpty()) {
            if (isShow) {
                AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getUniqueId());
            }
            return null;
        }

        // String.valueOf turns the loader's position into text so it can match the string keys;
        // for example position 3 looks up "3".
        String adPositionType = String.valueOf(loader.getAdPositionType());
        String limitedPlatform = loader.getAdSource().getSourceType();
        // Client-side and server-side bidding are treated alike by the bidding check below.
        boolean isThreeRules = (loader.isBidding() || loader.isServerBidding());

        Map<String, AdStrategyConfig.PlatformLimit> limitMap = configs.get(adPositionType);
        // An empty platform map is treated the same as a missing one.
        if (limitMap == null || limitMap.size() == 0) {
            if (isShow) {
                AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getUniqueId());
            }
            return null;
        }

        AdStrategyConfig.PlatformLimit limit = limitMap.get(limitedPlatform);
        if (limit == null) {
            if (isShow) {
                AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType + StringDecoder.decode(new byte[]{}, new byte[]{}) + limitedPlatform + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getUniqueId());
            }
            return null;
        }

        // Bidding ads only get a cache time when the rule allows bidding.
        if (!limit.limitedBidding && isThreeRules) {
            if (isShow) {
                AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType + StringDecoder.decode(new byte[]{}, new byte[]{}) + limitedPlatform + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getUniqueId());
            }
            return null;
        }

        if (isShow) {
            AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType + StringDecoder.decode(new byte[]{}, new byte[]{}) + limitedPlatform + StringDecoder.decode(new byte[]{}, new byte[]{}) + limit.limitedTime + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdId());
        }
        // Reached only when position and platform both match and the loader is either non-bidding
        // or allowed by limitedBidding.
        return limit.limitedTime;
    }

    public static boolean isFresh(AdLoader loader) {
        Long loadTime = loadTimes.get(loader.getUniqueId());
        if (loadTime == null) {
            AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getUniqueId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdPositionType() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }

        // Passes true so the lookup logs why a rule did or did not apply.
        Integer duration = getCacheDuration(loader, true);
        // Seconds become milliseconds as a long, for example 30 becomes 30000; with no rule the
        // timeout is 0.
        long timeout = duration != null ? duration * 1000L : 0;
        long diff = SystemClock.elapsedRealtime() - loadTime;
        // The bound is inclusive: with a 30 s limit a load 30000 ms old is fresh and one 30001 ms
        // old is not. With timeout 0, a load counts as fresh only when no time has passed since it
        // was recorded.
        boolean isFresh = diff <= timeout;
        AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getUniqueId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdPositionType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + diff + StringDecoder.decode(new byte[]{}, new byte[]{}) + timeout + StringDecoder.decode(new byte[]{}, new byte[]{}) + isFresh);

        return isFresh;
    }

}
