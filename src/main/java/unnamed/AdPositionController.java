/*
 * Controls one ad position: it turns a position id into a loader chain, loads ads through it,
 * shows them, and reports each stage. Each request entry point clears the loadCount bitmask, sets
 * the bits for its mode and calls startRequest. startRequest checks readiness, the closed-position
 * list, request merging and the pooled loaders. When none of those settle the request, it fetches
 * the position config, and the nested AdLoadCallback builds a chain with startBidding and
 * schedules startLoad on mainHandler. Showing goes through showInternal or load, and the
 * CompositeAdListener built in addObserver forwards events and caches unshown loaders. State
 * shared across these paths lives in loadCount, adNodeHead, cancelFlag, aborted and the per-key
 * PlaybackState map loaderCache.
 */
package unnamed;
import android.content.Context;
import android.os.Handler;
import androidx.annotation.NonNull;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import android.app.Activity;
import android.os.SystemClock;
import com.blankj.utilcode.util.ToastUtils;
import android.text.TextUtils;
import android.widget.Toast;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

// 广告位控制器：为广告位挑选加载器并调度加载
public class AdPositionController {


    /**
     * Mode bits stored in loadCount. FLAG_1 is set only by init and tested by isInitialized, which
     * turns on request merging and the channel-loader path in startRequest, and the loader path in
     * AdLoadCallback.onLoaded.
     */
    private static final int FLAG_1 = 1;

    /**
     * Bit 1, value 2. requestLoad, requestLoadCached, requestLoadFull and requestLoadDeferred add
     * it as the literal 2, and resetAndLoad adds it as FLAG_2. isLoadRequested tests the same bit.
     */
    private static final int FLAG_2 = 1 << 1;

    /**
     * Set by setPositionConfig. Both isFlag4Set and isBiddingFlagSet test this bit, so the bidding
     * branches in handleLoadResult, sendEvent and getStats2 follow it.
     */
    private static final int FLAG_4 = 1 << 2;

    /**
     * Set by setPendingLoader together with cachedLoader; isFlag8Set reports it.
     */
    private static final int FLAG_8 = 1 << 3;

    /**
     * markPending adds this bit as the literal 16 and isPending tests it; markPending does not
     * clear the other mode bits first.
     */
    private static final int FLAG_16 = 1 << 4;

    /**
     * Set by loadFallback, resetLoadFlags and reloadAd. isShowFlagSet and isFailFast both test
     * this bit, and it makes startBidding request bid mode.
     */
    private static final int FLAG_32 = 1 << 5;

    /**
     * Set by applyHighEcpmItem. startRequest then skips config fetching and hands the stored
     * highEcpmItem to dispatchLoadResult, and the loader pools and report tags switch to their
     * high-eCPM variants.
     */
    private static final int FLAG_64 = 1 << 6;

    /**
     * Set by requestLoadCached; isCached tests it, which enables the cachedLoader and
     * pooled-loader shortcuts in startRequest and AdLoadCallback.onLoaded.
     */
    private static final int FLAG_128 = 1 << 7;

    /**
     * Bit 8, set by requestLoadDeferred and tested by isBackupType. FLAG_256 holds the same value,
     * so resetLoadFlags also makes isBackupType true.
     */
    private static final int FLAG_EXPIRED = 1 << 8;

    /**
     * Set by loadFallback, and by resetAndLoad as the literal 512; isFallbackType tests it.
     */
    private static final int FLAG_512 = 1 << 9;

    /**
     * Set by setFilter. startRequest then skips the config fetch and reaches dispatchLoadResult
     * through scheduleStateCheck.
     */
    private static final int FLAG_1024 = 1 << 10;

    /**
     * Set by requestLoadFull and tested by isLoadComplete. In getStateCode it is the last flag
     * checked and maps to 7.
     */
    private static final int FLAG_2048 = 1 << 11;


    public static long timeoutMillis = 5000;



    /**
     * Holds the caller's text only when AdConfigManager knows that text as a position; otherwise
     * it is null. It is passed as the key of every PositionConfigQuery and as the chain request's
     * position id.
     */
    private final String slotId;

    /**
     * Resolved position id. It keys the cached config lookups, the closed-position check, the
     * reporter and the log tag.
     */
    private final String positionId;

    /**
     * Handler on the main looper. AdLoadCallback posts the delayed triggerLoad through it, and
     * abortLoad removes everything queued on it.
     */
    private final Handler mainHandler;



    /**
     * Cleared at the start of every startRequest that gets past the destroyed check. The composite
     * listener's onAdFailed sets it only for one specific failure message.
     */
    public volatile boolean destroyed2;


    @Deprecated
    public static final String DEFAULT_TAG = StringDecoder.decode(
            new byte[]{},
            new byte[]{});

    /**
     * Per-position stat reporter built in the constructor from positionId. It is reset per
     * request, bound to the config and request id, and fed stage, success and error events.
     */
    private final AdLoadStatReporter adEventReporter;

    /**
     * Guards a single in-flight request. startRequest's compareAndSet(false, true) rejects a
     * second request while it is true. abortLoad and onLoadReleased put it back to false, and
     * onLoaderTimeout posts a failure only while it is true.
     */
    private final AtomicBoolean cancelFlag;


    /**
     * Pool key used when putting or fetching loaders. pickLoader sets it from the pool the winning
     * loader came from, and startRequest sets it to getAdPosKey. AdLoadCallback sets it to the
     * position type text in high-eCPM or filter mode. getStats2, sendEvent and the listener's
     * caching step read it.
     */
    public String adUnitId;


    /**
     * Context for loaders and config fetching. destroy nulls it, which is why copyInstance falls
     * back to the application from AdSdkManager.
     */
    private Context appContext;

    /**
     * Container for the ad view. The constructor sets it and showInternal replaces it only with a
     * non-null value. getAdListener returns it, and its isShown state blocks the high-eCPM pool in
     * pickLoader.
     */
    private AdContainerParams adListener2;

    /**
     * Composite listener built by addObserver in the constructor. It wraps the caller's listener
     * and the listeners list, and it is the fallback passed to every chain.
     */
    private CompositeAdListener adListener;

    /**
     * Uptime stamp taken before the config fetch in startRequest; startBidding passes the time
     * elapsed since then as the chain request's timeout value.
     */
    private long lastLoadTime2;

    /**
     * Source text holder given to the constructor. It is handed to the chain builder as its
     * callback and reused by copyInstance.
     */
    private TextHolder adConfig;

    /**
     * Bidding info from setPositionConfig. Its price is getEcpm's result, and handleLoadResult
     * reads its timestamp, title, token and source name when the bidding bit is set.
     */
    private AutoBiddingInfo adCallback;

    /**
     * Head of the current loader chain. bindLoader, showLoadedAd and startBidding replace it; only
     * startBidding destroys the previous chain first.
     */
    private AdChainNode adNodeHead;

    private long lastLoadTime;

    /**
     * Request id taken from AdStatReporter.getAppChannel on each startRequest that reaches config
     * lookup. The same value keys the bucket and the AdLoadCallback for that request.
     */
    private String requestId;

    /**
     * Filter passed to setFilter; onLoadReleased2 reads its item as a ready load result.
     */
    private AdFilter adFilter;

    private String adPositionTypeName;

    /**
     * Position type from the config. getTypeId, getLoadCountString and getAdLoadCount all render
     * it as text for use as a pool key, and getLoadCount returns it as a number.
     */
    private int adPositionType;

    /**
     * Created by load when no cached config exists. AdLoadCallback calls it before its own
     * handling, so the show request resumes once the config arrives.
     */
    private AdRequestListener requestListener;

    /**
     * Set true by bindLoader on this controller and on the loader's own controller; isReady
     * returns it.
     */
    private boolean autoRetry;

    /**
     * Copy-on-write so that addListener can run while the composite listener iterates the list
     * during an event.
     */
    private List<AdLoaderListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Registry created lazily by getStats2 from the mode bits and adUnitId present at its first
     * call. It is kept afterwards, even if the mode changes.
     */
    private AdRegistry adConfig2;

    /**
     * Third argument of applyHighEcpmItem. dispatchLoadResult stores it as the bucket start time,
     * so AdLoadCallback.onError measures the elapsed time from it.
     */
    private long expireTime2;

    /**
     * Set by the listener's onAdClosed. startBidding clears it when it destroys the old chain, and
     * in debug builds a true value suppresses the unconsumed-loader warning.
     */
    private boolean isRequesting;

    /**
     * Second argument of applyHighEcpmItem. getStartTime returns it, and it becomes the render
     * time of reports in high-eCPM and bidding modes.
     */
    private long expireTime;

    /**
     * Starts as a fixed prefix plus positionId; AdLoadCallback.onLoaded replaces it with the
     * request tag through applyTag.
     */
    private String logTag;

    /**
     * Set once by destroy and never cleared. isFinished reads it, and most entry points and
     * callbacks return early when it is set.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean();

    /**
     * Set by abortLoad after the listener reports a load or failure, and cleared by AdLoadCallback
     * just before the chain is released. loadAd and load use it to decide whether a result already
     * exists.
     */
    private boolean aborted;

    /**
     * Bitmask of the FLAG_ modes. Example: requestLoadCached sets 2 and 128, giving 130, which
     * getRequestId renders as "10000010". loadAd and load treat 0 as "no request made".
     */
    private int loadCount = 0;

    /**
     * Ad position id from the config. getAdPosKey falls back to positionId when it is empty, and a
     * non-empty value enables request merging in AdRequestManager.
     */
    private String adPosId;

    /**
     * Per-key PlaybackState holding start times, run state, counts and the report record;
     * getBucket creates entries on first use.
     */
    private final Map<String, PlaybackState> loaderCache = new ConcurrentHashMap<>();

    /**
     * Set when a loader is shown, and cleared per request. While it is true, getCurrentLoader
     * reselects through selectBestLoader if the chain has no loader or only a shown one.
     */
    private boolean hasLoadedAd = false;

    /**
     * Last loader handed to show. handleLoadResult prefers it over the current loader when it has
     * a higher eCPM for the same position, and showLoadedAd(bean) shows it again on the current
     * chain.
     */
    private AdLoader pendingLoader = null;

    /**
     * Preloaded loader from setPendingLoader. With the cached bit set, startRequest and
     * AdLoadCallback show it directly instead of building a new chain.
     */
    private AdLoader cachedLoader;

    /**
     * Preloaded high-eCPM result. dispatchLoadResult feeds it to AdLoadCallback as if it had been
     * fetched, and getBidLimitEcpm reads its limit.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    /**
     * Debug log text; appendLog adds to it only in debug builds, and getLog creates it empty on
     * demand.
     */
    private StringBuilder debugLog;


    public AdPositionController(Context context, @NonNull TextHolder listener) {
        // Passes a null container and null listener, so addObserver wraps only the shared
        // listeners list.
        this(context, listener, null, null);
    }


    /**
     * 移除所有待执行的回调，复位取消标志并标记为已中止
     */
    private void abortLoad() {
        // Removing every callback on mainHandler cancels a delayed triggerLoad still waiting from
        // AdLoadCallback, so a finished load does not start its chain again.
        this.mainHandler.removeCallbacksAndMessages(null);
        // Resets the in-flight guard so that the next startRequest passes its compareAndSet.
        this.cancelFlag.compareAndSet(true, false);
        this.aborted = true;
    }


