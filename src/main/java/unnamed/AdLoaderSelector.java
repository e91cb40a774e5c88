/*
 * Chooses which pooled ad loader should replace the loader currently in use for an ad position. Up
 * to four pools are consulted, each only when its own gate passes: the HighEcpmPreloadManager
 * check, the AdConfigManager show flag, the position's cache flag, and BottomAdPoolManager
 * eligibility. selectBestLoader reduces each pool's single candidate to the highest price.
 * selectLoaders ranks array candidates in a sorted set to get both a winner and a runner-up. Both
 * then compare the winner with the current loader by price and, on equal price, by
 * getLoaderPriority, while collectLoaderList uses the same gates to list every ad in the enabled
 * pools.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * AdLoaderSelector — 从多个缓存池中选取最佳 AdLoader。
 */
public class AdLoaderSelector {

    /**
     * Wraps each non-null loader of a possibly null array in a PrioritizedLoader and adds it. When
     * the collection is a TreeSet, a wrapper that compares equal to one already present is not
     * added, so earlier calls win such ties.
     */
    private static void addLoaders(Collection<PrioritizedLoader> collection, AdLoader... loaders) {
        if (loaders != null) {
            for (AdLoader loader : loaders) {
                if (loader != null) {
                    collection.add(new PrioritizedLoader(loader));
                }
            }
        }
    }

