/*
 * Caches ad loaders per string key, each wrapped in an AdExpiryChecker and held in a concurrent
 * sorted set inside loaderSets, and hands them out to load requests. Loaders enter through
 * addLoader2 or moveLoaders, after which trimLoaders caps each set by ecpm and load time, and
 * addLoader2 also renumbers the set through assignPositions. takeLoader and takeLoaders first
 * prune expired and destroyed entries, optionally filter by tag or body, skip idle or fresh
 * loaders, and let selectBestLoader choose among equal-priced peers. Removed loaders are reported
 * through reportLoaderState, expired ones also go to handleLoaderDiscarded, and onLimitChanged is
 * called when pruning or taking leaves a set empty. Factories keeps one shared instance of each of
 * four subclasses.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Each instance keeps its own loaderSets map, so the four pools in Factories and any pool made by
 * the create methods are separate caches that share no entries.
 */
public abstract class AdLoaderPool {

    /**
     * Holds one instance of each shared pool, created when Factories is first initialised. The
     * private constructor stops instantiation, and each getter returns the same object on every
     * call, as do the shared and get-Factory accessors of the outer class.
     */
    public static class Factories {
        private Factories() {
        }

        private static final AdLoaderCacheManager builderFactory = new AdLoaderCacheManager();

        private static final PositionAdLoaderCache reporterFactory = new PositionAdLoaderCache();

        private static final AdTypeLoaderCache trackerFactory = new AdTypeLoaderCache();

        private static final AdPreloadManager loggerFactory = new AdPreloadManager();

        public static PositionAdLoaderCache getReporter() {
            return reporterFactory;
        }

        public static AdTypeLoaderCache getTracker() {
            return trackerFactory;
        }

        public static AdPreloadManager getLogger() {
            return loggerFactory;
        }

        public static AdLoaderCacheManager getBuilder() {
            return builderFactory;
        }
    }

    /**
     * Log tag for most AppLog calls. takeLoader, selectBestLoader and takeLoaders declare a local
     * variable named tag for the request tag, which shadows this field, so those methods must
     * write this.tag to log under the pool's tag.
     */
    public String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Only trimLoaders reads this flag. While it is true, trimLoaders returns at once, so sets are
     * no longer capped by the retry count.
     */
    public boolean closed = false;

    // 广告位 key -> 该广告位下缓存的加载器集合
    public final Map<String, ConcurrentSkipListSet<AdExpiryChecker>> loaderSets = new ConcurrentHashMap<>();

    /**
     * Leaves tag at its initial value.
     */
    public AdLoaderPool() {
    }

    /**
     * Appends a further decoded string and the given name to the initial tag, so each named pool
     * logs under its own tag.
     */
    public AdLoaderPool(String name) {
        tag = tag
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + name;
    }

    /**
     * Returns a new instance on every call, separate from the one sharedBuilder returns, so its
     * loaderSets map is not shared with the pooled builder.
     */
    public static AdLoaderCacheManager createBuilder(String name) {
        return new AdLoaderCacheManager(StringDecoder.decode(new byte[]{}, new byte[]{}) + name);
    }

    /**
     * Also a new, unshared instance per call, but the name is passed unchanged rather than after a
     * decoded prefix as in createBuilder and createLogSink.
     */
    public static PositionAdLoaderCache createReporter(String name) {
        return new PositionAdLoaderCache(name, true);
    }

    /**
     * Same object as getLoggerFactory and Factories.getLogger return.
     */
    public static AdPreloadManager sharedLogSink() {
        return Factories.getLogger();
    }

    public static AdLoaderCacheManager sharedBuilder() {
        return Factories.getBuilder();
    }

    public static AdPreloadManager createLogSink(String name) {
        return new AdPreloadManager(StringDecoder.decode(new byte[]{}, new byte[]{}) + name);
    }

    public static PositionAdLoaderCache sharedReporter() {
        return Factories.getReporter();
    }

    public static AdTypeLoaderCache sharedTracker() {
        return Factories.getTracker();
    }