    /**
     * 依次从高价预加载池、共享池和缓存中取加载器，并选出其中较优者
     */
    private AdLoader pickLoader(PositionConfigBean config) {
        // Keys for the three sources. Example: with adPosId empty, positionId "p1" and type 3,
        // positionKey is "p1", and adPositionKey and moduleKey are both "3".
        final String positionKey = getAdPosKey();
        final String adPositionKey = getLoadCountString();
        final String moduleKey = getTypeId();

        // A shown container or a failed preload check skips the high-eCPM pool, so l2Loader stays
        // null; only the log message differs between the two reasons.
        boolean hasVideoPlaying = getAdListener() != null && getAdListener().isShown();
        AdLoader highEcpmLoader;
        AdLoader l2Loader = null;

        if (hasVideoPlaying || !HighEcpmPreloadManager.getInstance().shouldPreloadAlgorithm(positionId, config)) {
            if (hasVideoPlaying) {
                AppLog.info(logTag, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
            } else {
                AppLog.info(logTag, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
            }
        } else {
            AppLog.info(logTag, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            // The false argument is passed to the pool unchanged. When the pool is empty,
            // requestPreload asks for one so that a later request may find it.
            l2Loader = AdLoaderPool.getLogBuilderFactory().fetchLoader(adPositionKey, false);
            if (l2Loader != null) {
                AppLog.info(logTag, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}) + l2Loader.getSourceInfo());
                AppLog.info(logTag, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}) + l2Loader.getEcpm());
            } else {
                AppLog.info(logTag, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
                HighEcpmPreloadManager.getInstance().requestPreload(adPositionKey, "");
            }
        }

        // Loader from the tracker pool. hasBiddingAds records separately whether that pool holds
        // anything for positionKey and moduleKey.
        AdLoader l3Loader = AdLoaderPool.getTrackerFactory().obtainLoader(moduleKey, getPositionId(), getAdPosId(), false);
        boolean hasBiddingAds = AdLoaderPool.getTrackerFactory().containsLoader(positionKey, moduleKey);
        if (l3Loader != null) {
            AppLog.info(logTag, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}) + l3Loader.getSourceInfo());
            AppLog.info(logTag, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}) + l3Loader.getEcpm());
        } else {
            AppLog.info(logTag, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
        }

        // Cached loaders count only when the position config enables the cache; otherwise
        // highEcpmLoader is null.
        if (config.isEnableCache()) {
            AppLog.info(logTag, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            highEcpmLoader = AdLoaderPool.getReporterFactory().getCached(positionKey);
            if (highEcpmLoader != null) {
                AppLog.info(logTag, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}) + highEcpmLoader.getSourceInfo());
                AppLog.info(logTag, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}) + highEcpmLoader.getEcpm());
            } else {
                AppLog.info(logTag, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
            }
        } else {
            AppLog.info(logTag, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            highEcpmLoader = null;
        }

        // pickBetterLoader keeps its first argument on equal eCPM. Example: l2 5.0, l3 5.0 and
        // cached 4.0 give l2 from the inner call, and then l2 again because the cache is lower.
        AdLoader bestLoader = pickBetterLoader(highEcpmLoader, pickBetterLoader(l2Loader, l3Loader));
        // A tracker-pool loader alone is discarded unless the tracker pool also reports a loader
        // for the keys, so l3Loader can win only together with that check or with another source.
        if (l2Loader == null && highEcpmLoader == null && !hasBiddingAds) {
            AppLog.debug(logTag, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            bestLoader = null;
        }

        if (bestLoader != null) {
            // When the high-eCPM loader loses, its own price and the winning price are recorded.
            // Example: l2 at 3.0 losing to 4.5 stores bidding price 3.0 and win price 4.5.
            if (l2Loader != null && bestLoader != l2Loader) {
                l2Loader.getStatistics().setBiddingPrice(l2Loader.getEcpm());
                double maxBidPrice = bestLoader.getEcpm();
                l2Loader.getStatistics().setWinPrice(maxBidPrice);
            }

            AppLog.info(logTag, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}) + bestLoader.getSourceInfo());
            // adUnitId follows the pool of the winner, so the listener later caches unshown
            // loaders back under the same key.
            bestLoader.onSelected();
            if (bestLoader.isFromHighEcpmPool()) {
                adUnitId = adPositionKey;
            } else if (bestLoader.isFromSharedPool()) {
                adUnitId = moduleKey;
            } else {
                adUnitId = positionKey;
            }
            return bestLoader;
        }
        return null;
    }


    private void resetPendingCount() {
        // Clears every mode bit. Each entry point calls this before addFlags, so modes never carry
        // over from an earlier request.
        this.loadCount = 0;
    }


    public static String getTag(AdPositionController adSourceManager) {
        // Static accessors such as this one let AdLoadCallback and the anonymous listener read and
        // write controller state.
        return adSourceManager.logTag;
    }


    /**
     * 为选中的加载器组装调度参数，创建链节点并启动
     */
    private void bindLoader(PositionConfigBean config, AdLoader loader, String adUnitId) {
        // Chain parameters: this controller as the source, positionId as the request id, the
        // composite listener as the fallback, and the caller's adUnitId argument (startRequest
        // passes requestId) as the extra.
        AdChainParams dispatcher = new AdChainParams();
        dispatcher.setAdSource(this);
        dispatcher.setRequestId(positionId);
        dispatcher.setFallback(adListener);
        dispatcher.setContext(appContext);
        dispatcher.setTemplate(adListener2);
        dispatcher.setSlotId(config.getStgId());
        dispatcher.setWeight(config.getAdPositionType());
        dispatcher.setExtra(adUnitId);
        // Load mode 0 maps to timeout type 0; any other mode maps to 1.
        int timeoutType = loader.getLoadMode() == 0 ? 0 : 1;
        dispatcher.setTimeout(timeoutType);

        // The loader may belong to another controller. That controller is marked ready, and its
        // mode decides which strategy details are copied into the loader's statistics.
        AdPositionController helper = loader.getController();
        if (helper != null) {
            helper.autoRetry = true;
            // In bidding or high-eCPM mode, only the high-eCPM case copies module, name and type
            // fields. Otherwise the local-strategy reason depends on whether the config came from
            // the local cache.
            if (helper.isBiddingFlagSet() || helper.isFlag64Set()) {
                if (helper.isFlag64Set()) {
                    loader.getStatistics().setModuleIdExt(config.getModuleId());
                    loader.getStatistics().setUseLocalStgReason(config.getModuleName());
                    loader.getStatistics().setPrivacyUrl(config.getAdPosName());
                    loader.getStatistics().setType(config.getAdPositionType());
                    loader.getStatistics().setImageUrl(config.getAdPositionTypeName());
                }
            } else if (config.isLocalCacheConfig()) {
                loader.getStatistics().setUseLocalStgReasonValue(
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}));
            } else {
                loader.getStatistics().setUseLocalStgReasonValue(
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}));
            }
        }

        // Replaces the chain head without destroying the previous chain.
        adNodeHead = AdChainLoader.create(dispatcher, loader);
        autoRetry = true;

        appendLog(StringDecoder.decode(
                new byte[]{},
                new byte[]{}) + loader.getAdSource().getName());
        appendLog(StringDecoder.decode(
                new byte[]{},
                new byte[]{}) + loader.getLoadMode());
        appendLog(StringDecoder.decode(
                new byte[]{},
                new byte[]{}) + loader.getWeight());
        appendLog(StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        appendLog(StringDecoder.decode(
                new byte[]{},
                new byte[]{}) + loader.getSourceInfo());

        // The reporter is configured before the chain is released, so any events the chain
        // produces from then on already carry this config.
        adEventReporter.applyAutoConfig(config);
        adNodeHead.release();
    }


    public static void attachLoader(AdPositionController observer, PositionConfigBean config, AdLoader loader) {
        observer.showLoadedAd(config, loader);
    }


    public static String setSceneName(AdPositionController adSourceManager, String adPositionTypeName) {
        adSourceManager.adPositionTypeName = adPositionTypeName;
        return adPositionTypeName;
    }


    public static long getStartTime(AdPositionController controller) {
        return controller.expireTime;
    }


    @Deprecated
    public static final String LEGACY_CONSTANT = StringDecoder.decode(new byte[]{}, new byte[]{});


    private AdLoader adLoader;


    private void startBidding(String loaderSource, PositionConfigBean bean) {
        // Without an ad config and without bid strategy, no chain is built, and AdLoadCallback
        // sees a null chain and fails the request.
        if (bean.getAdConfig() == null && !bean.isBidStrategy()) {
            return;
        }
        // The old chain is destroyed before a new one is built, so its loaders stop reporting into
        // this controller.
        if (adNodeHead != null) {
            if (AdSdkManager.isDebug()) {
                AdLoader adLoader = getCurrentLoader();
                // In debug builds, replacing a chain whose loader is loaded but unconsumed, while
                // no close has been seen, logs errors and shows a toast.
                if (adLoader != null && !adLoader.isConsumed() && !isRequesting) {
                    AppLog.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    AppLog.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ToastUtils.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            isRequesting = false;
            adNodeHead.destroy();
        }
        // Elapsed time since startRequest stamped lastLoadTime2. Example: stamped at 10000 ms and
        // called at 10450 ms gives 450.
        long delta = SystemClock.uptimeMillis() - lastLoadTime2;
        // Bid mode is requested when any of these mode bits is set (load requested, bidding, bit
        // 5, high-eCPM or filter).
        boolean redelloadTimes = isLoadRequested() || isBiddingFlagSet() || isShowFlagSet() || isFlag64Set() || hasFilter();
        AdChainBuilder.NetRequest request = new AdChainBuilder.NetRequest();
        request.adPositionKey = loaderSource;
        request.adPositionId = slotId;
        request.isBidMode = redelloadTimes;
        request.context = appContext;
        request.config = this;
        request.bean = bean;
        request.callback = adConfig;
        request.timeoutMillis = delta;
        adNodeHead =
                AdChainBuilder.loadPositionAds(request);
    }


    public static int setAdPositionType(AdPositionController adPositionController, int adPositionType) {
        adPositionController.adPositionType = adPositionType;
        return adPositionType;
    }


    private void clearFlags(int flags) {
        // Clears only the given bits. Example: clearFlags(FLAG_128) on 130 leaves 2.
        loadCount &= ~flags;
    }


    private void loadAd(Activity activity, int mode, PositionConfigBean bean) {
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(positionId)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adNodeHead != null)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(aborted)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this).toString());
        // Nothing is shown after destroy, before any request entry point ran (loadCount 0), or
        // without a config.
        if (isFinished() || loadCount == 0 || bean == null) {
            return;
        }
        AdLoader currentAdLoader = getCurrentLoader();
        // After the listener has already reported a result, the chain's loader is shown as is
        // through the public loadAd, without reselecting.
        if (aborted && currentAdLoader != null) {
            hasLoadedAd = true;
            pendingLoader = currentAdLoader;
            loadAd(activity, mode);
            return;
        }
        adPosId = bean.getVAdPosId();
        adPositionType = bean.getAdPositionType();
        adPositionTypeName = bean.getAdPositionTypeName();
        // selectBestLoader compares the pooled candidate with two newly created registry loaders
        // and returns the one with the higher eCPM.
        AdLoader adLoader = selectBestLoader();
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader);
        // A loader is shown only if it is not yet consumed and, when bidding, not below the
        // config's price limit.
        if (adLoader != null && !adLoader.isConsumed() && !isPriceBelowLimit(bean, adLoader)) {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getStrategy()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.isPreloaded()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.isCached()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.needsProxy()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.isCancelled()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.isBidding()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.isReady()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + requestId);
            // Some loaders need a proxy bound to the activity, container, request id and listener.
            // The proxy gets the current chain when there is one, and a null proxy falls through
            // to the failure report.
            if (adLoader.needsProxy()) {
                adLoader = adLoader.createProxy(activity, this, adListener2, requestId, adListener);
                if (adLoader != null) {
                    if (adNodeHead != null) {
                        adLoader.attachChain(adNodeHead);
                    }
                }
            }
            if (adLoader != null) {
                adEventReporter.recordStage(this, positionId, requestId);
                hasLoadedAd = true;
                pendingLoader = adLoader;
                // The chain's position id is used as the token when a chain exists; otherwise the
                // last request id is used. The same token keys the bucket checked below.
                String token = adNodeHead != null ? adNodeHead.getPositionId() : getLastRequestId();
                AdStatReporter.reportKeyValue(positionId, token);
                adLoader.show(activity, mode);
                PlaybackState orCreateBucket = getBucket(token);
                // A running bucket means handleLoadResult has already recorded this load, so the
                // pending loader is shown again on the current chain right away.
                if (orCreateBucket != null && orCreateBucket.isRunning()) {
                    showLoadedAd(bean);
                }
                return;
            }
        }
        // Reaching here means no showable loader: the request is reported and the listener gets
        // error code 701.
        reportAdRequest(bean, mode);
        if (adListener != null) {
            AdErrorInfo adError = new AdErrorInfo();
            adError.setCode(701);
            adError.setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
            adListener.markShown(adError);
        }
    }


    private void releaseLoader(AdLoader adLoader) {
        // A null loader is ignored; otherwise the loader is cancelled before release.
        if (adLoader == null) {
            return;
        }
        adLoader.cancel();
        adLoader.release();
    }


    public static CompositeAdListener getListener(AdPositionController adPositionController) {
        return adPositionController.adListener;
    }


    public static void runPendingInit(AdPositionController adPositionController) {
        adPositionController.abortLoad();
    }


    private void destroy() {
        AppLog.debug(logTag, this + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The destroyed flag is set first, so entry points and callbacks that run after this see
        // isFinished and stop.
        destroyed.set(true);
        if (adListener != null) {
            adListener.setPrimaryListener(null);
        }
        AdLoader current = getCurrentLoader();
        if (current != null) {
            // The current loader is released only when AdRequestManager allows it and the loader
            // was consumed; otherwise it is left untouched.
            if (!AdRequestManager.getInstance().isLoadable(this)) {
                AppLog.debug(logTag, this + StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (current.isConsumed()) {
                AppLog.debug(logTag, this + StringDecoder.decode(new byte[]{}, new byte[]{}) + current);
                releaseLoader(current);
            }
        }
        // Context and container are dropped last. copyInstance substitutes the application context
        // for a destroyed controller.
        appContext = null;
        adListener2 = null;
    }


    public static AdRequestListener getStatusCallback(AdPositionController adPositionController) {
        return adPositionController.requestListener;
    }


    private void postLoadTask() {
        // Reached from the thread pool in startRequest's high-eCPM path; ThreadHelper.postToMain
        // hands dispatchLoadResult back for delivery.
        ThreadHelper.postToMain(this::dispatchLoadResult);
    }


    private void dispatchLoadResult() {
        // The stored high-eCPM item is delivered through AdLoadCallback as a fetched config under
        // a fresh channel key. Its bucket start comes from expireTime2, and a failed item becomes
        // onError with code -1.
        if (highEcpmItem != null) {
            String appChannel = AdStatReporter.getAppChannel();
            PlaybackState orCreateBucket = getBucket(appChannel);
            orCreateBucket.setDuration(expireTime2);
            if (highEcpmItem.isSuccess()) {
                AdLoadCallback onLoadSuccess = new AdLoadCallback(this, appChannel);
                onLoadSuccess.onLoaded(highEcpmItem);
            } else {
                AdLoadCallback onLoadFailure2 = new AdLoadCallback(this, appChannel);
                onLoadFailure2.onError(-1, highEcpmItem.errorMsg);
            }
        } else if (adListener != null) {
            adListener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    public static AdLoader createLoader(AdPositionController controller, PositionConfigBean bean) {
        return controller.pickLoader(bean);
    }


    public static AdPositionController copyInstance(AdPositionController adPositionController) {
        // A destroyed source has a null context, so the new controller gets the application
        // context instead.
        Context activity = adPositionController.appContext;
        if (activity == null) {
            activity = AdSdkManager.getApplication();
        }
        if (adPositionController.adListener2 != null) {
            // The container is prepared for reuse before it is shared with the new controller; the
            // listener is not carried over.
            adPositionController.adListener2.prepareReuse();
        }
        return new AdPositionController(activity, adPositionController.adConfig, adPositionController.adListener2);
    }


    private void addFlags(int flags) {
        // Sets the given bits without clearing others. Example: 2 then 128 gives 130.
        loadCount |= flags;
    }


    public static String setAdPosId(AdPositionController adPositionController, String str) {
        adPositionController.adPosId = str;
        return str;
    }


    private void onLoadReleased() {
        // Resets the in-flight guard. A merged request is cancelled in AdRequestManager only if no
        // result has been reported yet.
        cancelFlag.compareAndSet(true, false);
        if (!aborted) {
            AdRequestManager.getInstance().cancelRequest(this);
        }
    }


    /**
     * 发起广告请求（入口方法）
     */
    private void startRequest() {
        // ===== 第一步：前置检查 =====
        if (!AdSdkManager.isReady()) {
            // An uninitialized SDK fails the request through the listener immediately.
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // A destroyed controller only logs, and the listener hears nothing.
        if (isFinished()) {
            AppLog.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Per-request state is reset here, after the destroyed check.
        destroyed2 = false;
        hasLoadedAd = false;

        // ===== 第二步：广告位关闭检查 =====
        // 判断该广告位是否在关闭列表中
        AdStrategyConfig configBean = AdCacheStore.loadAdConfig();
        // A position on the configured close list fails immediately, before any reporter or pool
        // work.
        List<String> closePositionList = configBean != null ? configBean.closePositionList : null;
        if (closePositionList != null && closePositionList.size() > 0 && closePositionList.contains(positionId)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLog.warn(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // ===== 第三步：记录请求日志 =====
        adEventReporter.reset();

        // ===== 第四步：广告位类型和渠道判断 =====

        // 满足条件时转到线程池执行加载任务
        if (isFlag64Set()) {
            // High-eCPM mode needs no config fetch. The thread pool and then postLoadTask deliver
            // the stored item, and the in-flight guard is not taken.
            AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
            ThreadPoolHelper.getInstance().execute(() -> postLoadTask());
            return;
        }
        // 满足条件时转到线程池执行状态检查
        if (hasFilter()) {
            // Filter mode also skips the fetch and goes through the same dispatch path.
            AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
            ThreadPoolHelper.getInstance().execute(() -> scheduleStateCheck());
            return;
        }

        // ===== 第五步：准备请求参数 =====
        lastLoadTime2 = SystemClock.uptimeMillis();
        // 从本地配置中获取该广告位配置
        PositionConfigBean config = AdCacheStore.getPositionConfig(positionId);
        // The config's bid strategy type, or 0 without a config; it picks single- or multi-channel
        // handling below.
        int channel = config != null ? config.getBidStrategyType() : 0;

        // ===== 第六步：生成请求ID和初始化请求 =====
        AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + PositionConfigQuery.kindName(channel));
        // A fresh request id per request. It keys the bucket and AdLoadCallback and is passed as
        // the chain extra.
        String requestId = this.requestId = AdStatReporter.getAppChannel();

        // Only init requests (FLAG_1) try request merging, loader reuse and pooled loaders before
        // fetching the config.
        if (isInitialized()) {
            // 初始化竞价上下文，准备请求参数
            AdPositionConfig adEntity = new AdPositionConfig();
            adEntity.setAdPosKey(positionId);
            adEntity.setRequestId(requestId);
            // 上报设备信息
            AdStatReporter.reportDeviceInfo(adEntity);
            if (config != null) {
                adPosId = config.getVAdPosId();
                adPositionType = config.getAdPositionType();
                adPositionTypeName = config.getAdPositionTypeName();
                // 绑定上下文，设置上报器配置
                adEventReporter.bindPosition(config, requestId);
                adUnitId = getAdPosKey();
                // ===== 第七步：限流机制 - 同一 adPosId 的请求合并 =====
                if (!TextUtils.isEmpty(adPosId)) {
                    // addRequest returning true means another controller already has a request for
                    // this adPosId, and this one waits on it.
                    if (AdRequestManager.getInstance().addRequest(adPosId, this)) {
                        AppLog.verboseLongMessage(logTag, positionId + " " + adPosId + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    } else {
                        AppLog.verboseLongMessage(logTag, positionId + " " + adPosId + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            }
            // A request already in flight makes this one stop with an error log and no callback.
            // abortLoad or onLoadReleased must reset the guard first.
            if (!cancelFlag.compareAndSet(false, true)) {
                AppLog.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            // A chain that is not fully settled but still holds a live, unexpired loader above the
            // price limit is reported as loaded again, without a new request.
            if (!isAllLoaded()) {
                AdLoader loader = getCurrentLoader();
                if ((loader != null && !loader.isDestroyed()) && !isPriceBelowLimit(config, loader) && !AdExpiryChecker.isLoaderExpired(loader)) {
                    AppLog.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    };
                    return;
                }
            }

            // 更新状态并上报
            String adKey = getAdListener() != null ? getAdListener().getAdId() : null;
            adEventReporter.onRequestStart(adKey);

            if (config != null) {
                adPosId = config.getVAdPosId();
                adPositionType = config.getAdPositionType();
                adPositionTypeName = config.getAdPositionTypeName();
                // ===== 第十一步：选择可用渠道加载器 =====
                AdLoader loader2 = pickLoader(config);
                if (loader2 != null && !isPriceBelowLimit(config, loader2)) {
                    // 绑定渠道加载器并提交缓存
                    bindLoader(config, loader2, requestId);
                    // For multi-channel strategies, a config fetch without a callback target is
                    // still issued after binding.
                    if (!PositionConfigQuery.isKindSingle(channel)) {
                        // ===== 第十二步：非单渠道时触发多渠道竞价 =====
                        PositionConfigQuery contract = PositionConfigQuery.builder().withKey(slotId).withTitle(positionId).withDescription(requestId).withWeight(getEcpm()).withCount(getStateCode()).withKind(channel).build();
                        AdPositionConfigLoader.getInstance(appContext).fetchPositionConfig(contract);
                    }
                    return;
                }
            }
        }

        // ===== 第十三步：有缓存加载器时直接展示缓存广告 =====
        if (isCached() && config != null) {
            adPosId = config.getVAdPosId();
            adPositionType = config.getAdPositionType();
            adPositionTypeName = config.getAdPositionTypeName();
            adUnitId = getAdPosKey();
            AdLoader loader2 = cachedLoader;
            if (loader2 != null) {
                // 加载缓存广告并提交到缓存系统
                showLoadedAd(config, loader2);
                AppLog.verboseLongMessage(logTag, positionId + " " + adPosId + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
        }

        // ===== 第十二步：预加载检查 =====
        if (isCached() && config != null) {
            adPosId = config.getVAdPosId();
            String adShowUnitId = getAdPosKey();
            // In cached mode, a loader already pooled under the position key counts as loaded: the
            // reporter is configured and the listener told, but nothing is shown.
            AdLoader loader2 = AdLoaderPool.getReporterFactory().getCached(adShowUnitId);
            if ((loader2 != null && !isPriceBelowLimit(config, loader2))) {
                AppLog.debug(logTag, positionId + " " + adPosId + StringDecoder.decode(new byte[]{}, new byte[]{}));
                adEventReporter.applyAutoConfig(config);
                if (adListener != null) {
                    adListener.onAdLoaded();
                };
                return;
            }
        }

        // ===== 第十四步：上报加载信息并提交加载 =====
        AppLog.verboseLongMessage(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The bucket's duration field holds this start time; AdLoadCallback.onError and
        // handleLoadResult subtract it from their end times.
        getBucket(requestId).setDuration(SystemClock.uptimeMillis());

        // Last resort: fetch the position config with AdLoadCallback as the target, which
        // continues in onLoaded or onError.
        PositionConfigQuery gdtConfig = PositionConfigQuery.builder().withKey(slotId).withTitle(positionId).withDescription(requestId).withWeight(getEcpm()).withCount(getStateCode()).withKind(channel).withTarget(new AdLoadCallback(this, requestId)).build();
        AdPositionConfigLoader.getInstance(appContext).fetchPositionConfig(gdtConfig);
    }


    /** 展示已加载的广告 */
    public static void showAdForActivity(AdPositionController entry2, Activity activity, int type, PositionConfigBean config) {
        // Used by the listener that load installs, so a show waiting for config resumes with the
        // fetched bean.
        entry2.loadAd(activity, type, config);
    }


    /** 获取竞价结果（模板/容器） */
    public static AdContainerParams getBidResult(AdPositionController entry) {
        return entry.adListener2;
    }


    /** 统一处理广告错误事件 */
    public static void handleEvent(AdPositionController entry, AdErrorInfo adSdkError) {
        entry.postFailure(adSdkError);
    }


    /** 设置展示中标记 */
    public static boolean setShowing(AdPositionController entry, boolean cancelled) {
        entry.aborted = cancelled;
        return cancelled;
    }


    /**
     * 展示已加载的广告
     */
    private void showLoadedAd(PositionConfigBean config, AdLoader loader) {
        // Builds a chain around an already loaded loader. Unlike bindLoader, the timeout type
        // comes from the load status, the extra from the loader, and the reporter gets applyConfig
        // instead of applyAutoConfig.
        AdChainParams request = new AdChainParams();
        request.setAdSource(this);
        request.setRequestId(positionId);
        request.setFallback(adListener);
        request.setContext(appContext);
        request.setTemplate(adListener2);
        request.setSlotId(config.getStgId());
        request.setWeight(config.getAdPositionType());
        request.setTimeout(loader.getLoadStatus() == 0 ? 0 : 1);
        request.setExtra(loader.getExtra());
        adNodeHead = AdChainLoader.create(request, loader);
        appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getLevelInfo().getName());
        appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getLoadStatus());
        appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getEcpmValue());
        appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}));
        appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getRuleId());
        // 应用配置并完成上报
        adEventReporter.applyConfig(config);
        adNodeHead.release();
    }


    /** 设置请求中标记 */
    public static boolean setRequesting(AdPositionController entry, boolean request) {
        entry.isRequesting = request;
        return request;
    }


    /** 处理加载完成的广告加载器 */
    public static void handleLoadedAd(AdPositionController entry, PositionConfigBean config, AdLoader loader, String requestId) {
        // Entry point for AdLoadCallback once pickLoader found a loader for the fetched config.
        entry.bindLoader(config, loader, requestId);
    }


    // 根据链路中各节点层级的分布，为指定的状态记录链路类型
    private void updateChainType(String s) {
        AdChainNode head = adNodeHead;
        boolean isGroup = head instanceof GroupAdChainNode;
        boolean hasHighLevel = false;
        boolean hasLowLevel = false;
        // Walks the next links. Levels below 2 count as low and the rest as high, and the walk
        // stops once both kinds are seen. Example: levels 0, 1 and 3 stop at the third node with
        // both true.
        for (AdChainNode node = head; node != null; node = node.getNext()) {
            if (node.getLevel() < 2) {
                hasLowLevel = true;
            } else {
                hasHighLevel = true;
            }
            if (hasLowLevel && hasHighLevel) {
                break;
            }
        }
        // The label depends only on whether any high level was seen and whether the head is a
        // group node. An empty chain takes the low-level, non-group label.
        String chainType = hasHighLevel
                ? isGroup
                ? StringDecoder.decode(new byte[]{}, new byte[]{})
                : StringDecoder.decode(new byte[]{}, new byte[]{})
                : isGroup
                ? StringDecoder.decode(new byte[]{}, new byte[]{})
                : StringDecoder.decode(new byte[]{}, new byte[]{});
        getBucket(s).setTitle(chainType);
    }


    private void onLoadReleased2() {
        AppLog.debug(
                logTag,
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );

        // 如果已有加载结果，直接通知
        if (adFilter != null && adFilter.getItem() != null) {
            // A ready filter item is delivered through AdLoadCallback under a fresh channel key,
            // with the bucket started now; a failed item becomes onError with code -1.
            String channel = AdStatReporter.getAppChannel();
            getBucket(channel).setDuration(SystemClock.uptimeMillis());
            if (adFilter.getItem().isSuccess()) {
                new AdLoadCallback(this, channel).onLoaded(adFilter.getItem());
            } else {
                new AdLoadCallback(this, channel).onError(-1, adFilter.getItem().errorMsg);
            }
        } else {
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }


    public static Context getAppContext(AdPositionController adPositionController) {
        return adPositionController.appContext;
    }


    public static void triggerLoad(AdPositionController adPositionController) {
        adPositionController.startLoad();
    }

    /** Starts loading the chain built for the position's strategy. */
    private void startLoad() {
        // Starts the chain that AdLoadCallback released. It does nothing if the chain was cleared
        // in the meantime.
        if (adNodeHead != null) {
            adNodeHead.startRequest();
        }
    }


    public static boolean isAdLoaded(AdPositionController adPositionController) {
        // Returns the aborted flag, which is set once the listener reported a load or a failure.
        return adPositionController.aborted;
    }


    public static void applyConfigBean(AdPositionController adPositionController, String str, PositionConfigBean positionConfigBean) {
        adPositionController.startBidding(str, positionConfigBean);
    }


    public static Handler getMainHandler(AdPositionController adPositionController) {
        return adPositionController.mainHandler;
    }


    private AdLoader pickBetterLoader(AdLoader adLoader, AdLoader adLoader2) {
        // Ties keep the first argument and nulls lose. Example: (null, B) gives B, (A, null) gives
        // A, and A at 3.0 against B at 3.0 gives A.
        if (adLoader2 != null) {
            return (adLoader != null && adLoader.getEcpm() >= adLoader2.getEcpm()) ? adLoader : adLoader2;
        }
        return adLoader;
    }


    // 在已缓存的加载器与两个新建加载器中选出 ecpm 最高者
    private AdLoader selectBestLoader() {
        // Candidate from AdLoaderSelector for this position, passed as is; its details are logged
        // only when present.
        AdLoader bestInfo = AdLoaderSelector.selectBestLoader(positionId, this, null, true, false);

        if (bestInfo != null) {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            bestInfo.getSourceId() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            bestInfo.getAdType() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            bestInfo.getAdStyle() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            bestInfo.getTypeCode() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            bestInfo.getEcpm() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            bestInfo.getPriority() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            bestInfo.getSessionId() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + requestId);
        }

        AdLoader expBaiduLoader = null;
        String unitId = getAdUnitId();
        // Two more candidates come from the registry for adUnitId, with loader types 0 and 1;
        // without an adUnitId both are skipped.
        if (unitId != null) {
            expBaiduLoader = createLoader(unitId, requestId, 0);
            if (expBaiduLoader != null) {
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                expBaiduLoader.getSourceId() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                expBaiduLoader.getAdType() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                expBaiduLoader.getAdStyle() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                expBaiduLoader.getTypeCode() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                expBaiduLoader.getEcpm() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                expBaiduLoader.getPriority() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                expBaiduLoader.getSessionId() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + requestId);
            }
        }
        AdLoader expGdtLoader = null;
        if (unitId != null) {
            expGdtLoader = createLoader(unitId, requestId, 1);
            if (expGdtLoader != null) {
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                expGdtLoader.getSourceId() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                expGdtLoader.getAdType() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                expGdtLoader.getAdStyle() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                expGdtLoader.getTypeCode() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                expGdtLoader.getEcpm() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                expGdtLoader.getPriority() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                expGdtLoader.getSessionId() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + requestId);
            }
        }

        AdLoader bestSdkLoader = null;

        // Between the two registry loaders, type 0 wins only with a strictly higher eCPM, so a tie
        // goes to type 1.
        if (expBaiduLoader != null && expGdtLoader != null) {
            bestSdkLoader = expBaiduLoader.getEcpm() > expGdtLoader.getEcpm() ? expBaiduLoader : expGdtLoader;
        } else if (expBaiduLoader != null) {
            bestSdkLoader = expBaiduLoader;
        } else if (expGdtLoader != null) {
            bestSdkLoader = expGdtLoader;
        }

        // The registry loader wins unless the selector's candidate is strictly higher. Example:
        // selector 6.0 against 5.0 returns the selector's loader, while 5.0 against 5.0 returns
        // the registry loader.
        if (bestSdkLoader != null && (bestInfo == null || !(bestInfo.getEcpm() > bestSdkLoader.getEcpm()))) {
            return bestSdkLoader;
        }

        return bestInfo;
    }


    private void showLoadedAd(PositionConfigBean positionConfigBean) {
        AdLoader adLoader;
        // The pending loader is shown again only with a chain to attach it to and an Activity as
        // its context; otherwise the reason is just logged.
        if (pendingLoader != null && (adNodeHead) != null) {
            pendingLoader.setAdChain(adNodeHead);
            if (pendingLoader.context instanceof Activity) {
                adLoader = pendingLoader;
                adLoader.show((Activity) adLoader.context);
                return;
            } else AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + this.pendingLoader
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + adNodeHead);
        }
    }



    public static String getPositionId(AdPositionController adPositionController) {
        return adPositionController.positionId;
    }



    private boolean hasFlag(int i) {
        // True only when every bit of i is set. Example: with loadCount 130, hasFlag(128) and
        // hasFlag(130) are true and hasFlag(4) is false; hasFlag(0) is true for any value.
        return (i & loadCount) == i;
    }


    private void notifyFailure(AdErrorInfo errorInfo) {
        // Reports the error together with whatever getCurrentLoader returns at that moment.
        adEventReporter.onLoadError(this, getCurrentLoader(), errorInfo);
    }


    private void postFailure(AdErrorInfo errorInfo) {
        // The listener's markShown calls this through handleEvent, so error reporting goes through
        // ThreadHelper.postToMain.
        ThreadHelper.postToMain(() -> notifyFailure(errorInfo));
    }


    private void onLoaderTimeout(AdLoader adLoader) {
        // The timeout is recorded in any case, but a code 500 failure is posted only while a
        // request holds the in-flight guard.
        adEventReporter.loadAd(this);
        if (cancelFlag.get()) {
            postFailure(new AdErrorInfo(500, StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }


    //-------------------------- 广告事件上报 --------------------------
    private void reportAdRequest(PositionConfigBean positionConfigBean, int i) {
        // Container fields are filled first; config fields then overwrite the strategy name.
        // Without a given config, the cached one for positionId is used.
        AdPositionConfig apiBody = new AdPositionConfig();
        AdContainerParams adListener2 = this.adListener2;
        if (adListener2 != null) {
            apiBody.setStgStrategyName(adListener2.getTitle());
            apiBody.setAdPosKey(this.positionId);
            apiBody.setExtraJson(this.adListener2.getExtras());
        }
        if (positionConfigBean == null) {
            positionConfigBean = AdCacheStore.getPositionConfig(this.positionId);
        }
        if (positionConfigBean != null) {
            apiBody.setDescription(positionConfigBean.getCpAdPosId());
            apiBody.setVideoUrl(positionConfigBean.getVAdPosId());
            apiBody.setButtonText(positionConfigBean.getVadPosName());
            apiBody.setPrivacyUrl(positionConfigBean.getAdPosName());
            apiBody.setType(positionConfigBean.getAdPositionType());
            apiBody.setImageUrl(positionConfigBean.getAdPositionTypeName());
            apiBody.setSceneTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The show mode passed to loadAd is recorded as text.
            apiBody.setLastTagValue(String.valueOf(i));
            apiBody.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            apiBody.setAdPosType(positionConfigBean.getStgId());
            apiBody.setStgStrategyName(positionConfigBean.getStgName());
            apiBody.setCrowdId(positionConfigBean.getCrowdId());
            apiBody.setModuleIdExt(positionConfigBean.getModuleId());
            apiBody.setUseLocalStgReason(positionConfigBean.getModuleName());
            apiBody.setEcpmLimitLevel(positionConfigBean.getEcpmLimit());
            apiBody.setRequestId(this.requestId);
        }
        //广告请求事件上报
        AdStatReporter.reportAdRequest(apiBody, this.getPositionRecord(), 701, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }



    private void showAd(Activity activity, int i) {
        // Shows through the chain only while not destroyed and a chain exists; otherwise the call
        // has no effect.
        if (!isFinished() && (adNodeHead) != null) {
            adEventReporter.recordStage(this, this.positionId, adNodeHead.getPositionId());
            AdStatReporter.reportKeyValue(this.positionId, adNodeHead.getPositionId());
            adNodeHead.showAd(activity, i);
        }
    }


    // 根据当前状态写入缓存索引
    private void applyAdTypeCode(AdPositionConfig apiBody, AdPositionConfig adRecord) {
        // Cache index by mode: bidding gives 3 and high-eCPM gives 4. A load or bit-5 request
        // gives 1 for backup, 2 for fallback or full, and 0 otherwise; anything else gives 0.
        // Example: requestLoadDeferred (2 and 256) gives 1.
        apiBody.setLlTag(adRecord.getSdkVersion());
        if (isBiddingFlagSet()) {
            apiBody.setCacheIndex(3);
            return;
        }
        if (isFlag64Set()) {
            apiBody.setCacheIndex(4);
        } else if (this.isLoadRequested() || this.isShowFlagSet()) {
            if (this.isBackupType()) {
                apiBody.setCacheIndex(1);
            } else if (this.isFallbackType()) {
                apiBody.setCacheIndex(2);
            } else if (this.isLoadComplete()) {
                apiBody.setCacheIndex(2);
            } else {
                apiBody.setCacheIndex(0);
            }
        } else {
            apiBody.setCacheIndex(0);
        }
    }


    public static long defaultTimeoutMillis = 5000L;


    private long recordTime;


    private boolean stateFlag;


    private final Handler handler = new Handler(Looper.getMainLooper());


    public static AdLoadStatReporter getCacheManager(AdPositionController ii) {
        return ii.adEventReporter;
    }


    public static AdChainNode getLoaderChain(AdPositionController ii) {
        return ii.adNodeHead;
    }


    public static String getSlotId(AdPositionController ii) {
        return ii.slotId;
    }


    public static AdLoader getLoader(AdPositionController ii) {
        return ii.cachedLoader;
    }


    public static String getOverridePositionId(AdPositionController ii) {
        return ii.adPosId;
    }


    public static void applyTag(AdPositionController ii, String s) {
        ii.setLogTag(s);
    }


    private void scheduleStateCheck() {
        // Used by the filter path of startRequest; it also delivers through dispatchLoadResult.
        ThreadHelper.postToMain(() -> dispatchLoadResult());
    }


    /**
     * 请求加载广告
     */
    public void requestLoad() {
        // loadCount becomes exactly 2, so isLoadRequested is true and isInitialized is false.
        resetPendingCount();
        addFlags(2);      // 设置加载中的标志
        startRequest();
    }


    /**
     * 获取 eCPM
     */
    public Double getEcpm() {
        // Null without bidding info. The value travels into PositionConfigQuery.withWeight and the
        // report's bid value.
        if (adCallback == null) return null;
        return adCallback.getPrice();
    }


    /**
     * 添加监听器
     */
    public void addListener(AdLoaderListener listener) {
        listeners.add(listener);
    }


    /**
     * 请求加载缓存广告
     */
    public void requestLoadCached() {
        // loadCount becomes 130: a load request plus the cached mode.
        resetPendingCount();
        addFlags(2);      // 设置加载中的标志
        addFlags(FLAG_128); // 设置缓存标志
        startRequest();
    }


    // ======== 状态查询方法 ========
    /**
     * 判断 key 对应的状态是否启用
     */
    public boolean isKeyReady(String key) {
        // Creates the bucket on first use, so the answer for a new key comes from
        // AdConfigManager.shouldShowAd(positionId).
        return getBucket(key).isEnabled();
    }


    /**
     * 获取广告位ID
     */
    public String getPositionId() {
        return positionId;
    }


    /**
     * 获取 TAG
     */
    public String getUserTag() {
        return logTag;
    }


    /**
     * 请求加载全部广告
     */
    public void requestLoadFull() {
        // loadCount becomes 2050 (2048 + 2); getStateCode then gives 7.
        resetPendingCount();
        addFlags(FLAG_2048);
        addFlags(2);
        startRequest();
    }


    public void init() {
        AppLog.debug(logTag, this + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // loadCount becomes 1, the only mode that enables merging and the pooled-loader path.
        resetPendingCount();
        addFlags(FLAG_1);
        startRequest();
    }


    /**
     * 判断竞价广告的 eCPM 是否低于限价
     */
    public boolean isPriceBelowLimit(PositionConfigBean bean, AdLoader loader) {
        // Only bidding loaders are price-checked; a null or non-bidding loader passes.
        if (loader == null || !loader.isBidding()) {
            return false;
        }

        if (bean == null) {
            bean = AdCacheStore.getPositionConfig(positionId);
        }

        // Without any config the limit stays -1, so any non-negative eCPM passes.
        double bidEcpmLimit = -1;
        if (bean != null) {
            bidEcpmLimit = bean.getBidEcpmLimit();
        }

        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        this.positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        loader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        loader.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        bidEcpmLimit);

        // Strictly below counts as too low. Example: limit 2.0 rejects 1.5 and accepts 2.0.
        if (loader.getEcpm() < bidEcpmLimit) {
            return true;
        }

        return false;
    }


    /**
     * 延迟加载广告
     */
    public void requestLoadDeferred() {
        // loadCount becomes 258 (256 + 2), making isBackupType and isLoadRequested true.
        resetPendingCount();
        addFlags(FLAG_EXPIRED);
        addFlags(2);
        startRequest();
    }


    /**
     * 追加日志
     */
    public String appendLog(String text) {
        // 仅调试模式下记录日志
        if (!AdSdkManager.isDebug()) {
            // Outside debug builds the log is left untouched and a fixed decoded string is
            // returned.
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        // 首次追加，则先创建日志对象
        if (debugLog == null) {
            debugLog = new StringBuilder("");
        }

        debugLog.append(text);
        debugLog.append("\n");
        // Returns the whole log so far, each entry ended by a newline.
        return debugLog.toString();
    }


    public boolean isInitialized() {
        return hasFlag(FLAG_1);
    }


    public String getAdPosKey() {
        // Example: an empty or null adPosId returns positionId "p1"; "v9" returns "v9".
        if (TextUtils.isEmpty(adPosId)) {
            return positionId;
        }
        return adPosId;
    }


    /**
     * 获取待处理的加载器
     */
    public AdLoader getPendingLoader() {
        return pendingLoader;
    }


    /**
     * 获取广告加载器
     */
    public AdLoader getCurrentLoader() {
        AdLoader adLoader = null;
        if (adNodeHead != null) {
            // The chain's current loader, without taking it off the chain.
            adLoader = adNodeHead.peekLoader();
        }

        if (adLoader != null) {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getLoaderName() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getSourceName() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getAdType() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.isFromCache() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getEcpm() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.isBidding() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getMediaExtra() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + adNodeHead.getSummary());
        }

        // After this controller has shown an ad, an empty head or a head loader that was already
        // shown makes it reselect, so the result can differ from the chain's loader and each call
        // may query the pools.
        if (hasLoadedAd && (adLoader == null || adLoader.isShown())) {
            adLoader = selectBestLoader();
        }

        return adLoader;
    }


    public String getRequestId() {
        // The mode bits as binary text. Example: 130 gives "10000010". AdLoadCallback uses it as
        // the request id in its reports.
        return Integer.toBinaryString(loadCount);
    }


    @Deprecated
    public void showDebugToast() {

        if (AdSdkManager.isDebug()) {
            // Debug builds also show a toast; the error report with the container's ad id happens
            // in every build.
            Toast.makeText(appContext, StringDecoder.decode(
                    new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        }

        AdContainerParams callback = adListener2;
        adEventReporter.reportError(callback != null ? callback.getAdId() : null);
    }


    /**
     * 判断广告位是否已经缓存
     */
    public boolean isCached() {
        return hasFlag(FLAG_128);
    }


    /**
     * 判断广告位是否有可用的广告加载器
     */
    public boolean hasReadyLoader() {
        return getCurrentLoader() != null && getCurrentLoader().isReady();
    }


    /**
     * 存储 Loader
     */
    public void saveLoader(String key, AdLoader loader) {
        // Puts into the lazily created registry, whose kind was fixed by the mode at its first
        // use.
        getStats2().putLoader(key, loader);
    }


    /**
     * 判断当前 Loader是否可用
     */
    public boolean isLoaderAccepted(AdLoader loader) {
        // Without a chain no loader is accepted.
        if (adNodeHead != null) {
            return adNodeHead.isHeadLoader(loader);
        }
        return false;
    }


    /**
     * 创建复合事件监听者
     */
    public void addObserver(AdLoaderListener listener) {
        // Every event passes through this subclass first, so reporting and state changes happen
        // before the caller's listener and the shared list hear it.
        adListener = new CompositeAdListener(listener, listeners) {
            private void notifyEmpty() {
                // Reports success with the loader current when the posted call runs, not when the
                // show happened.
                AdLoadStatReporter manager = AdPositionController.getCacheManager(AdPositionController.this);
                manager.onLoadSuccess(AdPositionController.this,
                        AdPositionController.this.getCurrentLoader());
            }
            @Override
            public void onAdShow() {
                AdTracker.logInfo(AdPositionController.getPositionId(AdPositionController.this));

                ThreadHelper.postToMain(() -> notifyEmpty());

                super.onAdShow();
            }

            @Override
            public void markShown(AdErrorInfo error) {
                AdTracker.logExtraInfo(AdPositionController.getPositionId(AdPositionController.this), error);
                // The error goes to the reporter through postFailure before the listeners hear it.
                AdPositionController.handleEvent(AdPositionController.this, error);
                super.markShown(error);
            }

            @Override
            public void onAdClosed() {
                // Marks a close, so startBidding does not warn about replacing an unconsumed
                // loader.
                AdPositionController.setRequesting(AdPositionController.this, true);
                super.onAdClosed();
            }

            @Override
            public void onAdFailed(String s) {
                AppLog.debug(AdPositionController.getTag(AdPositionController.this), AdPositionController.this +
                        StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (AdPositionController.this.isInitialized()) {
                    AdTracker.logAdEvent(AdPositionController.getPositionId(AdPositionController.this), s);
                }

                // abortLoad cancels a pending delayed chain start and frees the in-flight guard
                // before the listeners hear the failure.
                AdPositionController.runPendingInit(AdPositionController.this);

                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(s)) {
                    AdPositionController.this.destroyed2 = true;
                }
                super.onAdFailed(s);
            }

            @Override
            public void onAdLoaded() {
                AdLoader adLoaderTemp = AdPositionController.this.getCurrentLoader();
                AppLog.debug(AdPositionController.getTag(AdPositionController.this),
                        AdPositionController.this + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + (adLoaderTemp != null ? adLoaderTemp.getStatusCode() : -1));

                // A bidding loader below the price limit turns the load into a failure, and the
                // success path stops here.
                if (AdPositionController.this.isPriceBelowLimit(null, adLoaderTemp)) {
                    onAdFailed(StringDecoder.decode(
                            new byte[]{}, new byte[]{}));
                    return;
                }

                if (AdPositionController.this.isInitialized()) {
                    AdLoader current = AdPositionController.this.getCurrentLoader();
                    if (current != null) {
                        AdTracker.logAdOnce(current.getTask());
                    }
                }

                // As with a failure, the pending start is cancelled and the guard freed, and then
                // the listeners hear of the load.
                AdPositionController.runPendingInit(AdPositionController.this);

                super.onAdLoaded();

                // A loader that finishes after destroy, was never shown, did not come from the
                // cache and has a non-zero cache limit is put into a pool under adUnitId so
                // another request can use it.
                if (AdPositionController.this.isFinished() && adLoaderTemp != null &&
                        !adLoaderTemp.isShown() && !adLoaderTemp.isFromCache() && adLoaderTemp.getCacheLimit() != 0) {
                    if (AdPositionController.this.isFlag64Set()) {
                        AdLoaderPool.getLogBuilderFactory().putLoader(AdPositionController.this.adUnitId, adLoaderTemp);
                    } else {
                        AdLoaderPool.getReporterFactory().put(AdPositionController.this.adUnitId, adLoaderTemp);
                    }
                }
            }
        };
    }


    public PlaybackState getBucket(String key) {
        PlaybackState ili;
        // A new bucket's enabled state is taken from AdConfigManager once, when the key is first
        // seen.
        if (loaderCache.containsKey(key)) {
            ili = loaderCache.get(key);
        } else {
            ili = new PlaybackState();
            ili.setEnabled(AdConfigManager.getInstance().shouldShowAd(positionId));
            loaderCache.put(key, ili);
        }

        return ili;
    }


    public void show2(Activity activity, AdContainerParams adListener) {
        // Show with type -1, replacing the container when one is given.
        showInternal(activity, -1, adListener);
    }


    /**
     * 设置高eCPM配置
     */
    public void applyHighEcpmItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item,
                                  long timeout, long timeout1) {
        // Mode becomes exactly the high-eCPM bit, and item and times are stored before
        // startRequest reads them.
        resetPendingCount();
        addFlags(FLAG_64);
        this.highEcpmItem = item;
        this.expireTime = timeout;
        this.expireTime2 = timeout1;
        startRequest();
    }


    /**
     * 获取 Listener
     */
    public AdLoaderListener getListener() {
        return adListener;
    }


    /**
     * 设置过滤器
     */
    public void setFilter(AdFilter filter) {
        // The mode bits are cleared before the filter is stored, and then the filter bit alone is
        // set.
        resetPendingCount();
        this.adFilter = filter;
        addFlags(FLAG_1024);
        startRequest();
    }


    /**
     * 判断是否全部的 Ad 都加载好了
     */
    public boolean isAllLoaded() {
        // A missing chain counts as loaded. Otherwise the parent links are walked, and the first
        // node that is not all-ready gives false.
        if (adNodeHead == null) {
            return true;
        }

        AdChainNode head2 = adNodeHead;
        do {
            if (head2 != null && head2.isAllReady()) {
                head2 = head2.getParent();
            } else {
                return false;
            }
        } while (head2 != null);

        return true;
    }


    /**
     * 获取加载器链的长度
     */
    public int getChainLength() {
        // A wrapper head is unwrapped first. Parent links are then counted, so a null head gives 0
        // and a head with two ancestors gives 3.
        AdChainNode node = adNodeHead;
        if (node instanceof WrapperChainNode) {
            node = ((WrapperChainNode) node).getInnerNode();
        }
        int count = 0;
        while (node != null) {
            node = node.getParent();
            count++;
        }
        return count;
    }


    /**
     * 获取加载次数
     */
    public int getLoadCount() {
        // Returns the position type; getTypeId and getLoadCountString give the same number as
        // text.
        return adPositionType;
    }


    /**
     * 获取加载次数统计字符串
     */
    public String getLoadCountString() {
        return String.valueOf(adPositionType);
    }


    /**
     * 设置 key 对应的开关
     */
    public void setKeyFlag(String key, boolean flag) {
        // Writes into the bucket's report record, which AdLoadCallback.onLoaded creates.
        getBucket(key).getCallback().setModuleEnabled(flag);
    }


    /**
     * 获取关联属性
     */
    public String getKeyValue(String key) {
        return getBucket(key).getTitle();
    }


    /**
     * 判断 key 对应的状态是否处于活动中
     */
    public boolean isKeyActive(String key) {
        return getBucket(key).isRunning();
    }


    /**
     * 设置 key 对应的状态值
     */
    public void setKeyState(String key, int state) {
        // Stored as the bucket's width, which handleLoadResult reports as the rank.
        getBucket(key).setWidth(state);
    }


    /**
     * key 对应的计数加一
     */
    public void incrementKeyCount(String key) {
        PlaybackState bucket = getBucket(key);
        // Example: a count of 2 becomes 3. handleLoadResult reports the count as the load count.
        bucket.setCount(bucket.getCount() + 1);
    }


    /**
     * 获取当前加载器的广告信息
     */
    public AdPositionConfig getLoaderInfo() {
        AdLoader adLoader = getCurrentLoader();
        if (adLoader != null) {
            return adLoader.getAdInfo();
        }
        return null;
    }


    /**
     * 获取日志
     */
    public String getLog() {
        // 首次获取，则先创建日志对象
        if (debugLog == null) {
            // Creates the log on demand even outside debug, so the result is never null.
            debugLog = new StringBuilder("");
        }
        return debugLog.toString();
    }


    /**
     * 设置标签
     */
    public void setLogTag(String text) {
        logTag = text;
    }


    /**
     * 创建 Loader
     */
    public AdLoader createLoader(String configA, String adKey, int loaderType) {
        // selectBestLoader calls this with loader types 0 and 1.
        return getStats2().createLoader(configA, adKey, loaderType);
    }


    public AdPositionConfig getPositionRecord() {
        return adEventReporter.getRecord();
    }


    /**
     * 设置配置
     */
    public void applyConfig(String adKey, PriceTable.PriceInfo priceInfo) {
        // A null price info is ignored, and a bucket without a report record is left unchanged.
        if (priceInfo == null) {
            return;
        }

        AdPositionConfig callback = getBucket(adKey).getCallback();
        if (callback != null) {
            callback.setShownAdPosId(priceInfo.bestKey);
            callback.setSourceTag(priceInfo.groupId);
            callback.setPriceFloor(priceInfo.highestPrice);
            callback.setCacheRate(priceInfo.averagePrice);

            if (priceInfo.route != null) {
                callback.setStrategyId(priceInfo.route.getAutoStrategyId());
            }
            callback.setAutoStrategyType(2);

            if (callback.getAutoStrategyType() > 0) {
                callback.setAutoStrategyType(callback.getAutoStrategyType());
            } else {
                callback.setAutoStrategyType(2);
            }

            // The segment supplies the strategy index and the low and high bid bounds.
            AdCacheBean.Segment segment = priceInfo.segment;
            if (segment != null) {
                callback.setAutoStrategyIndex(segment.getAbscissa());
                callback.setSegmentBounds(priceInfo.segment.getBidPriceLow(), priceInfo.segment.getBidPriceHigh());
            }
        }
    }


    /**
     * 判断是否设置了加载请求标志
     */
    public boolean isLoadRequested() {
        return hasFlag(2);
    }


    /**
     * 判断广告是否为兜底缓存
     */
    public boolean isBackupType() {
        // Bit 8 is also set by resetLoadFlags through FLAG_256.
        return hasFlag(FLAG_EXPIRED);
    }


    /**
     * 判断是否设置了标志位8
     */
    public boolean isFlag8Set() {
        return hasFlag(FLAG_8);
    }


    /**
     * 判断是否设置了标志位4
     */
    public boolean isFlag4Set() {
        return hasFlag(FLAG_4);
    }


    /**
     * 判断广告是否过滤了
     */
    public boolean hasFilter() {
        return hasFlag(FLAG_1024);
    }


    /**
     * 获取广告状态码
     * 根据不同的条件返回相应的广告状态码
     */
    public int getStateCode() {
        // The first matching mode wins, in the order written, and -1 means none matched. Example:
        // requestLoadDeferred gives 4 and requestLoadFull gives 7. The value goes into
        // PositionConfigQuery.withCount.
        int i = -1;

        // 根据不同的条件判断广告状态
        if (isFlag4Set()) {
            i = 2;
        } else if (isBiddingFlagSet()) {
            i = 3;
        } else if (isBackupType()) {
            i = 4;
        } else if (isFallbackType()) {
            i = 5;
        } else if (hasFilter()) {
            i = 6;
        } else if (isLoadComplete()) {
            i = 7;
        }
        return i;
    }


    public void refreshLoader() {
        // Handles the current loader as timed out.
        onLoaderTimeout(getCurrentLoader());
    }


    public void scheduleLoad() {
        // The teardown goes through ThreadHelper.runOnMain instead of running inline.
        ThreadHelper.runOnMain(() -> destroy(), false);
    }



    /**
     * 设置待处理标志
     */
    public void markPending() {
        // Adds bit 16 to the current mode without resetting it.
        addFlags(16);
    }


    /**
     * 检查是否待处理
     */
    public boolean isPending() {
        return hasFlag(16);
    }


    /**
     * 获取广告缓存时间
     * 根据广告位ID获取对应的缓存时间
     */
    public long getCacheTime(String positionId) {
        return adEventReporter.getStartTime(positionId);
    }


    /**
     * 通知广告关闭
     * 当广告关闭时，执行以下操作：
     * 1. 通知监听者广告已关闭
     * 2. 获取当前的广告实例
     * 3. 如果当前广告实例已展示，则释放该广告实例
     */
    public void notifyClosed() {
        // 通知监听者广告已关闭
        CompositeAdListener listener = adListener;
        // The listener hears the close first; only a loader that was already shown is then
        // cancelled and released.
        if (listener != null) {
            listener.onAdClosed();
        }
        // 获取当前的广告实例
        AdLoader adLoader = getCurrentLoader();
        // 如果当前广告实例已展示，则释放该广告实例
        if (adLoader != null && adLoader.isShown()) {
            releaseLoader(adLoader);
        }
    }

    /**
     * 显示广告
     */
    public void showInternal(final Activity activity,
                             final int adType, AdContainerParams callback) {
        // A null callback keeps the current container. The show itself is posted through
        // ThreadHelper.postToMain and reaches showAd.
        if (callback != null) {
            adListener2 = callback;
        }

        ThreadHelper.postToMain(() -> showAd(activity, adType));
    }

    /**
     * Bit 8.
     */
    private static final int FLAG_256 = 1 << 8;


    private boolean active;


    public String getAdUnitId() {
        return adUnitId;
    }


    /**
     * Get ad position id.
     */
    public String getAdPosId() {
        return adPosId;
    }


    /**
     * Attaches a bidding request and starts the request.
     *
     * @param adCallback Bidding request
     */
    public void setPositionConfig(AutoBiddingInfo adCallback) {
        // Mode becomes the bidding bit only, and the bidding info is stored before startRequest so
        // getEcpm can read it.
        resetPendingCount();
        addFlags(FLAG_4);
        this.adCallback = adCallback;
        this.startRequest();
    }


    /**
     * Get the request result of the current loader.
     */
    public BaseTask getAdInfo() {
        AdLoader adLoader = getCurrentLoader();
        if (adLoader == null) {
            return null;
        }
        return adLoader.getTask();
    }


    /**
     * Load ad.
     */
    public void loadAd(Activity activity, int startFlags) {
        // Despite the name, this shows through the chain with the given flags as the show type.
        this.showInternal(activity, startFlags, null);

    }


    public boolean isBiddingFlagSet() {
        return hasFlag(FLAG_4);
    }


    /**
     * Get the current maximum bid.
     */
    public Double getBidLimitEcpm() {
        if (highEcpmItem == null) {
            return null;
        }
        return highEcpmItem.bidLimitEcpm;
    }


    public boolean isShowFlagSet() {
        return hasFlag(FLAG_32);
    }


    // Statistics and counting methods

    public void copyLoaderStats(String counterKey, AdLoader adLoader) {
        // Copies the loader's strategy, style, placement, source, eCPM, level and strategy id into
        // the bucket's report record, if one exists.
        PlaybackState state = getBucket(counterKey);
        AdPositionConfig adPositionConfig = adLoader.getPositionConfig();
        AdPositionConfig nodeAdPositionConfig = state.getCallback();
        if (nodeAdPositionConfig != null) {
            nodeAdPositionConfig.setAdPosType(adPositionConfig.getStgId());
            nodeAdPositionConfig.setAdStyle(adPositionConfig.getAdStyle());
            nodeAdPositionConfig.setPlacementId(adPositionConfig.getPlacementId());
            nodeAdPositionConfig.setSourceId(adPositionConfig.getSourceId());
            nodeAdPositionConfig.setEcpm(adPositionConfig.getEcpm());
            nodeAdPositionConfig.setLevel(adPositionConfig.getLevel());
            nodeAdPositionConfig.setStrategyId(adPositionConfig.getStrategyId());
        }
    }


    public String getAdLoadCount() {
        return String.valueOf(adPositionType);
    }


    public int getLoadCount(String positionId) {
        PlaybackState chainNode = this.getBucket(positionId);
        int value = chainNode.getCount();
        return value;
    }


    public void incrementLoadCount(String positionId) {
        PlaybackState chainNode = this.getBucket(positionId);
        int value = chainNode.getCount();
        chainNode.setCount(value + 1);
    }


    /**
     * Set a preloaded ad controller.
     */
    public void setPendingLoader(AdLoader adLoader) {
        // Mode becomes bit 8 alone with this loader stored; the shortcuts that show cachedLoader
        // directly still require the cached bit.
        resetPendingCount();
        addFlags(FLAG_8);
        this.cachedLoader = adLoader;
        this.startRequest();
    }


    /**
     * Requesting fallback ad controller.
     */
    public void loadFallback() {
        // loadCount becomes 544 (512 + 32): the fallback mode plus bit 5.
        resetPendingCount();
        addFlags(FLAG_512);
        addFlags(FLAG_32);
        this.startRequest();
    }


    public void loadAdAuto(Activity display) {
        this.showInternal(display, -1, null);
    }


    /**
     * Check whether the cached ad has to be replaced by a new request.
     *
     * @return true if the chain node holds an ad whose loader does not pass the price check
     */
    public boolean isLoadNeeded() {
        AdChainNode chainNode = adNodeHead;
        // Only a chain holding a cached ad is checked; the answer is whether that loader falls
        // below the price limit.
        if (chainNode != null && chainNode.hasCachedAd()) {
            return isPriceBelowLimit(null, getCurrentLoader());
        }
        return false;
    }


    /**
     * Standard callback method.
     *
     * @param areaId Current ad chain node find key.
     */
    public synchronized void handleLoadResult(String areaId) {
        // Synchronized because load results can arrive from several sources. The first call per
        // key reports; later calls for a key already marked running only re-attach the registry.
        boolean hasValue = false;
        PlaybackState value = getBucket(areaId);
        boolean loaded = value.isRunning();
        int rank = value.getWidth();
        int groupIndex = value.getHeight();
        int loadCount = value.getCount();
        String groupId = value.getTitle();
        AdPositionConfig adPositionConfig = value.getCallback();
        // The bucket's record was stored by AdLoadCallback.onLoaded, and these values are copied
        // into whichever record gets reported.
        int requestIndex = adPositionConfig.getRequestIndex();
        boolean preload = Boolean.TRUE.equals(adPositionConfig.getPreload());
        String sessionId = adPositionConfig.getSessionId();
        String requestId = adEventReporter.getSlotKey();
        adPositionConfig.setRequestId(requestId);
        if (!loaded) {
            final String positionId = areaId;
            AdLoader adLoader = this.getCurrentLoader();
            long configStartTime = adPositionConfig.getStartTime();
            long endTime = SystemClock.uptimeMillis();

            final AdLoader pendingLoader = this.pendingLoader;
            // A pending loader for the same key replaces the current loader when the current one
            // is missing or has a lower eCPM.
            if (null != pendingLoader && pendingLoader.getPositionId().equals(positionId)) {
                if (null == adLoader || adLoader.getEcpm() < pendingLoader.getEcpm()) {
                    adLoader = pendingLoader;
                    AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}) + this.logTag,
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getSourceId());
                }
            }
            if (adLoader != null) {
                AdPositionConfig result;
                // A shared loader from another position is not reported as this position's fill,
                // so the bucket's own record is used.
                if (adLoader.isShared() && !adLoader.getPositionId().equals(positionId)) {
                    // The loader belongs to another position: keep this position's own record
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}) + this.logTag,
                            StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    if (this.isBiddingFlagSet()) {
                        adPositionConfig.setBidSourceId(adPositionConfig.getSourceId());
                        adPositionConfig.setBidPlacementId(adPositionConfig.getPlacementId());
                        adPositionConfig.setBidEcpm(adPositionConfig.getEcpm());
                        adPositionConfig.setBidAdFormat(adPositionConfig.getAdFormat());
                        adPositionConfig.setBidDuration(SystemClock.elapsedRealtime() - adCallback.getTimestamp());
                    }
                    result = adPositionConfig;
                } else {
                    // Otherwise the loader's own record is reported, with bid fields filled from
                    // the loader in bidding mode.
                    result = adLoader.getPositionConfig();
                    result.setSourceId(adLoader.getSourceId());
                    if (isBiddingFlagSet()) {
                        result.setBidSourceId(adLoader.getSourceId());
                        result.setBidPlacementId(adLoader.getPlacementId());
                        result.setBidEcpm(adLoader.getEcpm());
                        result.setBidAdFormat(adLoader.getPositionConfig().getAdFormat());
                        result.setBidDuration(adLoader.getLoadedTime() - adCallback.getTimestamp());
                    }
                }
                AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}) + this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + result.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + result.getAdType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + result.getEcpm());
                final AdPositionConfig chainNode = this.getPositionRecord();
                // Sets the cache index from the mode; see applyAdTypeCode.
                applyAdTypeCode(result, chainNode);
                // Bidding reports carry the bid id, token, floor and count from the bidding info;
                // other modes only set a show source.
                if (isBiddingFlagSet()) {
                    result.setShowSource(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    result.setBidId(adCallback.getTitle());
                    result.setBidToken(adCallback.getToken());
                    result.setBidFloor(adCallback.getPrice());
                    result.setBidCount(adCallback.getSourceName());
                } else {
                    if (isFlag64Set()) {
                        result.setShowSource(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else if (isCached()) {
                        result.setShowSource(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else if (isBackupType()) {
                        result.setShowSource(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else if (isFallbackType()) {
                        result.setShowSource(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else if (isBackupType()) {
                        result.setShowSource(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
                if (adLoader.getAdData() != null) {
                    result.setAdHash(adLoader.getAdData().hashCode());
                }
                result.setTraceId(adPositionConfig.getTraceId());
                result.setRank(rank);
                result.setGroupIndex(groupIndex);
                result.setLoadCount(loadCount);
                result.setGroupId(groupId);
                result.setRequestIndex(requestIndex);
                result.setPreload(preload);
                result.setSessionId(sessionId);
                // Load time is the end time minus the bucket's start. Example: start 1000 and end
                // 1350 give 350. A non-positive result is recomputed against the current uptime.
                long startTime = value.getDuration();
                long loadTime = endTime - startTime;
                if (loadTime <= 0) {
                    loadTime = SystemClock.uptimeMillis() - startTime;
                }
                adEventReporter.setStartTime(loadTime);
                AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + result.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loadTime);
                AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                PerformanceReporter.reportAdPerformance(result, startTime, endTime, loadTime);
                // Marks the key handled, so a second call for it skips all of this.
                value.setRunning(true);
                // A visible bucket is hidden and the reporter gets the chain's load-failed event.
                if (value.isVisible()) {
                    value.setVisible(false);
                    adEventReporter.onLoadFailed(adNodeHead);
                }

                // Record the bid result
                final AdPositionConfig loaderConfig = adLoader.getPositionConfig();
                // Saves the bid result with the loader's bid and actual eCPM and the current
                // wall-clock time.
                BidRecordCache.getInstance().saveBid(true, loaderConfig.getAdPosKey(), adLoader.getBidEcpm(), String.valueOf(adLoader.getSourceType()), adLoader.getSourceId(), loaderConfig.getAdType(), adLoader.getEcpm(), loaderConfig.getPlacementId(), false, System.currentTimeMillis());
            } else {
                // With no loader, the bucket's own record is reported, using its own start time
                // and load duration.
                final AdPositionConfig record = this.getPositionRecord();
                applyAdTypeCode(adPositionConfig, record);
                if (isBiddingFlagSet()) {
                    adPositionConfig.setShowSource(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (isFlag64Set()) {
                    adPositionConfig.setShowSource(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (isCached()) {
                    adPositionConfig.setShowSource(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (isBackupType()) {
                    adPositionConfig.setShowSource(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (isFallbackType()) {
                    adPositionConfig.setShowSource(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (isBackupType()) {
                    adPositionConfig.setShowSource(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                adPositionConfig.setAdHash(this.hashCode());
                adPositionConfig.setRank(rank);
                adPositionConfig.setGroupIndex(groupIndex);
                adPositionConfig.setLoadCount(loadCount);
                adPositionConfig.setGroupId(groupId);
                adPositionConfig.setEndTime(SystemClock.uptimeMillis());
                PerformanceReporter.reportAdPerformance(adPositionConfig, configStartTime, endTime, adPositionConfig.getLoadDuration());
                AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionConfig.getLoadDuration());
                AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                adEventReporter.setStartTime(adPositionConfig.getLoadDuration());
                value.setRunning(true);
                if (value.isVisible()) {
                    value.setVisible(false);
                    adEventReporter.onLoadFailed(adNodeHead);
                }
            }
            hasValue = true;
        } else {
            // Already handled for this position.
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}) + this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Runs on every call: the registry is attached to the pool that matches the mode under
        // adUnitId.
        sendEvent(this.adUnitId);
        if (hasValue) {
            // The pending loader is shown again only after a first-time result.
            this.showLoadedAd(null);
        }
    }


    /**
     * Get the current chain node.
     */
    public AdChainNode getSlotState() {
        return this.adNodeHead;
    }


    /**
     * Get the latest request ID.
     */
    public String getLastRequestId() {
        return requestId;
    }


    public void resetLoadFlags() {
        // loadCount becomes 288 (256 + 32); bit 8 is shared with FLAG_EXPIRED, so isBackupType is
        // true.
        resetPendingCount();
        addFlags(FLAG_256);
        addFlags(FLAG_32);
        startRequest();
    }


    public boolean isFlag64Set() {
        return hasFlag(FLAG_64);
    }


    /**
     * Check if it is a fallback type.
     */
    public boolean isFallbackType() {
        return hasFlag(FLAG_512);
    }


    /**
     * Whether a show that finds no ready loader fails at once (fallback, reset and reload requests set this).
     */
    public boolean isFailFast() {
        return hasFlag(FLAG_32);
    }


    /**
     * Marks the state of the key as changed now (a loader was put into or taken from its cache).
     */
    public void refreshCache(String key) {
        // Stamps the key's bucket with the current uptime.
        getBucket(key).setTimestamp(SystemClock.uptimeMillis());
    }


    public void notifyChanged(String key) {
        refreshCache(key);
    }


    /**
     * Whether the position of the key may not show ads now.
     */
    public boolean isPositionLimited(String key) {
        // The inverse of isKeyReady, which also creates the bucket on first use.
        return !isKeyReady(key);
    }


    /**
     * Drops the state kept for the key.
     */
    public void removeLoader(String key) {
        // A later getBucket for this key builds a fresh bucket.
        loaderCache.remove(key);
    }


    @Deprecated
    public static final String LEGACY_VALUE = StringDecoder.decode(new byte[]{},
            new byte[]{});

    private AdLoader currentAdLoader;


    /** The source text holder this controller was made for (handed to the loader requests). */
    public TextHolder getCallback() {
        return adConfig;
    }


    /**
     * 把各来源的候选加载器排序，取排在首位的一个。
     *
     * @return 排在首位的加载器
     */
    public AdLoader pickBestLoader(boolean adStatus, boolean loaderActive) {
        // Candidates come from up to four pools: the high-eCPM pool only when adStatus is set, the
        // tracker and reporter pools always, and the bottom pool when the position is eligible.
        String positionType = AdPositionController.this.getAdPosKey();
        String cacheKey = AdPositionController.this.getLoadCountString();
        String typeId = AdPositionController.this.getTypeId();
        String countKey = AdPositionController.this.getAdLoadCount();
        List<AdLoader> loaders = new ArrayList<>();

        if (adStatus) {
            loaders.add(AdLoaderPool.getLogBuilderFactory().fetchLoader(cacheKey, loaderActive));
        }
        loaders.add(AdLoaderPool.getTrackerFactory().obtainLoader(typeId, AdPositionController.this.getPositionId(), getAdPosId(), loaderActive));
        loaders.add(AdLoaderPool.getReporterFactory().get(positionType, loaderActive));

        PositionConfigBean bean = AdCacheStore.getPositionConfig(positionId);
        if (BottomAdPoolManager.getInstance().isPositionEligible(positionId, bean)) {
            loaders.add(AdLoaderPool.getLoggerFactory().getLoader(countKey));
        }
        // Entries can be null when a pool has nothing; their place after sorting is up to
        // AdLoaderComparator, and the first entry is returned.
        Collections.sort(loaders, new AdLoaderComparator());
        return loaders.get(0);
    }


    public boolean isLoadComplete() {
        return hasFlag(FLAG_2048);
    }


    public void load(Activity activity, int requestType) {

        // Nothing happens after destroy or before any request entry point set a mode.
        if (isFinished() || loadCount == 0) return;

        // 获取缓存的位置配置
        PositionConfigBean bean = AdCacheStore.getPositionConfig(positionId);

        // ========== 无缓存配置，创建加载回调 ==========
        if (bean == null) {
            // Without a cached config, the show waits. This listener is stored for AdLoadCallback,
            // which calls it first when the config arrives and thus resumes the show or reports
            // the error.
            requestListener = new AdRequestListener() {
                @Override
                public void onLoaded(PositionConfigBean bean) {
                    AdPositionController.showAdForActivity(AdPositionController.this, activity, requestType, bean);
                }

                @Override
                public void onError(int errorCode, String messages) {
                    if (AdPositionController.getListener(AdPositionController.this) != null) {
                        AdErrorInfo error = new AdErrorInfo();
                        error.setCode(errorCode);
                        error.setMessage(messages);
                        AdPositionController.getListener(AdPositionController.this).markShown(error);
                    }
                }
            };

            // If the listener already reported a result, no config will follow, so the waiting
            // show fails at once with 701.
            if (aborted) {
                AppLog.debug(logTag, StringDecoder.decode(new byte[]{},
                        new byte[]{}) + positionId);
                requestListener.onError(701, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                AppLog.debug(logTag, StringDecoder.decode(new byte[]{},
                        new byte[]{}) + positionId);
            }
        } else {
            // ========== 有缓存配置，直接加载 ==========
            AppLog.debug(logTag, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + positionId);
            loadAd(activity, requestType, bean);
        }
    }


    public AdContainerParams getAdListener() {
        return adListener2;
    }


    public boolean isReady() {
        // Reports whether bindLoader has run for this controller or for a loader it owns.
        return autoRetry;
    }


    public void sendEvent(String eventName) {
        AdRegistry stats2 = getStats2();
        // The pool choice follows the same mode order as getStats2: bidding, then high-eCPM, then
        // the reporter pool.
        if (isBiddingFlagSet()) {
            AdLoaderPool.getLogBuilderFactory().attachChild(eventName, stats2);
        } else if (isFlag64Set()) {
            AdLoaderPool.getLoggerFactory().attachChild(eventName, stats2);
        } else {
            AdLoaderPool.getReporterFactory().attachChild(eventName, stats2);
        }
    }


    public String getTypeId() {
        return String.valueOf(adPositionType);
    }


    public AdRegistry getStats2() {
        // Created once. Later calls return the same registry even if the mode bits or adUnitId
        // have changed.
        if (adConfig2 != null) {
            return adConfig2;
        } else {
            if (isBiddingFlagSet()) {
                adConfig2 = AdLoaderPool.createBuilder(adUnitId);
            } else if (isFlag64Set()) {
                adConfig2 = AdLoaderPool.createLogSink(adUnitId);
            } else {
                adConfig2 = AdLoaderPool.createReporter(adUnitId);
            }
            return adConfig2;
        }
    }


    public void resetAndLoad() {
        resetPendingCount();
        // loadCount becomes 514 (512 + 2): fallback mode plus a load request.
        addFlags(512);
        addFlags(FLAG_2);
        startRequest();
    }


    public boolean isFinished() {
        return destroyed.get();
    }


    public void reloadAd() {
        resetPendingCount();
        // loadCount becomes 32, the bit shared by isShowFlagSet and isFailFast.
        addFlags(FLAG_32);
        startRequest();
    }


    /**
     * 构造器 — 不带事件监听。
     */
    public AdPositionController(Context context, @NonNull TextHolder source, AdContainerParams listener) {
        this(context, source, listener, null);
    }


    /**
     * 构造器。
     */
    public AdPositionController(Context context, @NonNull TextHolder source, AdContainerParams container, AdLoaderListener listener) {
        this.appContext = context;
        this.mainHandler = new Handler(Looper.getMainLooper());

        // 传入的是已登记的位置时，换算出对应的位置ID
        if (AdConfigManager.getInstance().hasPosition(source.getText())) {
            this.slotId = source.getText();
            this.positionId = AdConfigManager.getInstance().getPositionId(slotId);
        } else {
            this.slotId = null;
            this.positionId = source.getText();
        }

        this.adListener2 = container;
        // Builds the composite listener now, so events during the first request already pass
        // through it.
        this.addObserver(listener);
        this.adConfig = source;
        this.logTag = StringDecoder.decode(new byte[]{},
                new byte[]{}) + positionId;
        // The guard starts cleared, so the first startRequest can take it.
        this.cancelFlag = new AtomicBoolean(false);
        this.adEventReporter = new AdLoadStatReporter(positionId);
        this.destroyed2 = false;
    }


    /**
     * Thin handle that lets other code read the aborted flag and drive the reporter's strategy
     * markers without holding the controller's internals.
     */
    public static final class AdHandle {
        private final AdPositionController manager;

        public AdHandle(AdPositionController manager) {
            this.manager = manager;
        }

        public boolean isReady() {
            return AdPositionController.isAdLoaded(manager);
        }

        public void onRelease() {
            getCacheManager(manager).markAutoStrategy();
        }

        public void dispose() {
            getCacheManager(manager).markDefaultStrategy();
        }

        public void addListener(StrategyConfig.Entry listener) {
            getCacheManager(manager).updateStrategyId(listener);
        }

        public void reportEcpm(double cpm, String adPosId, String adType) {
            // Writes the price as both cache rate and floor in the record of the adType key, if
            // the bucket has a record.
            AdPositionConfig callback = manager.getBucket(adType).getCallback();
            if (callback != null) {
                callback.setCacheRate(cpm);
                callback.setPriceFloor(cpm);
                callback.setSourceTag(adPosId);
                callback.setShownAdPosId(adPosId);
            }
        }
    }




    /**
     * Carries one request's results back into the controller. tag and posId hold the same request
     * id, which keys the bucket stamped in startRequest.
     */
    public static class AdLoadCallback implements AdRequestListener, ConfigCallback {

        private final String tag;
        private final String posId;
        private final AdPositionController controller;

        public AdLoadCallback(AdPositionController controller, String tag) {
            this.controller = controller;
            this.tag = tag;
            this.posId = tag;
        }


        @Override
        public void onSuccess(PositionConfigBean config) {
            onLoaded(config);
        }

        @Override
        public void onLoaded(PositionConfigBean vAdPosBean) {
            AdPositionController manager = controller;
            // Results that arrive after destroy are dropped.
            if (manager == null || manager.isFinished()) {
                return;
            }
            // The waiting show from load hears the config before this callback does anything else.
            if (getStatusCallback(controller) != null) {
                getStatusCallback(controller).onLoaded(vAdPosBean);
            }
            setAdPosId(controller, vAdPosBean.getVAdPosId());
            setAdPositionType(controller, vAdPosBean.getAdPositionType());
            setSceneName(controller, vAdPosBean.getAdPositionTypeName());
            getCacheManager(controller).bindPosition(vAdPosBean, tag);
            // High-eCPM and filter requests pool loaders under the position type text; other modes
            // use getAdPosKey.
            if (controller.isFlag64Set() || controller.hasFilter()) {
                controller.adUnitId = String.valueOf(vAdPosBean.getAdPositionType());
            } else {
                controller.adUnitId = controller.getAdPosKey();
            }
            if (vAdPosBean.isAutoStrategy() || vAdPosBean.isBidStrategy()) {
                AppLog.info(getTag(controller), getTag(controller) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                AdConfigManager.getInstance().enableOverride();
            }
            // Init requests may merge into another controller's request, or bind a pooled loader
            // picked for this config, and stop there.
            if (controller.isInitialized()) {
                if (!TextUtils.isEmpty(getOverridePositionId(controller))) {
                    if (AdRequestManager.getInstance().addRequest(getOverridePositionId(controller), controller)) {
                        AppLog.verboseLongMessage(getTag(controller),
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId(controller) +
                                        StringDecoder.decode(new byte[]{}, new byte[]{}) + getOverridePositionId(controller) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    }
                    AppLog.verboseLongMessage(getTag(controller),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId(controller) +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + getOverridePositionId(controller) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                AdLoader newLoader = createLoader(controller, vAdPosBean);
                if (newLoader != null) {
                    handleLoadedAd(controller, vAdPosBean, newLoader, tag);
                    return;
                }
            }

            // A cached-mode request with a preloaded loader shows it and stops.
            if (controller.isCached() && getLoader(controller) != null) {
                attachLoader(controller, vAdPosBean, getLoader(controller));
                AppLog.verboseLongMessage(getTag(controller), getPositionId(controller) + " " + getOverridePositionId(controller) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }

            // A cached-mode request that finds a loader in the high-eCPM pool reports loaded
            // without showing.
            if (controller.isCached() && AdLoaderPool.getLogBuilderFactory().hasAnyLoader(controller.adUnitId)) {
                AppLog.debug(getTag(controller), getPositionId(controller) + " " + getOverridePositionId(controller) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                getCacheManager(controller).applyConfig(vAdPosBean);
                if (getListener(controller) != null) {
                    getListener(controller).onAdLoaded();
                }
                return;
            }

            getCacheManager(controller).applyAutoConfig(vAdPosBean);

            int adPositionType = vAdPosBean.getAdPositionType();
            // The slot's expire time for this position type goes into each report as the cache
            // duration.
            int adCacheTime = AdConfigManager.getInstance().getAdSlot(adPositionType).expireTime;
            PlaybackState bucket = controller.getBucket(tag);
            // Start time stamped on the bucket by startRequest or dispatchLoadResult, used as the
            // completion report's start.
            long cb = bucket.getDuration();
            // An empty config with a strategy id is reported as complete and then failed. An empty
            // config without a strategy id falls through to the normal path.
            if (vAdPosBean.isEmpty()) {
                if (!TextUtils.isEmpty(vAdPosBean.getStgId())) {
                    AdPositionConfig config = AdPositionConfig.fromPositionConfig(vAdPosBean);
                    config.setRuleLevel(controller.hashCode());
                    AdStatReporter.applyPositionLimits(config, vAdPosBean);
                    config.setModuleIdExt(tag);
                    config.setAdPosKey(getPositionId(controller));
                    config.setStartTime(SystemClock.uptimeMillis());
                    if (controller.isBiddingFlagSet()) {
                        config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else if (controller.isFlag64Set()) {
                        config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else if (controller.hasFilter()) {
                        config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else if (controller.isBackupType()) {
                        config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else if (controller.isFallbackType()) {
                        config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else if (controller.isLoadComplete()) {
                        config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else {
                        if (vAdPosBean.isConfigFromCache()) {
                            config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else {
                            config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                    config.setConfigFromCacheFlag(vAdPosBean.isConfigFromCache());
                    if (controller.isFlag64Set()) {
                        config.setRenderTime(getStartTime(controller));
                    } else {
                        config.setRenderTime(SystemClock.uptimeMillis());
                    }
                    config.setCacheLevel(0);
                    config.setCacheTimeDuration(adCacheTime);
                    config.setRequestId(controller.getRequestId());
                    if (getBidResult(controller) != null) {
                        config.setExtraJson(getBidResult(controller).getExtras());
                    }
                    AdStatReporter.reportAdComplete(config);
                    AppLog.verboseLongMessage(getTag(controller), getPositionId(controller) + " " + getOverridePositionId(controller) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ThreadHelper.postToMain(() -> failWithBean(vAdPosBean));
                    return;
                }
            }
            // The bucket timestamp and the record's start time share this instant.
            long timestamp = SystemClock.uptimeMillis();
            bucket.setTimestamp(timestamp);

            AdPositionConfig config = AdPositionConfig.fromPositionConfig(vAdPosBean);
            config.setModuleIdExt(tag);
            config.setAdPosKey(getPositionId(controller));
            config.setFillAdTargetNum(vAdPosBean.getFillAdTargetNum());
            config.setStartTime(timestamp);
            if (controller.isBiddingFlagSet()) {
                config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isFlag64Set()) {
                config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.hasFilter()) {
                config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isBackupType()) {
                config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isFallbackType()) {
                config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isLoadComplete()) {
                config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                if (vAdPosBean.isConfigFromCache()) {
                    config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            config.setCacheTimeDuration(adCacheTime);
            config.setConfigFromCacheFlag(vAdPosBean.isConfigFromCache());
            config.setUseLocalStgReasonValue(vAdPosBean.getUseLocalStgReason());
            config.setRequestId(controller.getRequestId());
            if (getBidResult(controller) != null) {
                config.setExtraJson(getBidResult(controller).getExtras());
            }
            config.setBidValueDouble(controller.getEcpm());
            AdStatReporter.applyPositionLimits(config, vAdPosBean);
            // The record stored here is what handleLoadResult later reads and reports.
            bucket.setCallback(config);

            // A second record, started at the request's original start time, is reported as the
            // config-complete event.
            AdPositionConfig config2 = AdPositionConfig.fromPositionConfig(vAdPosBean);
            AdStatReporter.applyPositionLimits(config2, vAdPosBean);
            config2.setModuleIdExt(tag);
            config2.setRuleLevel(controller.hashCode());
            config2.setAdPosKey(getPositionId(controller));
            config2.setStartTime(cb);
            if (controller.isBiddingFlagSet()) {
                config2.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isFlag64Set()) {
                config2.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.hasFilter()) {
                config2.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isBackupType()) {
                config2.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isFallbackType()) {
                config2.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isLoadComplete()) {
                config2.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                if (vAdPosBean.isConfigFromCache()) {
                    config2.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    config2.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            config2.setConfigFromCacheFlag(vAdPosBean.isConfigFromCache());
            config2.setUseLocalStgReasonValue(vAdPosBean.getUseLocalStgReason());
            if (controller.isFlag64Set()) {
                config2.setRenderTime(getStartTime(controller));
            } else {
                config2.setRenderTime(SystemClock.uptimeMillis());
            }
            config2.setCacheLevel(0);
            config2.setCacheTimeDuration(adCacheTime);
            config2.setRequestId(controller.getRequestId());
            if (getBidResult(controller) != null) {
                config2.setExtraJson(getBidResult(controller).getExtras());
            }
            AdStatReporter.reportAdComplete(config2);

            controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + getSlotId(controller));
            controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId(controller));
            controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + vAdPosBean.getCpAdPosId());
            controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + vAdPosBean.getVAdPosId());
            controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + vAdPosBean.getAdPosName());
            controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + vAdPosBean.getStgId());
            AppLog.debug(getTag(controller), StringDecoder.decode(new byte[]{}, new byte[]{}) + getSlotId(controller) + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId(controller) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.debug(getTag(controller), StringDecoder.decode(new byte[]{}, new byte[]{}) + getSlotId(controller) + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId(controller) + StringDecoder.decode(new byte[]{}, new byte[]{}) + vAdPosBean.getVAdPosId());

            // Builds the chain through startBidding; a null chain means the config had no ad
            // config and no bid strategy.
            applyConfigBean(controller, tag, vAdPosBean);
            if (getLoaderChain(controller) == null) {
                AppLog.error(getTag(controller), StringDecoder.decode(new byte[]{}, new byte[]{}) + getSlotId(controller)
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId(controller) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                ThreadHelper.postToMain(() -> failWithoutBean());
                return;
            }
            // From here on, the controller logs under this request's tag.
            applyTag(controller, tag);
            AppLog.debug(getTag(controller), StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId(controller));
            // Clears the aborted flag, so load and loadAd treat the coming result as new.
            setShowing(controller, false);
            getLoaderChain(controller).release();
            // The chain starts after its own start time multiplied by its length. Example: 100 ms
            // and 3 nodes give 300 ms. Any earlier scheduled start is removed first.
            int delay = controller.getChainLength();
            getMainHandler(controller).removeCallbacksAndMessages(null);
            Handler handler = getMainHandler(controller);
            AdPositionController self = controller;
            Objects.requireNonNull(self);
            // Schedule the next load step after the chain's start time scaled by its length.
            handler.postDelayed(() -> {
                triggerLoad(self);
            }, getLoaderChain(controller).getStartTime() * delay);
        }

        @Override
        public void onError(int code, String msg) {
            // As in onLoaded, errors after destroy are dropped, and the waiting show hears them
            // first.
            if (controller == null || controller.isFinished()) {
                return;
            }

            // 1. 优先回调状态监听器（传递原始错误）
            if (getStatusCallback(controller) != null) {
                getStatusCallback(controller).onError(code, msg);
            }

            // 2. 取出该位置的加载开始时间
            PlaybackState loaderConfig = controller.getBucket(posId);
            // The bucket's start stamp, from which the error's elapsed time is measured.
            long consumedTime = loaderConfig.getDuration();

            // 3. 输出错误日志，区分错误码 -2
            if (code == -2) {
                AppLog.error(null, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                AppLog.error(null, StringDecoder.decode(new byte[]{},
                        new byte[]{}) + getPositionId(controller)
                        + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + code + " " + msg
                        + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                AppLog.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLog.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLog.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLog.error(null, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            } else {
                AppLog.error(null, getPositionId(controller) + StringDecoder.decode(new byte[]{}, new byte[]{}) + code + " " + msg);
            }

            // 4. 计算加载耗时
            long endTime = SystemClock.uptimeMillis();
            long duration = endTime - consumedTime;
            AppLog.info(null, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + getPositionId(controller)
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + duration);

            // 5. 构建上报配置对象
            AdPositionConfig reportConfig = new AdPositionConfig();
            reportConfig.setRuleLevel(controller.hashCode());
            reportConfig.setAdPosKey(posId);
            reportConfig.setAdPosKey(getPositionId(controller));
            reportConfig.setStartTime(consumedTime);
            // Bidding requests report the stored start time as render time; other modes report
            // now.
            if (controller.isBiddingFlagSet()) {
                reportConfig.setRenderTime(getStartTime(controller));
            } else {
                reportConfig.setRenderTime(SystemClock.uptimeMillis());
            }

            // 6. 根据控制器状态标记错误码
            if (controller.isInitialized()) {
                reportConfig.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isBiddingFlagSet()) {
                reportConfig.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isFlag64Set()) {
                reportConfig.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isBackupType()) {
                reportConfig.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isFallbackType()) {
                reportConfig.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isLoadComplete()) {
                reportConfig.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                reportConfig.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // The error code goes into the cache level and the message into the extra code name.
            reportConfig.setCacheLevel(code);
            reportConfig.setExtraCodeName(msg);
            reportConfig.setRequestId(controller.getRequestId());

            if (getBidResult(controller) != null) {
                reportConfig.setExtraJson(getBidResult(controller).getExtras());
            }

            // 7. 上报加载结果
            AdStatReporter.reportAdComplete(reportConfig);

            // 8. 上报埋点事件
            EventTracker2.getInstance(getAppContext(controller))
                    .reportEvent(3, getPositionId(controller), "", "", msg);

            // 9. 在主线程回调广告事件监听（通知上游）
            ThreadHelper.postToMain(() -> {
                failWithMessage(msg);
            });
        }

        private void failWithMessage(String msg) {
            // The message is logged to the debug log before the listener hears it.
            controller.appendLog(msg);
            if (getListener(controller) != null) {
                getListener(controller).onAdFailed(msg);
            }
        }

        private void failWithBean(PositionConfigBean bean) {
            // The failure message is the position name plus a fixed suffix.
            controller.appendLog(bean.getAdPosName());
            if (getListener(controller) != null) {
                getListener(controller).onAdFailed(bean.getAdPosName() + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }

        private void failWithoutBean() {
            // Init requests first record the result for this request's key through
            // handleLoadResult, then the listener gets a failure naming the slot and position.
            if (controller.isInitialized()) {
                AppLog.info(getTag(controller), StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                controller.handleLoadResult(posId);
            }
            if (getListener(controller) != null) {
                getListener(controller).onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}) + getSlotId(controller)
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + getPositionId(controller) + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }
    }

    @Deprecated
    public static final String LEGACY_NAME = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static long loadTimeoutMillis = 5000L;

    private long requestStartTime;

    private long loadStartTime;



    private String vAdPosId;

    private String positionTypeName;

    private boolean adShowing;

    private String requestTag;


    private Context context;

    private String positionKey;
}
