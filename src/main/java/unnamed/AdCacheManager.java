/*
 * Picks, for each ad position type, one cached ad entry that is still usable, and hands the result
 * to a caller. The constructor builds a filter chain that tests expiry, then price, then whether
 * the ad was already shown. FallbackSelector and PoolSelector each scan one pool of sorted ad sets
 * and keep at most one accepted entry per position type. CompositeSelector merges their maps by
 * eCPM. refresh reports the whole merged map to an AvailableAdsCallback, while fetchAd looks up
 * one position type and answers on the main thread. The boolean passed through every select call
 * chooses between the refresh path, which drops expired entries, and the lookup path, which keeps
 * them.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

/**
 * Manages the availability of cached ads.
 */
public class AdCacheManager {

    /**
     * Conversion factors ExpiryFilter uses to turn elapsedRealtime differences into seconds for
     * its logs and minutes for the cache-time comparison.
     */
    public static final int MILLIS_PER_SECOND = 1000;
    /**
     * 60 * 1000 = 60000 milliseconds; ExpiryFilter multiplies it in long arithmetic, so a large
     * configured minute count does not overflow int.
     */
    public static final int MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;

    // Cache time in minutes used when no config is available
    public static final int DEFAULT_EXPIRY_MINUTES = 10;

    /**
     * Log tag for the messages from logEntries and fetchAd; the filters and selectors decode their
     * own tag at each log call instead.
     */
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Receives the merged map from refresh. It may be null, in which case refresh still runs the
     * selection and its side effects but reports nothing.
     */
    private final AvailableAdsCallback listener;
    /**
     * Head of the filter chain; one call to accepts on it runs every filter in the chain.
     */
    private final AdFilter filter;
    /**
     * CompositeSelector over FallbackSelector then PoolSelector; this order decides which entry is
     * already stored when two eCPMs tie.
     */
    private final AdSelector selector;

    public AdCacheManager(AvailableAdsCallback listener) {
        this.listener = listener;
        // Each BaseFilter asks its next filter first and applies its own test only if that passed.
        // With this wiring the checks run expiry first, then price, then shown-state, and an entry
        // is accepted only when all three pass.
        AdFilter expiryFilter = new ExpiryFilter(null);
        AdFilter priceFilter = new PriceFilter(expiryFilter);
        this.filter = new ValidityFilter(priceFilter);
        // Both selector constructors are private, but the enclosing class may still call them
        // because they are nested types.
        AdSelector fallback = new FallbackSelector();
        AdSelector pool = new PoolSelector();
        this.selector = new CompositeSelector(fallback, pool);
    }

    /**
     * Logs the entries of a results map.
     */
    public static void report(HashMap<Integer, AdExpiryChecker> results) {
        // Public entry point for logging a selection result; CompositeSelector.select calls it on
        // every merged map before returning.
        logEntries(results);
    }