    /**
     * Returns a two-slot array: slot 0 holds the loader to switch to, or null to keep the current
     * one, and slot 1 holds a backup candidate. The current loader's price, or -1.0 when it is
     * null, is the bar a pool's head must clear. z together with the freshness of the current
     * loader can waive that bar, and z2 true stops the winner from being marked selected.
     */
    public static AdLoader[] selectLoaders(String str, AdPositionController adPositionController, AdLoader adLoader, boolean z, boolean z2) {
        double price = adLoader != null ? adLoader.getPrice() : -1.0d;
        PositionConfigBean positionConfig = AdCacheStore.getPositionConfig(str);
        String adPosKey = adPositionController.getAdPosKey();
        String loadCountString = adPositionController.getLoadCountString();
        String typeId = adPositionController.getTypeId();
        String adLoadCount = adPositionController.getAdLoadCount();
        String userTag = adPositionController.getUserTag();
        AdLoader[] adLoaderArr = new AdLoader[2];

        AdLoader[] pickLoaders;
        // Each of the four pool blocks has the same shape: query the pool only if its gate passes,
        // log the first entry's id and price when present, and otherwise leave the result null so
        // addLoaders skips it.
        if (HighEcpmPreloadManager.getInstance().shouldPreloadAlgorithm(str, positionConfig)) {
            AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            pickLoaders = AdLoaderPool.getLogBuilderFactory().findLoaders(loadCountString, adLoader, z);
            // Only element 0 is checked and logged here; any later elements still go into the
            // ranking below.
            if (pickLoaders == null || pickLoaders[0] == null) {
                AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                AdLoader adLoader2 = pickLoaders[0];
                AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader2.getLoaderId());
                AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader2.getPrice());
            }
        } else {
            AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            pickLoaders = null;
        }

        AdLoader[] pickLoaders2;
        if (AdConfigManager.isShowAllowed()) {
            AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            pickLoaders2 = AdLoaderPool.getTrackerFactory().getLoaders(typeId, str, adPositionController.getAdPosId(), adLoader, z);
            if (pickLoaders2 == null || pickLoaders2[0] == null) {
                AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                AdLoader adLoader3 = pickLoaders2[0];
                AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader3.getLoaderId());
                AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader3.getPrice());
            }
        } else {
            AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            pickLoaders2 = null;
        }

        AdLoader[] pickLoaders3;
        if (positionConfig != null && positionConfig.isEnableCache()) {
            AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            pickLoaders3 = AdLoaderPool.getReporterFactory().getAll(adPosKey, adLoader, z);
            if (pickLoaders3 == null || pickLoaders3[0] == null) {
                AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                AdLoader adLoader4 = pickLoaders3[0];
                AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader4.getLoaderId());
                AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader4.getPrice());
            }
        } else {
            AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            pickLoaders3 = null;
        }

        AdLoader[] pickLoaders4;
        if (BottomAdPoolManager.getInstance().isPositionEligible(str, positionConfig)) {
            AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            pickLoaders4 = AdLoaderPool.getLoggerFactory().getLoaders(adLoadCount, adLoader, z);
            if (pickLoaders4 == null || pickLoaders4[0] == null) {
                AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                AdLoader adLoader5 = pickLoaders4[0];
                AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader5.getLoaderId());
                AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader5.getPrice());
            }
        } else {
            AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            pickLoaders4 = null;
        }

        // Insertion order is reporter, preload, bottom pool, tracker, which differs from the query
        // order above and decides which entry survives when two wrappers compare equal.
        NavigableSet<PrioritizedLoader> priorityQueue = new TreeSet<>();
        addLoaders(priorityQueue, pickLoaders3);
        addLoaders(priorityQueue, pickLoaders);
        addLoaders(priorityQueue, pickLoaders4);
        addLoaders(priorityQueue, pickLoaders2);

        AdLoader adLoader6 = null;
        // The head is taken under PrioritizedLoader's ordering before the current loader is added,
        // so the current loader can be the head only if a pool returned it.
        PrioritizedLoader first = !priorityQueue.isEmpty() ? priorityQueue.first() : null;

        AdLoader adLoader7 = first != null ? first.loader : null;
        // The current loader joins only now so it can rank as the runner-up: higher(first) gives
        // the element right after the head, which may be the current loader itself.
        addLoaders(priorityQueue, adLoader);

        // 次优候选：加入当前 loader 后排在最佳之后的一个
        if (first != null && !priorityQueue.isEmpty()) {
            first = priorityQueue.higher(first);
        } else {
            first = null;
        }

        if (first != null) {
            adLoader6 = first.loader;
        }

        // By default there is no switch and the runner-up is the backup; every early return below
        // keeps slot 0 null.
        adLoaderArr[0] = null;
        adLoaderArr[1] = adLoader6;
        if (adLoader7 != null) {
            // A pool handing back the very loader in use means there is nothing to switch to.
            if (adLoader7 == adLoader) {
                AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                double d = adLoader7.getPrice();
                AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader7.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader7.getLoaderId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + d);

                // The price checks are skipped only when z is true and the current loader is
                // non-null and fresh; in that case the head wins even at a lower price.
                if (!z || adLoader == null || !AdLoadCache.isFresh(adLoader)) {
                    // Example: a current price of 2.0 and a head price of 1.5 give [null, head],
                    // so the cheaper head is offered only as the backup.
                    if (d < price) {
                        AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + d + StringDecoder.decode(new byte[]{}, new byte[]{}) + price + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        adLoaderArr[1] = adLoader7;
                        return adLoaderArr;
                    }
                    // On equal price the head must rank strictly higher by getLoaderPriority. A
                    // ready, plain head (9) beats a bidding current loader (8), but a cached head
                    // (6) does not, and the result stays [null, runner-up].
                    if (d == price && getLoaderPriority(adLoader7) <= getLoaderPriority(adLoader)) {
                        AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + d + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader7.getLoaderId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getLoaderId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return adLoaderArr;
                    }
                } else {
                    AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + d);
                }

                // Reaching here means the head is accepted; it is marked selected unless z2 is
                // true.
                if (!z2) {
                    adLoader7.markSelected();
                }
                adLoaderArr[0] = adLoader7;
            }
        }
        return adLoaderArr;
    }

    /**
     * Lists every ad in the pools whose gates pass, converted to AdSourceInfo and sorted with
     * LoaderComparator. The reporter pool is keyed by the config's VAdPosId, falling back to str
     * when the config is missing or the id is empty. The other three pools use i as a decimal
     * string.
     */
    public static List<AdSourceInfo> collectLoaderList(@NonNull String str, int i) {
        PositionConfigBean positionConfig = AdCacheStore.getPositionConfig(str);
        String vAdPosId = positionConfig != null ? positionConfig.getVAdPosId() : null;
        if (TextUtils.isEmpty(vAdPosId)) {
            vAdPosId = str;
        }
        String valueOf = String.valueOf(i);
        String valueOf2 = String.valueOf(i);
        String valueOf3 = String.valueOf(i);
        ArrayList arrayList = new ArrayList();
        boolean shouldPreload = HighEcpmPreloadManager.getInstance().shouldPreloadAlgorithm(str, positionConfig);
        boolean isShowAllowed = AdConfigManager.isShowAllowed();
        boolean z = positionConfig != null && positionConfig.isEnableCache();
        boolean isPositionEligible = BottomAdPoolManager.getInstance().isPositionEligible(str, positionConfig);
        // Collections.sort is stable, so entries the comparator treats as equal stay in this add
        // order: reporter, preload, bottom pool, tracker.
        if (z) {
            addLoaderItems(arrayList, AdLoaderPool.getReporterFactory().findAds(vAdPosId, true));
        }
        if (shouldPreload) {
            addLoaderItems(arrayList, AdLoaderPool.getLogBuilderFactory().findAds(valueOf2, true));
        }
        if (isPositionEligible) {
            addLoaderItems(arrayList, AdLoaderPool.getLoggerFactory().findAds(valueOf3, true));
        }
        if (isShowAllowed) {
            addLoaderItems(arrayList, AdLoaderPool.getTrackerFactory().findAds(valueOf, true));
        }
        Collections.sort(arrayList, new LoaderComparator());
        return arrayList;
    }

    /**
     * Null or empty sets add nothing; each entry contributes the loader it wraps.
     */
    private static void addLoaderItems(List<AdSourceInfo> list, Set<AdExpiryChecker> set) {
        if (set == null || set.size() == 0) {
            return;
        }
        for (AdExpiryChecker adExpiryChecker : set) {
            list.add(new AdSourceInfo(adExpiryChecker.loader));
        }
    }

    /**
     * Ranks loaders for equal-price ties, with higher meaning preferred. Null gives -1, and not
     * ready gives 10 whatever its flags. A ready loader with no bidding, fallback or cached flag
     * gives 9, then bidding gives 8, fallback 7 and cached 6. The checks run in that order, so a
     * ready loader that is both bidding and cached gets 8.
     */
    private static int getLoaderPriority(@Nullable AdLoader adLoader) {
        if (adLoader == null) {
            return -1;
        }
        boolean isBidding = adLoader.isBidding();
        boolean isFallback = adLoader.isFallback();
        boolean isCached = adLoader.isCached();
        boolean z = adLoader.isReady() && !isBidding && !isFallback && !isCached;
        if (!adLoader.isReady()) {
            return 10;
        }
        if (z) {
            return 9;
        }
        if (isBidding) {
            return 8;
        }
        if (isFallback) {
            return 7;
        }
        return isCached ? 6 : 0;
    }

    /**
     * Single-result form of the selection; it always marks the winner selected because z2 is
     * passed as false.
     */
    public static AdLoader selectLoader(String str, AdPositionController adPositionController, AdLoader adLoader, boolean z) {
        return selectBestLoader(str, adPositionController, adLoader, z, false);
    }

    /**
     * 返回价格较高的 loader；价格相同时取 candidateA，任一为 null 时返回另一个。
     */
    private static AdLoader pickHigherLoader(AdLoader candidateA, AdLoader loader) {
        if (loader != null) {
            if (candidateA == null) {
                return loader;
            }
            return candidateA.getPrice() >= loader.getPrice() ? candidateA : loader;
        }
        return candidateA;
    }

    /**
     * Uses the same gates and acceptance rules as selectLoaders, but each pool yields at most one
     * loader and only the winner is returned, or null when the current loader should be kept.
     * Unlike selectLoaders, the current loader never enters the ranking here.
     */
    public static AdLoader selectBestLoader(String str, AdPositionController adPositionController, AdLoader adLoader, boolean z, boolean z2) {
        double price = adLoader != null ? adLoader.getPrice() : -1.0d;
        PositionConfigBean adPos = AdCacheStore.getPositionConfig(str);
        String key = adPositionController.getAdPosKey();
        String str2 = adPositionController.getLoadCountString();
        String user = adPositionController.getTypeId();
        String str3 = adPositionController.getAdLoadCount();
        String userTag = adPositionController.getUserTag();
        // logBuilder (HighEcpmPreload)
        AdLoader logBuilder = null;
        if (!HighEcpmPreloadManager.getInstance().shouldPreloadAlgorithm(str, adPos)) {
            AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            logBuilder = AdLoaderPool.getLogBuilderFactory().obtainLoader(str2, adLoader, z, true);
            if (logBuilder == null) {
                AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + logBuilder.getLoaderId());
                AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + logBuilder.getPrice());
            }
        }
        // tracker
        AdLoader tracker = null;
        if (AdConfigManager.isShowAllowed()) {
            AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            tracker = AdLoaderPool.getTrackerFactory().pollLoader(user, str, adPositionController.getAdPosId(), adLoader, z, true);
            if (tracker != null) {
                AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + tracker.getLoaderId());
                AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + tracker.getPrice());
            } else {
                AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // reporter (cache)
        AdLoader reporter = null;
        if (adPos != null && adPos.isEnableCache()) {
            AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            reporter = AdLoaderPool.getReporterFactory().obtain(key, adLoader, z, true);
            if (reporter != null) {
                AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + reporter.getLoaderId());
                AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + reporter.getPrice());
            } else {
                AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // logger (BottomAdPool)
        AdLoader logger = null;
        if (BottomAdPoolManager.getInstance().isPositionEligible(str, adPos)) {
            AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            logger = AdLoaderPool.getLoggerFactory().getOrCreate(str3, adLoader, z);
            if (logger != null) {
                AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + logger.getLoaderId());
                AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + logger.getPrice());
            } else {
                AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The nested calls send ties to reporter first, then preload, then bottom pool, then
        // tracker. Example: reporter 1.0, preload 2.0, bottom pool 2.0 and tracker 2.0 give bottom
        // pool over tracker, then preload over bottom pool, then preload over reporter's lower
        // price.
        AdLoader best = pickHigherLoader(reporter, pickHigherLoader(logBuilder, pickHigherLoader(logger, tracker)));
        if (best != null) {
            // Returning null here and below means the current loader is kept.
            if (best == adLoader) {
                AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return null;
            }
            double price2 = best.getPrice();
            AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + best.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + best.getLoaderId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + price2);
            // With z true and a fresh, non-null current loader, the price and priority checks are
            // waived.
            if (z && adLoader != null && AdLoadCache.isFresh(adLoader)) {
                AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + price2);
            } else {
                // A null current loader has price -1.0, so any non-negative best passes this
                // check.
                if (price2 < price) {
                    AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + price2 + StringDecoder.decode(new byte[]{}, new byte[]{}) + price + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return null;
                }
                // Equal prices fall back to getLoaderPriority, and best must rank strictly higher,
                // so two ready plain loaders at the same price keep the current one.
                if (price2 == price && getLoaderPriority(best) <= getLoaderPriority(adLoader)) {
                    AppLog.debug(userTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + price2 + StringDecoder.decode(new byte[]{}, new byte[]{}) + best.getLoaderId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getLoaderId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return null;
                }
            }
            // Marking happens only after every rejection check, so a rejected best is not marked.
            if (!z2) {
                best.markSelected();
            }
            return best;
        }
        return null;
    }
}