    /**
     * 获取一个广告加载器
     *
     * @param loadRequest 加载请求对象，包含获取加载器所需的信息
     * @return AdLoader 找到的广告加载器实例，如果没有可用加载器则返回null
     */
    public AdLoader takeLoader(NetRequest loadRequest) {
        // The request's url is the loaderSets key. isRetryable, held as augmented, stops markUsed
        // from being called on the returned loader; isCacheable, held as fetching, turns on the
        // freshness skip; isSigned, held as persistent, turns off the idle skip in test mode.
        // ConcurrentHashMap rejects a null key, so a request without a url throws here rather than
        // returning null.
        String adPosKey = loadRequest.getUrl();
        boolean augmented = loadRequest.isRetryable();
        String tag = loadRequest.getTag();
        String body = loadRequest.getBody();
        // postedLoader only changes which skipped loaders get a load-start report, never which
        // loader is returned.
        AdLoader postedLoader = loadRequest.getLoader();
        final boolean fetching = loadRequest.isCacheable();
        final boolean persistent = loadRequest.isSigned();

        // An unknown key returns null without creating an empty set for it.
        if (!loaderSets.containsKey(adPosKey)) {
            return null;
        }

        ConcurrentSkipListSet<AdExpiryChecker> set = loaderSets.get(adPosKey);
        if (set != null && !set.isEmpty()) {

            // 在获取前，先检查集合并移除不再有效的加载器
            pruneExpired(set);
            // pruneExpired can remove every entry, and in that case it has already called
            // onLimitChanged, so this path only returns null.
            if (set.isEmpty()) {
                return null;
            }

            boolean needCheck = false;
            // Tag and body filtering applies only when the key starts with the decoded prefix and
            // the request tag is on the config whitelist; otherwise every loader in the set counts
            // as a match.
            if (adPosKey.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) && AdConfigManager.getInstance().isInWhitelist(tag)) {
                needCheck = true;
            }

            // ConcurrentSkipListSet iterators are weakly consistent and support remove, so entries
            // can be dropped mid-loop and other threads may add or remove entries without a
            // ConcurrentModificationException. Iteration follows the set's sort order.
            Iterator<AdExpiryChecker> iterator = set.iterator();
            int positionIndex = -1;
            boolean removedAny = false;
            // 指定的加载器被跳过时为true
            boolean postedSkipped = false;
            while (iterator.hasNext()) {
                AdExpiryChecker one = iterator.next();
                AdLoader adLoader = one.loader;
                // Updated before the match test, so after the loop positionIndex holds the index
                // of the last loader visited, matched or not, and that is the value onLimitChanged
                // receives.
                positionIndex = adLoader.getPositionIndex();
                //tag/body匹配
                boolean match = false;
                if (!needCheck) {
                    match = true;
                } else {
                    if (!TextUtils.isEmpty(adLoader.getTag()) && adLoader.getTag().equals(tag)) {
                        match = true;
                    } else if (!TextUtils.isEmpty(adLoader.getBody()) && adLoader.getBody().equals(body)) {
                        match = true;
                    }
                }

                // A non-matching loader stays in the set, and by continuing here it does not set
                // removedAny.
                if (!match) {
                    continue;
                }

                // pruneExpired ran just before this loop, so this branch catches loaders that
                // expired since that pass.
                if (one.isExpired()) {
                    if (AdSdkManager.isDebug()) {
                        if (augmented) {
                            AppLog.info(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + (adLoader.getPositionConfig() == null ? "" : adLoader.getPositionConfig().getAdPosKey()) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else {
                            AppLog.info(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + (adLoader.getPositionConfig() == null ? "" : adLoader.getPositionConfig().getAdPosKey()) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    // State 1 is the code reported for an expired loader and state 2 the one for a
                    // destroyed loader, the same codes pruneExpired uses.
                    reportLoaderState(adLoader, 1);
                    iterator.remove();
                    // Unlike pruneExpired, no fallback loader is looked up here, so
                    // handleLoaderDiscarded gets a null candidate.
                    handleLoaderDiscarded(adLoader, null);
                } else if (!adLoader.isDestroyed()) {
                    AppLog.info(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + tag + StringDecoder.decode(new byte[]{}, new byte[]{}) + body);
                    // In test mode, an idle loader (state 0 and not loading) is passed over unless
                    // the request is signed. It stays in the set, and continue keeps it from
                    // counting as a removal.
                    if (!persistent && isTestMode() && isEligibleIdle(adLoader)) {
                        AppLog.info(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{}) + (adLoader.getPositionConfig() == null ? "" : adLoader.getPositionConfig().getAdPosKey()) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        continue;
                    }

                    // When the request carries a tag or body, selectBestLoader may return a
                    // different equal-priced checker from the same set, so loader can differ from
                    // adLoader; every later check and the return use loader.
                    AdLoader loader = selectBestLoader(loadRequest, one, set).loader;

                    // With fetching on, a loader that AdLoaderPolicy reports as fresh is not
                    // handed out: it stays in the set, AdStatReporter.reportAdLoadStart is called
                    // for it, and the loop moves on. The request's own posted loader is the
                    // exception and is only flagged in postedSkipped, so that its report is sent
                    // later if a different loader is returned.
                    if (fetching && AdLoaderPolicy.isFresh(loader)) {
                        AppLog.debug(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPositionIndex() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdName() + StringDecoder.decode(new byte[]{}, new byte[]{}));

                        if (postedLoader != null && loader == postedLoader) {
                            postedSkipped = true;
                            continue;
                        }
                        AdStatReporter.reportAdLoadStart(loader.getEventRecord(), 1);
                        continue;
                    }

                    // 之前跳过的指定加载器最终未被返回时，为其上报
                    if (postedSkipped && loader != postedLoader) {
                        // postedSkipped is set only when postedLoader is non-null and was the
                        // chosen loader, so postedLoader cannot be null here. The report covers
                        // the posted loader that was passed over for freshness.
                        AdStatReporter.reportAdLoadStart(postedLoader.getEventRecord(), 1);
                    }

                    if (AdSdkManager.isDebug()) {
                        if (augmented) {
                            AppLog.info(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + (loader.getPositionConfig() == null ? "" : loader.getPositionConfig().getAdPosKey()) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else {
                            AppLog.info(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + (loader.getPositionConfig() == null ? "" : loader.getPositionConfig().getAdPosKey()) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                    if (AdSdkManager.isDebug()) {
                        AppLog.info(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + set.toString());
                    }
                    // A retryable request takes the loader without marking it used. Either way the
                    // checker stays in the set, because this method removes only expired or
                    // destroyed entries.
                    if (!augmented) {
                        loader.markUsed();
                    }
                    // The event record price is reset to -1.0 before any loader is returned, as
                    // takeLoaders also does for each loader it collects.
                    loader.getEventRecord().setPrice(-1.0);
                    return loader;
                } else {
                    if (AdSdkManager.isDebug()) {
                        if (augmented) {
                            AppLog.info(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + (adLoader.getPositionConfig() == null ? "" : adLoader.getPositionConfig().getAdPosKey()) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else {
                            AppLog.info(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + (adLoader.getPositionConfig() == null ? "" : adLoader.getPositionConfig().getAdPosKey()) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    // A destroyed loader is reported and removed but not passed to
                    // handleLoaderDiscarded, the same as in pruneExpired.
                    reportLoaderState(adLoader, 2);
                    iterator.remove();
                }
                // Only the expired and destroyed branches reach this line; every other path
                // continues or returns first.
                removedAny = true;
            }

            // onLimitChanged fires only when this call removed something and the set ended empty.
            // It receives the index of the last loader visited.
            if (removedAny && set.size() == 0) {
                onLimitChanged(positionIndex);
            }
        }

        // Reached when no matching live loader could be handed out, including when every candidate
        // was idle, fresh or filtered out.
        return null;
    }

    /**
     * Builds one log line with the request key, tag and body, followed by each candidate's tag,
     * body, name, source id, ecpm and load time in the list's ranked order.
     */
    private void logLoaderList(List<AdExpiryChecker> list, String adPosKey, String tag, String body) {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(adPosKey);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(tag);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(body);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.CHINA);
        for (AdExpiryChecker adCheck : list) {
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            builder.append(adCheck.loader.getTag());
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            builder.append(adCheck.loader.getBody());
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            builder.append(adCheck.loader.getName());
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            builder.append(adCheck.loader.getSourceInfo().getId());
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            builder.append(adCheck.loader.getEcpm());
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            builder.append(adCheck.getLoadTime());
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppLog.info(this.tag, builder.toString());
    }

    // 在相关广告位的集合中找出首位ecpm最高的加载器
    private AdExpiryChecker findFallbackLoader(AdExpiryChecker loaderCheck) {
        // Up to three keys are searched: a decoded prefix plus the config type id, a decoded
        // prefix plus the load count string, and the config's own adPosKey. Without a position
        // config all three stay empty strings.
        AdPositionConfig config = loaderCheck.loader.getPositionConfig();
        String currentAdPosKey = "";
        String typeKey = config != null
                ? StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderCheck.loader.getPositionConfig().getTypeId()
                : "";
        String loadCntKey = loaderCheck.loader.getPositionConfig() != null
                ? StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderCheck.loader.getPositionConfig().getLoadCountString()
                : "";
        if (loaderCheck.loader.getPositionConfig() != null) {
            currentAdPosKey = loaderCheck.loader.getPositionConfig().getAdPosKey();
        }
        AdExpiryChecker current = null;
        try {
            // Each set whose key equals one of the three is judged by the ecpm of its first
            // element. The first non-empty match seeds current, and a later one replaces it only
            // with a strictly higher ecpm. Example: first elements with ecpm 3.0, 5.0 and 5.0
            // yield the first 5.0 met. ConcurrentHashMap key order is unspecified, so ties depend
            // on that order.
            for (String key : loaderSets.keySet()) {
                if (!key.equals(typeKey) && !key.equals(loadCntKey) && !key.equals(currentAdPosKey)) {
                    continue;
                }
                ConcurrentSkipListSet<AdExpiryChecker> loaderSet = loaderSets.get(key);
                if (loaderSet != null && loaderSet.size() != 0) {
                    if (current == null) {
                        current = loaderSet.first();
                        continue;
                    }
                    if (current.loader.getEcpm() < loaderSet.first().loader.getEcpm()) {
                        current = loaderSet.first();
                    }
                }
            }
        } catch (NoSuchElementException e) {
        }
        return current;
    }

    /**
     * Returns current unchanged unless the request has a tag or body. In that case it gathers live
     * loaders in the set that share current's exact price and returns the one ranked first by tag,
     * body and load time.
     */
    private AdExpiryChecker selectBestLoader(NetRequest loadRequest, AdExpiryChecker current, ConcurrentSkipListSet<AdExpiryChecker> set) {
        AdExpiryChecker result = current;
        String adPosKey = loadRequest.getUrl();
        String tag = loadRequest.getTag();
        String body = loadRequest.getBody();
        final boolean persistent = loadRequest.isSigned();
        final boolean fetching = loadRequest.isCacheable();

        // Requests with neither tag nor body skip the search, so takeLoader and takeLoaders keep
        // the loader they found themselves.
        if (!TextUtils.isEmpty(tag) || !TextUtils.isEmpty(body)) {
            // 收集与当前加载器价格相同的可用加载器
            List<AdExpiryChecker> list = new ArrayList<>();
            // Prices are compared with exact double equality, so 2.5 and 2.5 are grouped together
            // while 2.5 and 2.49 are not.
            double cpm = current.loader.getPrice();

            // Candidates leave out current itself, expired and destroyed entries, idle loaders in
            // test mode for unsigned requests, and fresh loaders when fetching. The loop breaks at
            // the first remaining loader whose price differs, so equal-priced loaders that come
            // after it in set order are never gathered.
            for (AdExpiryChecker one : set) {
                AdLoader loader = one.loader;
                if (loader != null && !one.isExpired() && !loader.isDestroyed() && one != current) {
                    // Idle loaders are only logged and skipped; unlike a price mismatch, they do
                    // not end the loop.
                    if (!persistent && isTestMode() && isEligibleIdle(loader)) {
                        AppLog.info(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + (loader.getPositionConfig() == null ? "" : loader.getPositionConfig().getAdPosKey()) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else if (!fetching || !AdLoaderPolicy.isFresh(loader)) {
                        if (cpm != loader.getPrice()) {
                            break;
                        }
                        // current is added once, at the head, when the first peer is found, so the
                        // list is either empty or holds at least two entries.
                        if (list.size() == 0) {
                            list.add(current);
                        }
                        list.add(one);
                    }
                }
            }

            if (list.size() > 0) {
                // 排序优先级：tag > body > 时间戳
                Collections.sort(list, (o1, o2) -> {
                    boolean tagMatch1 = ((o1.loader.getTag() != null) && o1.loader.getTag().equals(tag));
                    boolean tagMatch2 = ((o2.loader.getTag() != null) && o2.loader.getTag().equals(tag));

                    boolean bodyMatch1 = ((o1.loader.getBody() != null) && o1.loader.getBody().equals(body));
                    boolean bodyMatch2 = ((o2.loader.getBody() != null) && o2.loader.getBody().equals(body));

                    if (tagMatch1 && tagMatch2) {
                        return (o1.getLoadTime() < o2.getLoadTime()) ? -1 : 1;
                    } else if (tagMatch1) {
                        return -1;
                    } else if (tagMatch2) {
                        return 1;
                    }

                    if (bodyMatch1 && bodyMatch2) {
                        return (o1.getLoadTime() < o2.getLoadTime()) ? -1 : 1;
                    } else if (bodyMatch1) {
                        return -1;
                    } else if (bodyMatch2) {
                        return 1;
                    }
                    return (o1.getLoadTime() < o2.getLoadTime()) ? -1 : 1;
                });
                // Logs the whole ranked list before its head is taken.
                logLoaderList(list, adPosKey, tag, body);
                // The head can be current itself, in which case the caller keeps the loader it
                // found.
                result = list.get(0);
                AppLog.info(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + result.loader.getTag() + StringDecoder.decode(new byte[]{}, new byte[]{}) + result.loader.getName());
                return result;
            }
            // No equal-priced peer was found, so current is returned as it was.
            AppLog.info(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + current.loader.getName());
            return result;
        }

        return result;
    }

    /**
     * 最多取出两个加载器
     */
    public AdLoader[] takeLoaders(NetRequest loadRequest) {
        // Uses the same request fields as takeLoader: the url is the key, isRetryable suppresses
        // markUsed, isCacheable turns on the freshness skip, and getLoader names a loader that
        // gets no load-start report when skipped. Unlike takeLoader, isSigned is not read, so no
        // idle loader is skipped.
        String adPosKey = loadRequest.getUrl();
        boolean preload = loadRequest.isRetryable();
        String tag = loadRequest.getTag();
        String body = loadRequest.getBody();
        AdLoader preLoader = loadRequest.getLoader();
        final boolean enableCacheCheck = loadRequest.isCacheable();
        // The returned array always has two slots. Unfilled slots stay null, and every early
        // return gives an array of two nulls rather than null.
        AdLoader[] loaders = new AdLoader[2];

        if (!loaderSets.containsKey(adPosKey)) {
            return loaders;
        }

        ConcurrentSkipListSet<AdExpiryChecker> set = loaderSets.get(adPosKey);
        // current tracks the checker of the last loader collected, which selectBestLoader later
        // uses for its reference price.
        AdExpiryChecker current = null;
        int maxLoaderCount = 0;
        if (set == null || set.isEmpty()) {
            return loaders;
        }

        // Pruning may empty the set and call onLimitChanged; this method does not call
        // onLimitChanged itself.
        pruneExpired(set);

        if (set.isEmpty()) {
            return loaders;
        }

        Iterator<AdExpiryChecker> it = set.iterator();

        AppLog.info(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}));

        boolean needCheck = false;
        // Same filter rule as takeLoader: tag or body matching applies only to keys with the
        // decoded prefix and a whitelisted request tag.
        if (adPosKey.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (AdConfigManager.getInstance().isInWhitelist(tag)) {
                needCheck = true;
            }
        }

        // The loop stops as soon as two loaders are collected, so later entries are neither
        // checked nor removed.
        for (; it.hasNext() && maxLoaderCount < 2; ) {
            AppLog.info(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + maxLoaderCount);
            AdExpiryChecker adCheck = it.next();
            AdLoader loader = adCheck.loader;
            boolean match = false;
            //tag/body匹配
            if (!needCheck) {
                match = true;
            } else {
                if (!TextUtils.isEmpty(loader.getTag()) && loader.getTag().equals(tag)) {
                    match = true;
                } else if (!TextUtils.isEmpty(loader.getBody()) && loader.getBody().equals(body)) {
                    match = true;
                }
            }

            if (!match) {
                continue;
            }

            // Expired loaders are removed and discarded with no candidate, but unlike in
            // takeLoader there is no reportLoaderState call. Destroyed loaders below are likewise
            // removed without a report.
            if (adCheck.isExpired()) {
                if (AdSdkManager.isDebug()) {
                    if (preload) {
                        AppLog.info(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + (loader.getPositionConfig() == null ? "" : loader.getPositionConfig().getAdPosKey()) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else {
                        AppLog.info(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + (loader.getPositionConfig() == null ? "" : loader.getPositionConfig().getAdPosKey()) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                it.remove();
                handleLoaderDiscarded(loader, null);
            } else if (loader.isDestroyed()) {
                if (AdSdkManager.isDebug()) {
                    if (preload) {
                        AppLog.info(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + (loader.getPositionConfig() == null ? "" : loader.getPositionConfig().getAdPosKey()) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else {
                        AppLog.info(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + (loader.getPositionConfig() == null ? "" : loader.getPositionConfig().getAdPosKey()) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                it.remove();
            } else if (enableCacheCheck && AdLoaderPolicy.isFresh(loader)) {
                AppLog.debug(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPositionIndex() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A fresh loader stays in the set. It is reported as a load start unless it is the
                // request's own loader, which is only logged.
                if (preLoader != null && loader == preLoader) {
                    AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getTag() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    AdStatReporter.reportAdLoadStart(loader.getEventRecord(), 1);
                }
            } else {
                if (AdSdkManager.isDebug()) {
                    if (preload) {
                        AppLog.info(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + (loader.getPositionConfig() == null ? "" : loader.getPositionConfig().getAdPosKey()) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else {
                        AppLog.info(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + (loader.getPositionConfig() == null ? "" : loader.getPositionConfig().getAdPosKey()) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
                if (AdSdkManager.isDebug()) {
                    AppLog.info(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + set.toString());
                }
                // Each collected loader has its event record price reset to -1.0 and is placed in
                // set order, so slot 0 holds the first eligible entry.
                loader.getEventRecord().setPrice(-1.0);

                loaders[maxLoaderCount] = loader;
                current = adCheck;
                maxLoaderCount++;
            }
        }

        // With a tag or body, selectBestLoader searches the peers priced like the last collected
        // loader, and its choice is merged into the result.
        if (maxLoaderCount > 0 && (!TextUtils.isEmpty(tag) || !TextUtils.isEmpty(body))) {
            AdLoader loader = selectBestLoader(loadRequest, current, set).loader;

            // Example with two collected loaders A and B and a choice X. If X is neither and A and
            // B share a price, the result is X, A and B is dropped. If X is neither and their
            // prices differ, B is replaced, giving A, X. If X is B and the prices match, the pair
            // is swapped to B, A. If X is A, the order stays.
            if (maxLoaderCount == 2) {
                AdLoader adLoader1 = loaders[0];
                AdLoader adLoader2 = loaders[1];
                if (loader != adLoader1 && loader != adLoader2) {
                    if (adLoader1.getPrice() == adLoader2.getPrice()) {
                        loaders[0] = loader;
                        loaders[1] = adLoader1;
                    } else {
                        loaders[1] = loader;
                    }
                } else {
                    // 价格相同且选中的是第二个时，交换两者顺序
                    if ((adLoader1.getPrice() == adLoader2.getPrice())
                            && adLoader2 == loader) {
                        AdLoader tmp = loaders[0];
                        loaders[0] = loaders[1];
                        loaders[1] = tmp;
                    }
                }
            } else {
                // With one loader collected, slot 0 is replaced by the choice, which may be the
                // same loader.
                loaders[0] = loader;
            }
        }

        // markUsed runs after the reordering, so it marks exactly the loaders returned, including
        // any that selectBestLoader brought in. All of them stay in the set.
        if (!preload) {
            for (int i = 0; i < loaders.length; i++) {
                AdLoader a = loaders[i];
                if (a != null) {
                    a.markUsed();
                }
            }
        }

        return loaders;
    }

    /**
     * Returns the first loader in set order that is neither expired nor destroyed, has the given
     * ad name and passes isReadyForMode. Unlike the take methods, it prunes nothing and marks
     * nothing. A null name, an unknown key or no match gives null.
     */
    public AdLoader findLoaderByType(String adPosKey, String adName, int adloaderFullStatus) {
        if (adName == null) {
            return null;
        }

        if (!loaderSets.containsKey(adPosKey)) {
            return null;
        }

        ConcurrentSkipListSet<AdExpiryChecker> set = loaderSets.get(adPosKey);
        if (set == null) {
            return null;
        }

        for (AdExpiryChecker adCheck : set) {
            if (!adCheck.isExpired()) {
                AdLoader cur = adCheck.loader;
                if (cur != null && !cur.isDestroyed()) {
                    if (adName.equals(cur.getAdName())) {

                        if (isReadyForMode(cur, adloaderFullStatus)) {
                            return cur;
                        }

                    }
                }
            }
        }
        return null;
    }

    /**
     * Mode 1 accepts a loader that is loaded or shown; any other mode value accepts only one that
     * is neither. Example: a loaded loader passes mode 1 and fails mode 0.
     */
    private boolean isReadyForMode(AdLoader loader, int mode) {
        boolean verify = false;
        if (mode == 1) {
            if (loader.isLoaded() || loader.isShown()) {
                verify = true;
            }
        } else {
            if (!loader.isLoaded() && !loader.isShown()) {
                verify = true;
            }
        }

        return verify;
    }

    /**
     * A null side yields the other. Otherwise first wins ties, and if either ecpm is NaN the >=
     * test fails, so second is returned.
     */
    private AdLoader pickHigherEcpm(AdLoader first, AdLoader second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        return !(first.getEcpm() >= second.getEcpm()) ? second : first;
    }

    /**
     * Passes includePaid as false, so nothing is pruned. The result is the set held in the map,
     * not a copy, or null for an unknown key.
     */
    public Set<AdExpiryChecker> getLoaders(String key) {
        return this.getLoaderSet(key, false);
    }

    /**
     * Merges with no discard set, so destroyed loaders are added as well, and moveLoaders empties
     * the given set afterwards.
     */
    public void putLoaders(String adPosKey, Set<AdExpiryChecker> loaders) {
        this.moveLoaders(adPosKey, loaders, null);
    }

    /**
     *
     * @param adPosKey 广告位key
     * @param adLoader 被加入的加载器
     */
    public void addLoader2(String adPosKey, AdLoader adLoader) {

        // A null loader is ignored. Inactive or destroyed loaders are rejected below with only a
        // debug log.
        if (adLoader == null) {
            return;
        }

        if (!adLoader.isActive()) {
            if (AdSdkManager.isDebug()) {
                AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + (adLoader.getPositionConfig() != null ? adLoader.getPositionConfig().getAdPosKey() : "") + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        if (adLoader.isDestroyed()) {
            if (AdSdkManager.isDebug()) {
                AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + (adLoader.getPositionConfig() != null ? adLoader.getPositionConfig().getAdPosKey() : "") + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // 为true时加入后需要整理集合
        boolean recycle = true;

        // The controller flags are checked in order. Show flag or pending releases the loader and
        // still trims. Otherwise isFlag64Set resets the loader and skips trimming, and failing
        // that hasFilter retains it and skips trimming. With no controller, or none of these
        // flags, the set is trimmed.
        AdPositionController config2 = adLoader.getPositionController();
        if (config2 != null) {
            if (config2.isShowFlagSet() || config2.isPending()) {
                adLoader.release();
            }
            else {
                if (config2.isFlag64Set())
                {
                    adLoader.reset();
                    recycle = false;
                }
                else if(config2.hasFilter()) {
                    adLoader.retain();
                    recycle = false;
                }
            }
        }

        // The set stores the loader returned by getCacheLoader, while the flag checks, trimming
        // and position start use adLoader itself.
        AdLoader newLoader = adLoader.getCacheLoader();

        ConcurrentSkipListSet<AdExpiryChecker> set;
        // ConcurrentHashMap holds no null values, so a null here only means another thread removed
        // the key after containsKey; the fresh set is then stored by the put further down. A null
        // adPosKey makes containsKey throw.
        if (loaderSets.containsKey(adPosKey)){
            set = loaderSets.get(adPosKey);
            if (set == null) {
                set = new ConcurrentSkipListSet<AdExpiryChecker>();
            }
        }
        else{
            set = new ConcurrentSkipListSet<AdExpiryChecker>();
            loaderSets.put(adPosKey,set);
        }

        // Membership in a ConcurrentSkipListSet is decided by ordering, so a checker that compares
        // equal to an existing element is not added.
        set.add(AdExpiryChecker.createNow(newLoader));


        if(AdSdkManager.isDebug()) {
            AppLog.info(tag,StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + newLoader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{})+newLoader.getPrice() +StringDecoder.decode(new byte[]{}, new byte[]{})+(newLoader.getPositionConfig() != null ? newLoader.getPositionConfig().getAdPosKey() : "") +StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // trimLoaders gets adLoader as cur, and its position controller decides which overflow
        // loaders are spared.
        if (recycle) {
            trimLoaders(set, adLoader);
        }

        // 设置位置
        int lastFull;
        // Positions start at 1 when the controller is initialised and the loader has an owner, and
        // at 0 otherwise. Example: three entries starting at 1 get positions 1, 2 and 3 in set
        // order.
        if (config2 != null && config2.isInitialized() && adLoader.getOwner() != null) {
            lastFull = 1;
        } else {
            lastFull = 0;
        }
        assignPositions(set, lastFull);

        // Stores the set again. This installs a set created above because the mapped one vanished,
        // and replaces any set another thread put under this key in the meantime.
        loaderSets.put(adPosKey, set);

        if (AdSdkManager.isDebug()) {
            AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + set.toString());
        }
    }

    /**
     * A null loader is skipped. When the loader has an ad unit id, the event record's last tag is
     * set to describeSet of that id, which lists the set stored under that id as a key in this
     * pool. The event is then reported with the given state.
     */
    private void reportLoaderState(AdLoader adLoader, int state) {
        if (adLoader == null) {
            return;
        }
        AdPositionConfig ctx = adLoader.getEventRecord();

        String adunitid = null;
        if (adLoader.getPositionConfig() != null) {
            adunitid = adLoader.getPositionConfig().getAdUnitId();
        }

        if (!TextUtils.isEmpty(adunitid)) {
            ctx.setLastTag(describeSet(adunitid));
        }

        AdStatReporter.reportAdEvent(ctx, adunitid, state, adLoader.getName());
    }

    /**
     * Lists the names of the loaders in the key's set in set order, each followed by a decoded
     * string. For an unknown key, only the leading string is returned.
     */
    public String describeSet(String key) {
        StringBuilder builder = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ConcurrentSkipListSet<AdExpiryChecker> set = loaderSets.get(key);
        if (set != null) {
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            builder.append(key);
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (AdExpiryChecker adCheck : set) {
                builder.append(adCheck.loader.getName());
                builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return builder.toString();
    }

    /**
     * Dumps every set whose key does not start with the decoded prefix, one per line followed by a
     * blank line. dumpPrefixedLoaders covers exactly the other keys.
     */
    public String dumpLoaders() {
        StringBuffer buffer = new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (String key : loaderSets.keySet()) {
            if (key.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                continue;
            }
            ConcurrentSkipListSet<AdExpiryChecker> set = loaderSets.get(key);
            if (set != null) {
                buffer.append(key);
                buffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                buffer.append(set.toString());
                buffer.append("\n");
                buffer.append("\n");
            }
        }
        return buffer.toString();
    }

    /**
     * The complement of dumpLoaders: only keys that start with the decoded prefix are printed.
     */
    public String dumpPrefixedLoaders() {
        StringBuffer buffer = new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (String key : loaderSets.keySet()) {
            if (key.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                ConcurrentSkipListSet<AdExpiryChecker> set = loaderSets.get(key);
                if (set != null) {
                    buffer.append(key);
                    buffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    buffer.append(set.toString());
                    buffer.append("\n");
                    buffer.append("\n");
                }
            }
        }
        return buffer.toString();
    }

    /**
     * 集合数量超过上限时，按ecpm和时间保留加载器，丢弃多余的
     *
     * @param set 加载器集合
     * @param cur 当前加载器，为null时取集合首位
     */
    private void trimLoaders(ConcurrentSkipListSet<AdExpiryChecker> set, AdLoader cur) {

        // When closed is set, no trimming happens at all.
        if (closed) {
            return;
        }

        if (set == null || set.size() < 1) {
            return;
        }

        // Without cur, the loader of the set's first element stands in, and its position
        // controller decides which overflow loaders are spared.
        if (cur == null) {
            cur = set.first().loader;
        }

        // The cap is the config retry count, and trimming starts only when the set is strictly
        // larger. Example: with a cap of 3, a set of 3 is left alone and a set of 4 is trimmed.
        final int retryCount = AdConfigManager.getInstance().getRetryCount();

        if (set.size() > retryCount) {
            final int maxSize = retryCount;
            final ConcurrentSkipListSet<AdExpiryChecker> subSet = new ConcurrentSkipListSet<>();
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + (maxSize) + StringDecoder.decode(new byte[]{}, new byte[]{}) + set.size());

            // The first element is captured before any removal and passed as the candidate to
            // handleLoaderDiscarded for each loader dropped here.
            AdExpiryChecker floor = set.first();
            List<AdExpiryChecker> sortedList = new ArrayList<>();
            // Non-persistent loaders are kept. Persistent expired ones are removed and discarded
            // at once. Persistent ones in state 0 that are not destroyed become ranked candidates.
            // Every other persistent loader is kept.
            for (AdExpiryChecker one : set) {
                AdLoader adLoader = one.loader;
                if (!adLoader.isPersistent()) {
                    subSet.add(one);
                }
                else if (one.isExpired()) {
                    boolean v = set.remove(one);
                    AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getTag() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{}) + v + StringDecoder.decode(new byte[]{}, new byte[]{}) + Integer.toHexString(one.hashCode()));
                    handleLoaderDiscarded(adLoader, floor.loader);
                } else if (adLoader.getState() == 0 && !adLoader.isDestroyed()) {
                    sortedList.add(one);
                } else {
                    subSet.add(one);
                }
            }

            // Ranks higher ecpm first and, at equal ecpm, larger load time first; the comparator
            // never returns 0. Example: (ecpm 5, time 100), (ecpm 3, time 300) and (ecpm 5, time
            // 200) sort to 5@200, 5@100, 3@300.
            Collections.sort(sortedList, (lhs, rhs) -> (lhs.loader.getEcpm() > rhs.loader.getEcpm()) ? -1
                    : ((lhs.loader.getEcpm() < rhs.loader.getEcpm()) ? 1
                    : (lhs.getLoadTime() <= rhs.getLoadTime() ? 1 : -1)));//价格是第一指标，加载时间是第二指标。
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + sortedList.size());
            // Only ranked candidates count toward the cap, so loaders kept from the other groups
            // can leave the set larger than retryCount. Candidates within the cap are kept, and
            // those beyond it are examined one by one.
            if (sortedList.size() > retryCount) {
                int number = 0;
                for (Iterator<AdExpiryChecker> target = sortedList.iterator(); target.hasNext(); ) {
                    AdExpiryChecker check = target.next();
                    number++;
                    if (number <= retryCount) {
                        subSet.add(check);
                    } else {
                        AdLoader adLoader = check.loader;

                        // An overflow loader survives if cur's position controller accepts it, if
                        // its own backup config accepts it, or if it still has retries left. Only
                        // when all three fail is it removed and discarded.
                        boolean accepted = cur.getPositionController() != null && cur.getPositionController().isLoaderAccepted(adLoader);
                        boolean backupAccepted = adLoader.getBackupConfig() != null && adLoader.getBackupConfig().isLoaderAccepted(adLoader);

                        if (!accepted && !backupAccepted && adLoader.getRemainingRetry() <= 0) {

                            boolean y = set.remove(check);
                            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getTag() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{}) + y + StringDecoder.decode(new byte[]{}, new byte[]{}) + Integer.toHexString(check.hashCode()));
                            handleLoaderDiscarded(adLoader, floor.loader);
                        } else {
                            subSet.add(check);
                            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getTag() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{}) + Integer.toHexString(check.hashCode()));
                        }
                    }
                }
            } else {
                subSet.addAll(sortedList);
            }

            // The set is cleared and refilled from subSet only when subSet is non-empty and the
            // sizes differ. clear and addAll run as two separate steps, not one atomic swap.
            if (subSet.size() > 0 && subSet.size() != set.size()) {
                set.clear();
                set.addAll(subSet);
            }

            // In debug builds, logs each remaining entry with its tag, name, checker hash, whether
            // its state is 0, SystemClock.elapsedRealtime minus its load time divided by 1000, and
            // its ecpm.
            if (AdSdkManager.isDebug()) {
                for (Iterator<AdExpiryChecker> iter = set.iterator(); iter.hasNext(); ) {
                    AdExpiryChecker adCheck = iter.next();
                    AdLoader adLoader = adCheck.loader;

                    AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), new StringBuilder()
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adLoader.getTag())
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adLoader.getName())
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .append(Integer.toHexString(adCheck.hashCode()))
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .append(adLoader.getState() == 0)
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .append((SystemClock.elapsedRealtime() - adCheck.getLoadTime()) / 1000L)
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adLoader.getEcpm())
                            .toString());
                }
            }
        }
    }

    /**
     * A null key is ignored. The set is emptied in place and the key stays mapped, so any holder
     * of the set sees it empty. No loader is reported or discarded, and onLimitChanged is not
     * called.
     */
    public void clearKey(String adPoskey) {
        if (adPoskey == null) {
            return;
        }
        AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{})+adPoskey +StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (loaderSets.containsKey(adPoskey)) {
            Set<AdExpiryChecker> loaderSet = loaderSets.get(adPoskey);
            if (loaderSet == null) {
                return;
            }
            loaderSet.clear();
            if(AdSdkManager.isDebug())
            {
                AppLog.info(tag,StringDecoder.decode(new byte[]{}, new byte[]{}) + adPoskey + StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderSet.toString());
            }
        }
    }

    /**
     * 移除单个加载器
     *
     * @param adPosKey
     * @param adLoader
     */
    public void removeLoader(String adPosKey, AdLoader adLoader) {
        // The key is logged before the null check, and a null key then returns.
        AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey);
        if (adPosKey == null) {
            return;
        }
        if (loaderSets.containsKey(adPosKey)) {
            // Non-null unless another thread removed the key after containsKey.
            ConcurrentSkipListSet<AdExpiryChecker> set = loaderSets.get(adPosKey);
            if (AdSdkManager.isDebug()) {
                AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + set.toString());
            }

            if (set.isEmpty()) {
                return;
            }

            // Removal follows the set's ordering, not identity: a new checker is built for the
            // loader, and only an element that compares equal to it is removed.
            AdExpiryChecker pw = AdExpiryChecker.createNow(adLoader);
            boolean removed = set.remove(pw);
            AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + removed);
            if (removed) {
                AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + (adLoader.getPositionConfig() == null ? "" : adLoader.getPositionConfig().getAdPosKey()) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (AdSdkManager.isDebug()) {
                    AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) +set.toString());
                }
            } else {
                // 按对象相等未能移除时，按加载器引用查找移除
                removeFromSet(adPosKey, set, pw);
                // After removeFromSet the map holds a new set object, so the debug log reads it
                // from loaderSets rather than from set.
                if (AdSdkManager.isDebug()) {
                    AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderSets.get(adPosKey).toString());
                }
            }

        }
    }

    /**
     * 移除加载器
     *
     * @param adPosKey
     * @param adCheck
     */
    private void removeFromSet(String adPosKey, ConcurrentSkipListSet<AdExpiryChecker> set, AdExpiryChecker adCheck) {
        if (adCheck == null) {
            return;
        }
        AppLog.warn(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adCheck.loader.getName());
        // 手动查找元素
        ArrayList<AdExpiryChecker> adCheckList = new ArrayList<>(set);
        AdExpiryChecker ac = null;
        for (Iterator<AdExpiryChecker> iterator = adCheckList.iterator(); iterator.hasNext(); ) {
            AdExpiryChecker ac2 = iterator.next();
            if (ac2.loader == adCheck.loader) {
                ac = ac2;
                break;
            }
        }
        if (ac != null) {
            adCheckList.remove(ac);
        }

        // A new set replaces the old object in the map even when nothing matched. References to
        // the old set obtained earlier, for example from getLoaderSet, no longer reflect later
        // changes.
        loaderSets.put(adPosKey, new ConcurrentSkipListSet<AdExpiryChecker>(adCheckList));
    }

    /**
     * 合并加载器
     */
    public void moveLoaders(String adPosKey, Set<AdExpiryChecker> checks, Set<AdExpiryChecker> discardLoaders) {
        AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null or empty input returns without touching the pool or clearing checks.
        if (checks == null || checks.isEmpty()) {
            AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // When the caller passes discardLoaders, destroyed checkers from checks are added to it,
        // so the caller's set is also filled as an output.
        for (AdExpiryChecker check : checks) {
            if (check != null && check.loader.isDestroyed() && discardLoaders != null) {
                discardLoaders.add(check);
            }
        }
        AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + checks.toString());
        ConcurrentSkipListSet<AdExpiryChecker> set;
        // Same get-or-create as in addLoader2, except that here a vanished set is replaced and
        // stored at once.
        if(loaderSets.containsKey(adPosKey))
        {
            set = loaderSets.get(adPosKey);
            if (set == null)
            {
                set = new ConcurrentSkipListSet<AdExpiryChecker>();
                loaderSets.put(adPosKey,set);
            }
        }else
        {
            set = new ConcurrentSkipListSet<AdExpiryChecker>();
            loaderSets.put(adPosKey,set);
        }
        // 已销毁的加载器不加入集合
        if (null != discardLoaders&&(discardLoaders.size() != 0)) {
            for (AdExpiryChecker check : checks) {
                if (!discardLoaders.contains(check)) {
                    set.add(check);
                } else {
                    AppLog.warn(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + check.loader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }else {
            set.addAll(checks);
        }

        // The first checker in checks' iteration order supplies cur for trimLoaders. Unlike
        // addLoader2, positions are not reassigned here.
        trimLoaders(set, checks.iterator().next().loader);
        AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + set.toString());
        // The caller's set is emptied, so it must be mutable.
        checks.clear();
        AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{})+adPosKey+StringDecoder.decode(new byte[]{}, new byte[]{})+checks.toString());
    }

    /**
     * 根据传入的参数判断加载器队列中是否有可使用的广告加载器
     *
     * @param adPosKey
     * @return
     */
    public boolean hasAnyLoader(String adPosKey) {
        // Outside test mode useAny is true, so any remaining entry counts; in test mode idle
        // loaders are ignored. tag and body are passed as null.
        return this.hasMatchingLoader(adPosKey, null, null, !this.isTestMode());
    }

    /**
     * Test mode means the config manager's isEnabled. The same check decides whether
     * handleLoaderDiscarded links loaders.
     */
    public boolean isTestMode() {
        AdConfigManager config = AdConfigManager.getInstance();
        return config.isEnabled();
    }

    /**
     * Idle means state 0 and not loading; a null loader is not idle.
     */
    public boolean isEligibleIdle(AdLoader loader) {
        return loader != null && (loader.getState() == 0 && !loader.isLoading());
    }

    /**
     * Unlike hasAnyLoader, the caller chooses useAny directly.
     */
    public boolean hasLoaderMatching(String adPosKey, boolean allStates) {
        return this.hasMatchingLoader(adPosKey, null, null, allStates);
    }

    public boolean hasLoaderFor(String adPosKey, String tag, String body) {
        return this.hasMatchingLoader(adPosKey, tag, body, !this.isTestMode());
    }

    /**
     * Prunes first, so counts exclude expired and destroyed entries. Example: loaders that are
     * idle in state 0, loading in state 0, and in state 2 count 3 with useAny and 2 without, since
     * only the idle one is left out.
     */
    public int countLoaders(String adPosKey, boolean useAny) {
        if (adPosKey == null) {
            return 0;
        }
        int total = 0;
        if (loaderSets.containsKey(adPosKey)) {
            ConcurrentSkipListSet<AdExpiryChecker> poolSet = loaderSets.get(adPosKey);
            if (poolSet != null && !poolSet.isEmpty()) {
                pruneExpired(poolSet);
            }
            if (poolSet != null) {
                for (AdExpiryChecker candidate : poolSet) {
                    AdLoader loader = candidate.loader;
                    if (loader == null) {
                        continue;
                    }

                    if (useAny) {
                        total++;
                    } else {
                        if (!isEligibleIdle(loader)) {
                            total++;
                        }
                    }
                }
            }
        }

        return total;
    }

    /**
     * After pruning there are three modes. With tag and body filtering on, the result is true if
     * any loader's tag or body equals the request's, skipping idle loaders unless useAny.
     * Otherwise, with useAny, any remaining entry counts. Otherwise a loader must have a state
     * above 0.
     */
    public boolean hasMatchingLoader(String adPosKey, String tag, String body, boolean useAny) {
        if (adPosKey == null) {
            return false;
        }

        boolean valid = false;
        if (loaderSets.containsKey(adPosKey)) {
            ConcurrentSkipListSet<AdExpiryChecker> pool = loaderSets.get(adPosKey);
            if (pool != null && !pool.isEmpty()) {
                pruneExpired(pool);
            }

            if (pool != null && !pool.isEmpty()) {
                boolean needCheck = false;
                if (adPosKey.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) && AdConfigManager.getInstance().isInWhitelist(tag)) {
                    needCheck = true;
                }

                if (needCheck) {
                    for (AdExpiryChecker checkItem : pool) {
                        AdLoader loader = checkItem.loader;
                        if (!useAny && isEligibleIdle(loader)) {
                            continue;
                        }
                        if (!TextUtils.isEmpty(loader.getTag()) && loader.getTag().equals(tag)) {
                            valid = true;
                            break;
                        }
                        if (!TextUtils.isEmpty(loader.getBody()) && loader.getBody().equals(body)) {
                            valid = true;
                            break;
                        }
                    }
                } else if (useAny) {
                    valid = true;
                } else {
                    // This path tests state > 0 rather than isEligibleIdle, so a state-0 loader
                    // that is still loading is counted by countLoaders but does not make this
                    // return true.
                    for (AdExpiryChecker checkItem : pool) {
                        if (checkItem.loader.getState() > 0) {
                            valid = true;
                            break;
                        }
                    }
                }
            }
        }

        return valid;
    }

    private void handleLoaderDiscarded(AdLoader discarded, AdLoader candidate) {
        AdConfigManager configManager = AdConfigManager.getInstance();
        // With the config disabled, the loader is only logged and the method returns, so nothing
        // is linked.
        if (!configManager.isEnabled()) {
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + discarded.getSourceInfo().getId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + discarded.getTag() + " " + discarded.getName() + " " + discarded.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + discarded.getTag() + " " + discarded.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Only a state-0 loader with a position config is linked to the candidate, and the
        // candidate may be null when the caller found no fallback.
        if (discarded != null && discarded.getState() == 0) {
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + discarded.getSourceInfo().getId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + discarded.getTag() + " " + discarded.getName() + " " + discarded.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (discarded.getPositionConfig() != null) {
                AdLoaderLinker.linkLoaders(discarded, candidate);
            } else {
                AppLog.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + discarded.getSourceInfo().getId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + discarded.getTag() + " " + discarded.getName() + " " + discarded.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }
        else {
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + discarded.getSourceInfo().getId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + discarded.getTag() + " " + discarded.getName() + " " + discarded.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * True when, after pruning, the key's set holds a loader with a state above 0. Null or unknown
     * keys give false.
     */
    private boolean hasPaidLoaders(String key) {
        if (key == null) {
            return false;
        }

        if (loaderSets.containsKey(key)) {
            ConcurrentSkipListSet<AdExpiryChecker> set = loaderSets.get(key);
            if (set != null && !set.isEmpty()) {
                pruneExpired(set);
            }

            List<AdExpiryChecker> list = new ArrayList<>();
            if (set != null) {
                for (AdExpiryChecker adCheck : set) {
                    AdLoader loader = adCheck.loader;
                    if (loader == null) {
                        continue;
                    }

                    if (loader.getState() > 0) {
                        list.add(adCheck);
                    }
                }
            }

            if (list.isEmpty()) {
                return false;
            }
            return true;
        }

        return false;
    }

    /**
     * 分配位置索引
     *
     * @param set      加载器集合
     * @param startIdx 起始位置
     */
    private void assignPositions(ConcurrentSkipListSet<AdExpiryChecker> set, int startIdx) {
        if (set == null) {
            return;
        }

        // Gives the loaders consecutive indices in set order, starting at startIdx.
        for (Iterator<AdExpiryChecker> iterator = set.iterator(); iterator.hasNext(); ) {
            AdExpiryChecker adCheck = iterator.next();
            adCheck.loader.setPosition(startIdx);
            startIdx++;
        }
    }

    /**
     * 清理过期和已销毁的加载器
     *
     * @param set 加载器集合
     */
    public void pruneExpired(ConcurrentSkipListSet<AdExpiryChecker> set) {
        if (set == null) {
            return;
        }

        boolean needToFixIndex = false;
        int idx = -1;
        // Removing through set.remove while iterating is allowed for this weakly consistent
        // iterator.
        for (AdExpiryChecker adCheck : set) {
            AdLoader loader = adCheck.loader;
            // idx ends as the index of the last loader visited, whether kept or removed.
            idx = loader.getPositionIndex();
            if (adCheck.isExpired()) {
                reportLoaderState(loader, 1);
                // The fallback search runs before the removal, so it scans the related sets while
                // this entry is still in its own set.
                AdExpiryChecker hv = findFallbackLoader(adCheck);
                boolean b = set.remove(adCheck);
                AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getTag() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{}) + b);
                handleLoaderDiscarded(adCheck.loader, hv != null ? hv.loader : null);
            } else {
                // A live loader is kept and does not set needToFixIndex.
                if (!loader.isDestroyed()) {
                    continue;
                }
                // A destroyed loader is reported with state 2 and removed, without
                // handleLoaderDiscarded.
                reportLoaderState(loader, 2);
                set.remove(adCheck);
            }
            needToFixIndex = true;
        }

        // onLimitChanged runs only if this pass removed something and left the set empty.
        if (needToFixIndex) {
            if (set.size() == 0) {
                onLimitChanged(idx);
            }
        }
    }

    /**
     * Empty here. takeLoader and pruneExpired call it with the position index of the last loader
     * visited whenever their removals leave a set empty.
     */
    public void onLimitChanged(int reachedLimit) {

    }

    /**
     * Returns ConcurrentHashMap's live values view, so sets added or replaced later show up in it,
     * and the sets it yields are the pool's own.
     */
    public Collection<? extends SortedSet<AdExpiryChecker>> getAllSets() {
        return loaderSets.values();
    }

    /**
     * Returns the pool's own set for the key, or null for a null or unknown key. includePaid only
     * controls whether a non-empty set is pruned first.
     */
    public Set<AdExpiryChecker> getLoaderSet(String adPosKey, boolean includePaid) {

        // The null check comes first because ConcurrentHashMap.containsKey throws on a null key.
        if (adPosKey == null) {
            return null;
        }

        if (!loaderSets.containsKey(adPosKey)) {
            return null;
        }

        ConcurrentSkipListSet<AdExpiryChecker> set = loaderSets.get(adPosKey);
        if (includePaid) {
            if (set != null && set.size() > 0) {
                pruneExpired(set);
            }
        }

        return set;
    }

    // The four shared pools, by the names their callers use.
    public static PositionAdLoaderCache getReporterFactory() {
        return Factories.getReporter();
    }

    public static AdTypeLoaderCache getTrackerFactory() {
        return Factories.getTracker();
    }

    public static AdPreloadManager getLoggerFactory() {
        return Factories.getLogger();
    }

    public static AdLoaderCacheManager getLogBuilderFactory() {
        return Factories.getBuilder();
    }
}