    /**
     * Log out a results map
     */
    private static void logEntries(HashMap<Integer, AdExpiryChecker> results) {
        // An empty map produces a single log line instead of one line per entry.
        if (results.size() > 0) {
            for (Integer positionId : results.keySet()) {
                AdExpiryChecker entry = results.get(positionId);
                // Entries whose value or loader is null are skipped rather than logged.
                AdLoader loader = entry != null ? entry.loader : null;
                if (loader != null) {
                    // Labels the loader by kind: primary is tested first, then secondary, and any
                    // other loader gets the third label.
                    String source = loader.isPrimaryKind() ? StringDecoder.decode(
                            new byte[]{}, new byte[]{}
                            ) : (loader.isSecondaryKind() ? StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}
                            ) : StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}
                            ));
                    AppLog.debug(
                            TAG,
                            StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}
                            ) + source
                                    + StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}
                            ) + positionId
                                    + StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}
                            ) + loader.getPositionId()
                                    + StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}
                            ) + loader.getSource()
                                    + StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}
                            ) + loader.getEcpm());

                }
            }
        } else {
            AppLog.debug(
                    TAG,
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    )
            );
        }
    }

    /**
     * Runs both selection and the callback synchronously on the calling thread; the annotation
     * marks it for use off the main thread.
     */
    @WorkerThread
    public void refresh() {
        // true lets an accepted expired entry claim a slot in each selector, and then makes
        // CompositeSelector remove expired entries, so the map reported here holds only entries
        // for which isExpired is false.
        HashMap<Integer, AdExpiryChecker> availableAssets = selector.select(filter, true);

        if (listener != null) {
            // Guards against a null result so that onResult never receives null; CompositeSelector
            // itself always returns a new map.
            if (null == availableAssets) {
                availableAssets = new HashMap<>();
            }

            listener.onResult(availableAssets);
        }
    }

    /**
     * Selection runs on the calling thread, but the callback is always posted to the main thread.
     * It receives null when no entry is available for positionType.
     */
    @WorkerThread
    public void fetchAd(int positionType, final AdFetchListener callback) {
        // false keeps expired entries in the map and breaks eCPM ties by the later load time, so
        // the entry handed out here can already report isExpired.
        HashMap<Integer, AdExpiryChecker> availableAssets = selector.select(filter, false);
        // Keys come from loader.getPositionType, so positionType must use the same numbering.
        final AdExpiryChecker entry = availableAssets.get(positionType);

        // null means no entry of this type passed the filter chain in either selector.
        if (null == entry) {
            AppLog.debug(TAG, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ) + positionType + StringDecoder.decode(new byte[]{}, new byte[]{}));
            ThreadHelper.postToMain(() -> {
                callback.onCompleted(null);
            });
        } else {
            // Only the position type, eCPM and load time are copied into the AdResult; the loader
            // itself does not reach the callback.
            ThreadHelper.postToMain(() -> {
                callback.onCompleted(new AdResult(entry.loader.getPositionType(),
                        entry.loader.getEcpm(),
                        entry.getLoadTime()));
            });
        }
    }

    /**
     * Builds a map from position type to one chosen entry and uses the filter to decide
     * eligibility. The boolean's effect is left to each implementation; here it controls expiry
     * handling and tie-breaking.
     */
    public interface AdSelector {
        HashMap<Integer, AdExpiryChecker> select(AdFilter filter, boolean doSideEffects);
    }

    /**
     * Eligibility test for one cached entry; true means the entry may be offered.
     */
    public interface AdFilter {
        boolean accepts(AdExpiryChecker asset);
    }

    /**
     * Base of a chain of filters. Subclasses call next.accepts first and add their own test only
     * if it passed; a null next ends the chain.
     */
    public static abstract class BaseFilter implements AdFilter {
        /**
         * Public and non-final; null marks this filter as the last in the chain.
         */
        public AdFilter next;

        public BaseFilter(AdFilter next) {
            this.next = next;
        }

        /**
         * Returns the request-frequency section of the stored ad config, or null when no config is
         * stored. Each call goes back to AdCacheStore.loadAdConfig rather than keeping a result.
         */
        public AdStrategyConfig.AdReqFreqConfig getConfig() {
            // loadAdConfig is called once for the null check and again for the field read.
            return AdCacheStore.loadAdConfig() != null ? AdCacheStore.loadAdConfig().adReqFreqConfigDto : null;
        }
    }

    public static final class ValidityFilter extends BaseFilter {

        public ValidityFilter(AdFilter next) {
            super(next);
        }

        /**
         * Rejects entries whose loader reports isShown, after the rest of the chain has accepted
         * them.
         */
        @Override
        public boolean accepts(AdExpiryChecker asset) {
            boolean valid = true;

            // With no next filter the entry starts out valid, and only this filter's test applies.
            if (null != this.next) {
                valid = this.next.accepts(asset);
            }

            // The shown check and its log run only for entries the downstream filters accepted;
            // rejected entries skip both.
            if (valid) {
                valid = !asset.loader.isShown();

                AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ) + asset.loader.getPositionType()
                        + StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ) + asset.loader.getSource()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + asset.loader.isShown()
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + (valid ? StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ) : StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                )));
            }

            return valid;
        }
    }

    public static final class ExpiryFilter extends BaseFilter {

        public ExpiryFilter(AdFilter next) {
            super(next);
        }

        /**
         * Rejects used entries, and otherwise accepts only entries whose age since load is at
         * least the cache time.
         */
        @Override
        public boolean accepts(AdExpiryChecker asset) {
            boolean valid = true;
            if (null != this.next) {
                valid = this.next.accepts(asset);
            }

            if (valid) {
                // Falls back to 10 minutes when no request-frequency config is stored. With a
                // config, highPriceCacheTime is used as is; a value of 0 passes every unused entry
                // with a non-negative age.
                int validTime = DEFAULT_EXPIRY_MINUTES;
                if (getConfig() != null) {
                    validTime = getConfig().highPriceCacheTime;
                }

                long loadTime = asset.getLoadTime();
                // Age in milliseconds on the elapsedRealtime clock, so getLoadTime must come from
                // that same clock for the comparison to hold.
                long diff = SystemClock.elapsedRealtime() - loadTime;

                int type = asset.loader.getPositionType();
                String source = asset.loader.getSource();

                // A used entry is rejected whatever its age.
                if (asset.isUsed()) {
                    valid = false;

                    AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ) + type + StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ) + source + StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ) + (diff / MILLIS_PER_SECOND) + StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ));
                } else {
                    // Example: a cache time of 10 gives 10 * 60000 = 600000 ms. An entry loaded
                    // 720000 ms ago passes, and one loaded 300000 ms ago fails.
                    valid = diff >= (validTime * (long) MILLIS_PER_MINUTE);

                    AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ) + type + StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ) + source + StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ) + (diff / MILLIS_PER_SECOND) + StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ) + validTime + StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ) + (valid ? StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ) : StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    )));
                }
            }

            return valid;
        }
    }

    public static final class PriceFilter extends BaseFilter {

        public PriceFilter(AdFilter next) {
            super(next);
        }

        /**
         * Accepts an entry only if the config lists its position type and its eCPM reaches the
         * listed floor. An unlisted type, a null list or a missing config all reject it.
         */
        @Override
        public boolean accepts(AdExpiryChecker asset) {
            boolean valid = true;
            if (null != this.next) {
                valid = this.next.accepts(asset);
            }

            if (valid) {
                boolean hasMatch = false;

                int type = asset.loader.getPositionType();
                double ecpm = asset.loader.getEcpm();

                List<AdStrategyConfig.PositionEcpm> list = null;
                if (getConfig() != null) {
                    list = getConfig().highPriceUnShowRecycleFields;
                }

                if (null != list) {
                    for (AdStrategyConfig.PositionEcpm positionEcpm : list) {
                        // The first list item with a matching position type decides, because of
                        // the break; later items for the same type are never read.
                        if (type == positionEcpm.positionType) {
                            hasMatch = true;
                            // Example: with a floor of 5.0, an eCPM of 5.0 passes and an eCPM of
                            // 4.2 fails.
                            valid = ecpm >= positionEcpm.ecpm;

                            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), new StringBuilder()
                                    .append(StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{}
                                    ))
                                    .append(type)
                                    .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                    .append(asset.loader.getSource())
                                    .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                    .append(ecpm)
                                    .append(StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{}
                                    ))
                                    .append(positionEcpm.ecpm)
                                    .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                    .append(valid ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}))
                                    .toString());
                            break;
                        }
                    }
                }

                // Reached when there is no config, the list is null, or no item matches the type.
                if (!hasMatch) {
                    valid = false;

                    AppLog.debug(
                            StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}
                            ) + type
                                    + StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}
                            ) + asset.loader.getSource()
                                    + StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}
                            ) + ecpm
                                    + StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}
                            )
                    );
                }
            }

            return valid;
        }
    }

    /**
     * Scans the sets from AdLoaderPool.getLogBuilderFactory and keeps at most one entry per
     * position type.
     */
    public static final class FallbackSelector implements AdSelector {

        private FallbackSelector() {
        }

        @Override
        public HashMap<Integer, AdExpiryChecker> select(AdFilter filter, boolean doSideEffects) {
            // Each SortedSet is walked in its own order, so the set's comparator decides which
            // entry is reached first.
            final Collection<? extends SortedSet<AdExpiryChecker>> assets = AdLoaderPool.getLogBuilderFactory().getAllAdSets();

            if (assets.size() == 0) {
                AppLog.debug(
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                        )
                );
            }

            HashMap<Integer, AdExpiryChecker> results = new HashMap<>();

            // Within one set, only the first entry the filter accepts is considered; the break
            // statements end that set right after it.
            for (SortedSet<AdExpiryChecker> group : assets) {
                for (AdExpiryChecker entry : group) {
                    if (filter.accepts(entry)) {
                        AdLoader loader = entry.loader;
                        int positionId = loader.getPositionType();

                        // When doSideEffects is true, an accepted expired entry overwrites
                        // whatever an earlier set stored for its type.
                        if (doSideEffects && entry.isExpired()) {
                            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}
                            ) + loader.getPositionType()
                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + loader.getSource()
                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + loader.getEcpm()
                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                            );

                            results.put(positionId, entry);
                            break;
                        }

                        // Otherwise the first set to supply a type wins, and later sets with that
                        // type leave it unchanged.
                        if (results.get(positionId) == null) {
                            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}
                            ) + loader.getPositionType()
                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + loader.getSource()
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getEcpm()
                            );
                            results.put(positionId, entry);
                        }
                        // Ends the scan of this set even when its accepted entry was not stored.
                        break;
                    }
                }
            }

            // Logging only; the map is returned unchanged.
            if (results.size() > 0) {
                for (Integer positionId : results.keySet()) {
                    AdExpiryChecker entry = results.get(positionId);
                    AdLoader loader = entry != null ? entry.loader : null;
                    if (loader != null) {
                        AppLog.debug(
                                StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(
                                        new byte[]{},
                                        new byte[]{}
                                ) + positionId
                                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                                        + loader.getSource()
                                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getEcpm()
                        );
                    }
                }
            } else {
                AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));
            }

            return results;
        }
    }


    /**
     * Performs the same selection as FallbackSelector, but over the sets from
     * AdLoaderPool.getTrackerFactory; checkTimeout plays the role of doSideEffects.
     */
    public static final class PoolSelector implements AdSelector {

        private PoolSelector() {
        }

        @Override
        public HashMap<Integer, AdExpiryChecker> select(AdFilter filter,
                                                        boolean checkTimeout) {
            final Collection<? extends SortedSet<AdExpiryChecker>> assets = AdLoaderPool.getTrackerFactory().getAllAdSets();

            if (assets.size() == 0) {
                AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));
            }

            HashMap<Integer, AdExpiryChecker> results = new HashMap<>();

            for (SortedSet<AdExpiryChecker> group : assets) {
                for (AdExpiryChecker entry : group) {
                    if (filter.accepts(entry)) {
                        AdLoader loader = entry.loader;
                        int positionId = loader.getPositionType();

                        // When checkTimeout is true, an accepted expired entry replaces any entry
                        // an earlier set stored for its type.
                        if (checkTimeout && entry.isExpired()) {
                            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}
                            )
                                    + loader.getPositionType()
                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + loader.getSource()
                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + loader.getEcpm()
                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                            );

                            results.put(positionId, entry);
                            break;
                        }

                        if (results.get(positionId) == null) {
                            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}
                            )
                                    + loader.getPositionType()
                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + loader.getSource()
                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + loader.getEcpm());

                            results.put(positionId, entry);
                        }
                        // Only the first accepted entry of each set is looked at, whether or not
                        // it was stored.
                        break;
                    }
                }
            }

            if (results.size() > 0) {
                for (Integer positionId : results.keySet()) {
                    AdExpiryChecker entry = results.get(positionId);
                    AdLoader loader = entry != null ? entry.loader : null;
                    if (loader != null) {
                        AppLog.debug(
                                StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(
                                        new byte[]{},
                                        new byte[]{}
                                ) + positionId
                                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                                        + loader.getSource()
                                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                                        + loader.getEcpm()
                        );
                    }
                }
            } else {
                AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));
            }

            return results;
        }


    }

    /**
     * Merges several selectors' maps into one entry per position type, keeping the higher eCPM. On
     * the refresh path it then removes expired entries, and it logs the result in both cases.
     */
    public static final class CompositeSelector implements AdSelector {
        /**
         * Fixed-size list view of the constructor arguments, read in order.
         */
        private final List<AdSelector> selectors;

        private CompositeSelector(AdSelector... selectors) {
            this.selectors = Arrays.asList(selectors);
        }

        /**
         * Stores next under key unless the existing entry wins. A higher eCPM wins outright; ties
         * are settled according to bestEffort.
         */
        private void putIfBetter(HashMap<Integer, AdExpiryChecker> results, Integer key, AdExpiryChecker next, boolean bestEffort) {
            if (!results.containsKey(key)) {
                results.put(key, next);
            } else {
                AdExpiryChecker current = results.get(key);
                // A stored null entry or null loader counts as an eCPM of 0.
                double bestECPM = current == null || current.loader == null ? 0 : current.loader.getEcpm();
                // Double.compare example: 3.5 against 3.0 gives a positive result, so next
                // replaces current.
                int compareTo = Double.compare(next.loader.getEcpm(), bestECPM);
                if (compareTo > 0) {
                    results.put(key, next);
                } else if (compareTo == 0) {
                    // On the refresh path the existing entry stays. If either tied entry is
                    // expired, the kept one gets setUsed(true), and ExpiryFilter tests that state
                    // through isUsed on later selections.
                    if (bestEffort) {
                        if (current.isExpired() || next.isExpired()) {
                            current.setUsed(true);
                        }
                    } else {
                        // On the lookup path the entry with the later load time wins; equal load
                        // times keep the existing entry.
                        if (current.getLoadTime() < next.getLoadTime()) {
                            results.put(key, next);
                        }
                    }
                }
            }
        }

        /**
         * Expired keys are collected first and removed in a second pass, because removing from a
         * HashMap while iterating its entrySet throws ConcurrentModificationException.
         */
        private void removeExpired(HashMap<Integer, AdExpiryChecker> assets) {
            if (null != assets && assets.size() > 0) {
                List<Integer> toRemove = new ArrayList<Integer>();
                for (Map.Entry<Integer, AdExpiryChecker> result : assets.entrySet()) {
                    if (result.getValue().isExpired()) {
                        toRemove.add(result.getKey());
                    }
                }

                if (toRemove.size() > 0) {
                    for (Integer type : toRemove) {
                        AdExpiryChecker entry = assets.remove(type);
                        if (entry != null) {
                            AdLoader loader = entry.loader;
                            // Uses the same three-way kind label as logEntries.
                            String source = loader.isPrimaryKind()
                                    ? StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}
                            )
                                    : (loader.isSecondaryKind() ? StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}
                            )
                                    : StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{}
                                    ));

                            AppLog.debug(
                                    StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{}
                                    ),
                                    StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{}
                                    ) + source
                                            + StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{}
                                    ) + type
                                            + StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{}
                                    ) + loader.getPositionId()
                                            + StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{}
                                    ) + loader.getSource()
                                            + StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{}
                                    ) + loader.getEcpm()
                                            + StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{}
                                    )
                            );
                        }
                    }
                }
            }
        }

        /**
         * The same bestEffort flag is passed unchanged to every child selector, so all of them use
         * the same expiry handling.
         */
        @Override
        public HashMap<Integer, AdExpiryChecker> select(AdFilter filter, boolean bestEffort) {
            HashMap<Integer, AdExpiryChecker> aggregated = new HashMap<>();

            // Selectors are merged in list order, and a null result from any one of them is
            // skipped.
            for (AdSelector next : selectors) {
                HashMap<Integer, AdExpiryChecker> result = next.select(filter, bestEffort);
                if (result != null) {
                    for (Map.Entry<Integer, AdExpiryChecker> entry : result.entrySet()) {
                        putIfBetter(aggregated, entry.getKey(), entry.getValue(), bestEffort);
                    }
                }
            }

            // Only the refresh path drops expired entries; the lookup path used by fetchAd can
            // return them.
            if (bestEffort) {
                removeExpired(aggregated);
            }

            // Logs through the enclosing class's report on every call, including when the map is
            // empty.
            report(aggregated);

            return aggregated;
        }

    }

}
