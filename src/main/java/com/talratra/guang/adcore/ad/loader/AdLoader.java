/*
 * Models one ad unit in a position's loader chain, built from a PositionConfigItem whose unit id,
 * network and price it copies into many same-valued fields. startLoad checks the show caps through
 * TrackerRegistry, then runs every load hook; the adapter answers with onLoaded or one of the
 * failure methods, which set the status flags and loadStatus and tell adListener. loadNext starts
 * the next unrequested loader over the next/prev links that chainTo sets. show(Activity, int)
 * records the show counts, then runs every show hook, whose default draws the native ad held in
 * renderer. getBestLoader and findReady walk the chain forward from this loader.
 */
package com.talratra.guang.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

import unnamed.AdChainNode;
import unnamed.AdEventListener2;
import unnamed.TextHolder;
import unnamed.AdContainer;
import unnamed.AdContainerParams;
import unnamed.AdCacheBean;
import unnamed.PriceTable;
import unnamed.AdLoaderListener;
import unnamed.AdPositionConfig;
import unnamed.AdPositionController;
import unnamed.AbstractBannerView;
import unnamed.AdFrequencyCounter;
import unnamed.AdLoadObserverRegistry;
import unnamed.BaseNativeAd;
import unnamed.AdStatReporter;
import unnamed.NativeAdLayout;
import unnamed.NativeAdStyleFactory;
import unnamed.TextViewHolder;
import unnamed.TrackerRegistry;
import unnamed.ViewUtils;
import unnamed.AdSource;
import unnamed.AppLog;
import unnamed.BaseTask;
import unnamed.StringDecoder;

/**
 * One ad unit of one ad network inside the loader chain of a position. A network adapter extends it,
 * loads its ad in {@link #loadAd()} and shows it in {@link #showAd(Activity)}; the chain links the loaders
 * through {@link #getNext()}/{@link #getPrev()} and ranks them by their eCPM.
 * <p>
 * The adapters were renamed file by file, so the same hook appears under several names
 * (e.g. {@code load()}, {@code startBidding()} for {@code loadAd()}; {@code show(Activity)},
 * {@code onActivityChanged(Activity)} for {@code showAd(Activity)}). The base calls every such name, so an
 * adapter that overrides any one of them is reached.
 */
public abstract class AdLoader {

    /** Load states ({@link #setLoadStatus(int)}). */
    public static final int STATUS_IDLE = 0;
    /**
     * Values of loadStatus. setBidStatus reuses STATUS_FAILED for a failed or lost bid, and cancel
     * puts loadStatus back to STATUS_IDLE.
     */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOADED = 2;
    public static final int STATUS_FAILED = 3;

    // ---- what the loader was made with ----
    public Context context;
    /**
     * The application context, or null when the loader was built with a null context; appContext
     * holds the same value.
     */
    public Context application;
    public Context appContext;
    public Context mContext;
    public BaseTask task;
    /**
     * Both fields start on the same item. Replacing one later leaves the other on the old item.
     */
    public PositionConfigBean.PositionConfigItem positionConfigItem;
    public PositionConfigBean.PositionConfigItem configItem;
    /**
     * The four listener fields start as the same object, but each is a separate public field;
     * onLoaded, loadFailed and the popup's close control read only adListener.
     */
    public AdLoaderListener adListener;
    public AdLoaderListener listener;
    public AdLoaderListener eventListener;
    public AdLoaderListener adEventListener;
    public AdContainerParams adContainer;
    public AdContainerParams container;
    public AdContainer hostContainer;
    public String positionId;
    public String adPositionId;

    // ---- ids of the network ad unit ----
    public String codeId;
    /**
     * Every unit-id field here starts equal to the item's adId, or null without an item.
     * setAdPositionKey changes adKey alone.
     */
    public String placementId;
    public String posId;
    public String adCode;
    public String slotId;
    public String adUnitId;
    public String adId;
    public String appId;
    public String adKey;
    public String slotKey;
    public String adSourceKey;
    public String sourceName;
    public String adName;
    public String adFormat;
    public int positionType;

    // ---- logging ----
    public String logTag;
    public String tag;
    public String TAG;

    // ---- report record of this loader ----
    public AdPositionConfig adInfoReporter;
    public AdPositionConfig positionConfig;
    public AdPositionConfig config;
    public AdPositionConfig statistics;

    // ---- state read by the chain and the cache ----
    public Double price;
    public int priority;
    public int weight;
    public int rank;
    public int requestIndex;
    public String traceId;
    public String bidToken;
    public boolean requested;
    public boolean loaded;
    public boolean loadFinished;
    public boolean loadSucceeded;
    public boolean loadSuccess;
    public boolean failed;
    public boolean handled;
    public boolean fromCache;
    public boolean bidding;
    public boolean chained;
    public boolean consumed;
    public boolean destroyed;
    public boolean ready;
    public boolean adReady;
    public boolean requesting;
    public boolean adVisible;
    public boolean isNotified;
    public boolean priceValid;
    public Runnable bidTimer;
    public int soundMode;
    public int videoSoundMode;
    public int videoMuteMode;
    public int videoMode;
    public int videoPlayMode;

    /**
     * Set by setNext, setPrev and chainTo; prepareForCache clears both.
     */
    private AdLoader next;
    private AdLoader prev;
    private AdChainNode chain;
    private AdPositionController positionController;
    private Object owner;
    private AdLoader competitor;
    private int loadStatus;
    private int bidStatus;
    private int status;
    private boolean shown;
    private boolean cached;
    private boolean preloaded;
    private boolean fallback;
    private boolean filtered;
    private boolean used;
    private boolean selected;
    /**
     * While true, show(Activity, int) also counts the item's own show key, and getCacheLimit
     * returns 1.
     */
    private boolean cacheable = true;
    private boolean active = true; // a loader is active until the chain turns it off (setActive(false))
    private boolean shared;
    private boolean timeout;
    private int position;
    private int retryCount;
    private long timeoutMillis;
    private long loadTime;
    private long startTime;
    private String errorMessage;
    private String sessionId;
    private Object mediaExtraInfo;
    private AdPositionController sceneController;
    private AdPositionController backupConfig;
    /**
     * Null means getCacheLoader returns this loader itself.
     */
    private AdLoader cacheLoader;
    private TextHolder textHolder;
    private boolean cancelled;
    private boolean persistent;
    private boolean configOnly;
    /**
     * Raised only by increaseShareCount; isFromSharedPool needs it above 0 and the loader cached.
     */
    private int shareCount;
    private int retainCount;
    private PositionConfigBean boundConfig;
    /**
     * showListener and adCallback are set by duplicate.
     */
    public AdEventListener2 showListener;
    public AdContainerParams adCallback;
    public String adSource;
    public int biddingState;

    /**
     * Copies the item into the loader. A non-null thirdEcpm becomes the price; otherwise ecpmPrice
     * does, if it is above 0; otherwise the price stays null. Example: thirdEcpm 8.0 with
     * ecpmPrice 12.5 gives 8.0; thirdEcpm null with 12.5 gives 12.5; both unset gives null, so
     * getEcpm returns 0 and hasPrice returns false.
     */
    public AdLoader(Context context, BaseTask task, PositionConfigBean.PositionConfigItem config,
                    AdLoaderListener listener, AdContainerParams container, String positionId) {
        this.context = context;
        this.mContext = context;
        // A null context leaves both application fields null instead of throwing.
        this.application = context != null ? context.getApplicationContext() : null;
        this.appContext = this.application;
        this.task = task;
        this.positionConfigItem = config;
        this.configItem = config;
        this.adListener = listener;
        this.listener = listener;
        this.eventListener = listener;
        this.adEventListener = listener;
        this.adContainer = container;
        this.container = container;
        this.positionId = positionId;
        this.adPositionId = positionId;
        String unitId = config != null ? config.getAdId() : null;
        this.codeId = unitId;
        this.placementId = unitId;
        this.posId = unitId;
        this.adCode = unitId;
        this.slotId = unitId;
        this.adUnitId = unitId;
        this.adId = unitId;
        this.slotKey = unitId;
        this.adKey = unitId;
        this.adSourceKey = config != null ? config.getAdPlatform() : null;
        this.sourceName = this.adSourceKey;
        this.positionType = config != null ? config.getAdPositionType() : 0;
        if (config != null) {
            this.priority = config.getPriorityS();
            if (config.getThirdEcpm() != null) {
                this.price = config.getThirdEcpm();
            } else if (config.getEcpmPrice() > 0) {
                this.price = config.getEcpmPrice();
            }
        }
        // The tag ends in the network name, or in the text "null" when there is no item.
        this.logTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + this.adSourceKey;
        this.tag = this.logTag;
        this.TAG = this.logTag;
        // Each loader gets its own record, so report data is never shared between loaders.
        AdPositionConfig record = new AdPositionConfig();
        record.setSourceId(this.adSourceKey);
        this.adInfoReporter = record;
        this.positionConfig = record;
        this.config = record;
        this.statistics = record;
    }

    public AdLoader(Context context, BaseTask task, PositionConfigBean.PositionConfigItem config,
                    AdLoaderListener listener, AdContainer container, String positionId) {
        // The cast selects the AdContainerParams constructor, since an uncast null would match
        // both constructors and not compile. adContainer and container stay null, so
        // showInActivity finds no parent and draws nothing for a loader built this way.
        this(context, task, config, listener, (AdContainerParams) null, positionId);
        this.hostContainer = container;
    }

    // =====================================================================================
    // load
    // =====================================================================================

    /** Loads the ad of the network. The base calls the other names the adapters use for this hook. */
    public void loadAd() {
        // The five hooks run in this fixed order and each base body is empty, so the one an
        // adapter overrides does the work. An adapter that overrides two of them starts two
        // requests.
        load();
        startBidding();
        startBidRequest();
        requestBidding();
        fetchSplashAd();
    }

    public void load() {
    }

    public void startBidding() {
    }

    public void startBidRequest() {
    }

    public void requestBidding() {
    }

    public void fetchSplashAd() {
    }

    /** Starts this loader (the chain calls it once). */
    public void startLoad() {
        // Set before the cap check, so a capped loader still counts as requested and loadNext will
        // not start it again.
        requested = true;
        // the show caps (TrackerRegistry's filters) go first: a capped load fails with the cap's status
        int capStatus = TrackerRegistry.getInstance().dispatchUntilHandled(adId, sourceName, positionId, fromCache, false);
        // A positive status means a cap applies: it is reported and becomes the failure text, so
        // status 3 fails with the message "3". Zero or below lets the load go on.
        if (capStatus > 0) {
            AdStatReporter.reportStatus(getAdInfo(), capStatus);
            loadFailed(String.valueOf(capStatus));
            return;
        }
        // Set before loadAd so that isLoading is already true if the adapter calls back
        // synchronously; startTime records when the request began.
        requesting = true;
        startTime = SystemClock.uptimeMillis();
        setLoadStatus(STATUS_LOADING);
        // Any Throwable from a hook, including an Error, is logged and turned into loadFailed, so
        // the listener still gets onAdFailed.
        try {
            loadAd();
        } catch (Throwable e) {
            AppLog.error(logTag, String.valueOf(e));
            loadFailed(String.valueOf(e));
        }
    }

    /** Called by the adapter when its ad arrived. */
    public void onLoaded() {
        // Sets every success flag together and stamps loadTime, which getTimestamp and
        // getLoadedTime return. failed is left unchanged; retryLoad clears it through resetState
        // before a new attempt.
        loaded = true;
        loadFinished = true;
        loadSucceeded = true;
        loadSuccess = true;
        requesting = false;
        ready = true;
        adReady = true;
        loadTime = SystemClock.uptimeMillis();
        setLoadStatus(STATUS_LOADED);
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /** Called by the adapter when the network has no ad: records the reason and hands over to the next loader. */
    public void loadFailed(String message) {
        // Stores the message, sets the failure flags and loadStatus, logs, then calls
        // adListener.onAdFailed. Starting the next loader is left to loadNext, and loaded is not
        // cleared here.
        errorMessage = message;
        failed = true;
        loadFinished = true;
        loadSucceeded = false;
        loadSuccess = false;
        requesting = false;
        setLoadStatus(STATUS_FAILED);
        AppLog.warn(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
        if (adListener != null) {
            adListener.onAdFailed(message);
        }
    }

    public void loadFailed() {
        // Reuses the stored message, so call setErrorMessage first; without one, null is logged
        // and passed on.
        loadFailed(errorMessage);
    }

    /** Hands the load over to the next loader of the chain. */
    public void loadNext() {
        // A loader that has not failed is marked failed silently, with no log and no listener
        // call. Only the direct next loader is tried, and only if it is not yet requested: in
        // A→B→C with B already requested, A.loadNext starts nothing and C is not reached.
        if (!failed) {
            markLoadFailed();
        }
        AdLoader n = getNext();
        if (n != null && !n.requested) {
            n.startLoad();
        }
    }

    public void markLoadFailed() {
        // The silent failure path: it sets flags and loadStatus only, with no errorMessage, no log
        // and no listener call.
        failed = true;
        loadFinished = true;
        requesting = false;
        setLoadStatus(STATUS_FAILED);
    }

    public void reportLoadFailure(String message) {
        setErrorMessage(message);
        logEvent(message);
        markLoadFailed();
    }

    /** Hook for subclasses that log a load failure their own way. */
    public void logEvent(String event) {
    }

    public void handleEventFailed(int code, String message) {
        // The message is the code, a separator and the text: code 3 with "no fill" gives "3", the
        // separator, then "no fill". It then takes the silent path.
        reportLoadFailure(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
    }

    public void setErrorMessage(String message) {
        this.errorMessage = message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void resetState() {
        // Clears the load flags and status but keeps destroyed, shown, consumed, cached, price and
        // the chain links, so a loader that was shown stays not-ready after a reset.
        requested = false;
        requesting = false;
        loaded = false;
        loadFinished = false;
        loadSucceeded = false;
        loadSuccess = false;
        failed = false;
        ready = false;
        adReady = false;
        errorMessage = null;
        loadStatus = STATUS_IDLE;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isReady() {
        // Requires loaded, not destroyed and not yet shown. After show(Activity, int) or destroy
        // this turns false even though loaded stays true.
        return loaded && !destroyed && !shown;
    }

    public boolean isLoading() {
        return requesting;
    }

    public boolean isFailed() {
        return failed;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isRequested() {
        return requested;
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }

    public int getBidStatus() {
        return bidStatus;
    }

    public void setBidStatus(int bidStatus) {
        this.bidStatus = bidStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public long getStartTime() {
        return startTime;
    }

    // =====================================================================================
    // show
    // =====================================================================================

    /** Shows the loaded ad. The base calls the other names the adapters use for this hook. */
    public void showAd(Activity activity) {
        // All nine hooks run on every show, in this order; only show(Activity) has a body in the
        // base.
        show(activity);
        onActivityChanged(activity);
        onActivityClosed(activity);
        onActivityDestroyed(activity);
        attachToContainer(activity);
        attachDrawView(activity);
        renderInto(activity);
        bindActivity(activity);
        onActivityAttached(activity);
    }

    /** Draws the native ad the adapter keeps as its {@link #renderer}, if any. */
    public void show(Activity activity) {
        // Only renderer is checked here, though showInActivity would also use adWrapper, so an ad
        // kept only in adWrapper is not drawn by this default.
        if (renderer != null) {
            showInActivity(activity);
        }
    }

    public void onActivityChanged(Activity activity) {
    }

    public void onActivityClosed(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void attachToContainer(Activity activity) {
    }

    public void attachDrawView(Activity activity) {
    }

    public void renderInto(Activity activity) {
    }

    public void bindActivity(Activity activity) {
    }

    public void onActivityAttached(Activity activity) {
    }

    /** Shows the ad and marks it shown (the chain's entry point). */
    public void show(Activity activity, int index) {
        // Set before counting and drawing, so isReady is already false if a hook throws.
        shown = true;
        consumed = true;
        // today's show counts: per ad type, and per item where the chain asked for its show cap to be kept
        AdFrequencyCounter.getInstance().recordLoad(this);
        AdLoadObserverRegistry.getInstance().onAdLoaded(this);
        // The key is platform, separator and unit id, so loaders of the same unit add to one
        // count.
        if (cacheable && positionConfigItem != null) {
            AdFrequencyCounter.getInstance().recordEvent(positionConfigItem.getRecordShowCountKey());
        }
        showAd(activity);
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void markAdShown() {
        shown = true;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public boolean isUsed() {
        return used;
    }

    public void markUsed() {
        used = true;
    }

    // =====================================================================================
    // the chain
    // =====================================================================================

    public AdLoader getNext() {
        return next;
    }

    public void setNext(AdLoader next) {
        this.next = next;
    }

    public AdLoader getNextLoader() {
        return next;
    }

    public AdLoader nextLoader() {
        return next;
    }

    public AdLoader getPrev() {
        return prev;
    }

    public void setPrev(AdLoader prev) {
        this.prev = prev;
    }

    public boolean isLast() {
        // True for the last loader of a chain and for any loader unlinked by prepareForCache.
        return next == null;
    }

    public AdChainNode getChain() {
        return chain;
    }

    public void setChain(AdChainNode chain) {
        this.chain = chain;
    }

    public AdChainNode getParentNode() {
        return chain;
    }

    public AdPositionController getPositionController() {
        return positionController;
    }

    public void setPositionController(AdPositionController positionController) {
        this.positionController = positionController;
    }

    public Object getOwner() {
        return owner;
    }

    public void setOwner(Object owner) {
        this.owner = owner;
    }

    public AdLoader getCompetitor() {
        return competitor;
    }

    public void setCompetitor(AdLoader competitor) {
        this.competitor = competitor;
    }

    // =====================================================================================
    // price
    // =====================================================================================

    public double getEcpm() {
        // A null price reads as 0, so an unpriced loader ranks lowest in getBestLoader; the price
        // aliases below all return this value.
        return price == null ? 0 : price;
    }

    public void setEcpm(Double ecpm) {
        this.price = ecpm;
    }

    public double getPrice() {
        return getEcpm();
    }

    public double getPriceValue() {
        return getEcpm();
    }

    public boolean hasPrice() {
        // A bid that came back at 0.0 has a price and a loader never priced does not, yet both
        // give getEcpm 0.
        return price != null;
    }

    public int getPriority() {
        return priority;
    }

    public int getWeight() {
        return weight;
    }

    // =====================================================================================
    // bidding
    // =====================================================================================

    /** Whether the network bids its price for this ad (client bidding). */
    public boolean supportsBidding() {
        // The base never bids on its own. isBidding is still true when the public bidding field is
        // set, and getLoadMode, isBidAd and isBidPending follow isBidding.
        return false;
    }

    public boolean isBiddingLoader() {
        return supportsBidding();
    }

    public boolean isBidding() {
        return bidding || supportsBidding();
    }

    /** Told when the chain chose another loader as the winner. */
    public void onWinnerChosen(AdLoader winner) {
    }

    /** Told when a loader of a higher price was chosen over this one. */
    public void onUpperChosen(AdLoader upper) {
    }

    public void releaseAd() {
        destroyAd();
    }

    // =====================================================================================
    // ids and info
    // =====================================================================================

    public AdSourceType getAdSourceType() {
        return AdSourceType.OTHER;
    }

    public BaseTask getTask() {
        return task;
    }

    public BaseTask getAdData() {
        return task;
    }

    /** The network of this loader. */
    public AdSource getAdSource() {
        // The instanceof test also passes for a null task, so a loader without a task returns
        // null.
        if (task instanceof AdSource || task == null) {
            return (AdSource) task;
        }
        // a network task that doesn't describe itself: it is known by its name (its log tag)
        final String name = task.getLogTag();
        // A new object on each call, with every name equal to the task's log tag. Two calls give
        // equal names but not the same object.
        return new AdSource() {
            public String getName() { return name; }
            public String getSourceType() { return name; }
            public String getSourceId() { return name; }
            public String getSourceName() { return name; }
            public String getSourceKey() { return name; }
            public String getId() { return name; }
        };
    }

    public AdSource getSourceInfo() {
        return getAdSource();
    }

    public PositionConfigBean.PositionConfigItem getPositionItem() {
        return positionConfigItem;
    }

    public AdPositionConfig getPositionConfig() {
        return adInfoReporter;
    }

    public AdPositionConfig getAdInfo() {
        return adInfoReporter;
    }

    public AdPositionConfig getStats() {
        return adInfoReporter;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAdId() {
        return adId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSource() {
        return adSourceKey;
    }

    public String getSourceId() {
        return adSourceKey;
    }

    public int getAdStyle() {
        return positionConfigItem != null ? positionConfigItem.getAdStyle() : 0;
    }

    public int getAdType() {
        return positionConfigItem != null ? positionConfigItem.getAdType() : 0;
    }

    public int getPositionType() {
        return positionType;
    }

    public String getLoaderId() {
        // The network key, a separator and the unit id, with a null part written as "null".
        // getKey, getLoaderKey and getRequestKey return this, and getCacheKey puts the position id
        // in front of it.
        return adSourceKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + adId;
    }

    public String getLoaderKey() {
        return getLoaderId();
    }

    public String getLoaderName() {
        return sourceName;
    }

    public String getTag() {
        return tag;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /** The network's own extra info of the loaded ad (adapters read it from their SDK object). */
    public Object getExtraInfo() throws Throwable {
        // Declared to throw Throwable so overriding adapters may throw anything; callers of this
        // method and of its aliases further down must catch Throwable.
        return mediaExtraInfo;
    }

    public void setMediaExtraInfo(Object mediaExtraInfo) {
        this.mediaExtraInfo = mediaExtraInfo;
    }

    // =====================================================================================
    // cache
    // =====================================================================================

    public boolean isCached() {
        return cached;
    }

    public void markCached() {
        // Sets both flags; clearCache later resets only cached, so fromCache stays true.
        cached = true;
        fromCache = true;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public boolean isFallback() {
        return fallback;
    }

    public void setFallback(boolean fallback) {
        this.fallback = fallback;
    }

    public boolean isCacheSupported() {
        return cacheable;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public boolean isValid() {
        // isExpired is false in the base, so validity depends on destroyed alone unless an adapter
        // overrides isExpired.
        return !destroyed && !isExpired();
    }

    public boolean isExpired() {
        return false;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    // =====================================================================================
    // release
    // =====================================================================================

    public void destroy() {
        // Set before the adapter's destroyAd runs, so isReady and isValid are false even if
        // destroyAd throws.
        destroyed = true;
        destroyAd();
    }

    public void destroyAd() {
    }

    public void release() {
        destroy();
    }

    // =====================================================================================
    // names the chain, the cache and the adapters read the same state under
    // =====================================================================================

    public String getName() {
        return sourceName;
    }

    public String getKey() {
        return getLoaderId();
    }

    public String getUniqueId() {
        // identityHashCode tells live instances apart in most cases but is not guaranteed unique,
        // so two loaders of one unit can, rarely, share this id.
        return getLoaderId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + System.identityHashCode(this);
    }

    public String getRequestKey() {
        return getLoaderId();
    }

    public String getAdKey() {
        return adKey;
    }

    public String getCacheKey() {
        return positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + getLoaderId();
    }

    public String getLoaderTag() {
        return tag;
    }

    public String getPosId() {
        return posId;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    public String getAdName() {
        return adName != null ? adName : sourceName;
    }

    public String getBody() {
        return adId;
    }

    public String getToken() {
        return bidToken;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getBidId() {
        return traceId;
    }

    public String getBiddingId() {
        return traceId;
    }

    public String getRequestId() {
        return adInfoReporter != null ? adInfoReporter.getRequestId() : null;
    }

    public String getDescription() {
        return sourceName + StringDecoder.decode(new byte[]{}, new byte[]{}) + adId + StringDecoder.decode(new byte[]{}, new byte[]{}) + getEcpm();
    }

    public String getUserId() {
        return null;
    }

    public int getIndex() {
        return requestIndex;
    }

    public int getPositionIndex() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getLevel() {
        return rank;
    }

    public int getLoadLevel() {
        return rank;
    }

    /** The ad format of this loader; adapters override this or {@link #getAdSourceType()}. */
    public AdSourceType getSourceType() {
        return getAdSourceType();
    }

    public int getLoaderType() {
        return getAdType();
    }

    public int getType() {
        return getAdType();
    }

    public int getAdPositionType() {
        return positionType;
    }

    public int getAdPosType() {
        return positionType;
    }

    public int getState() {
        return loadStatus;
    }

    public int getLoadState() {
        return loadStatus;
    }

    public int getStatusCode() {
        return status;
    }

    public double getSortValue() {
        return getEcpm();
    }

    public double getMinEcpm() {
        return getEcpm();
    }

    public String getBidEcpm() {
        return String.valueOf(getEcpm());
    }

    public long getTimestamp() {
        return loadTime;
    }

    public int getExpireMinutes() {
        // A fixed 30 in the base; an adapter can override it.
        return 30;
    }

    public AdPositionConfig getEventRecord() {
        return adInfoReporter;
    }

    public AdPositionConfig getStatBean() {
        return adInfoReporter;
    }

    public AdPositionConfig getReportInfo() {
        return adInfoReporter;
    }

    public AdPositionConfig getReportData() {
        return adInfoReporter;
    }

    public PositionConfigBean.PositionConfigItem getConfigItem() {
        return positionConfigItem;
    }

    public PositionConfigBean.PositionConfigItem getConfigInfo() {
        return positionConfigItem;
    }

    public PositionConfigBean.PositionConfigItem getAdItem() {
        return positionConfigItem;
    }

    public Object getMediaExtra() {
        return mediaExtraInfo;
    }

    public boolean isBusy() {
        return requesting;
    }

    public boolean isRequesting() {
        return requesting;
    }

    public boolean isTimeout() {
        return timeout;
    }

    public void markTimeout() {
        timeout = true;
    }

    public boolean hasError() {
        return failed;
    }

    public boolean isLoadFailed() {
        return failed;
    }

    public boolean isLoadSuccess() {
        return loadSucceeded;
    }

    public boolean isLoadSucceed() {
        return loadSucceeded;
    }

    public boolean isInvalid() {
        return !isValid();
    }

    public boolean isAvailable() {
        return isReady();
    }

    public boolean isCacheReady() {
        return isReady();
    }

    public boolean isPriceReady() {
        return price != null;
    }

    public boolean isLoadable() {
        // True only before the first request and while not destroyed; both startLoad and
        // markStarted make it false.
        return !requested && !destroyed;
    }

    public boolean isFiltered() {
        return filtered;
    }

    public void setFiltered(boolean filtered) {
        this.filtered = filtered;
    }

    public boolean isShared() {
        return shared;
    }

    public void markShared() {
        shared = true;
    }

    public boolean isBidAd() {
        return isBidding();
    }

    public boolean isBiddingEnabled() {
        return isBidding();
    }

    public boolean isServerBidding() {
        return false;
    }

    public boolean isSplashAd() {
        // getSourceType falls back to getAdSourceType, which is OTHER in the base, so this check
        // and the two after it are false unless an adapter overrides one of those methods.
        return getSourceType() == AdSourceType.SPLASH;
    }

    public boolean isInterstitialAd() {
        return getSourceType() == AdSourceType.INTERACTION;
    }

    public boolean isRewardVideoAd() {
        return getSourceType() == AdSourceType.REWARD_VIDEO;
    }

    public void markSelected() {
        selected = true;
    }

    public void onSelected() {
        selected = true;
    }

    public boolean isSelected() {
        return selected;
    }

    public void markStarted() {
        // Marks the loader requested without loading anything, so loadNext will skip it.
        requested = true;
        startTime = SystemClock.uptimeMillis();
    }

    public void markFinished() {
        loadFinished = true;
        requesting = false;
    }

    public void finishLoad() {
        markFinished();
    }

    public void markShown() {
        markAdShown();
    }

    public void finishShow() {
        markAdShown();
    }

    public void markFailed() {
        markLoadFailed();
    }

    public void markBidFailed() {
        // The bid status reuses the load status constant.
        setBidStatus(STATUS_FAILED);
    }

    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRemainingRetry() {
        return retryCount;
    }

    public void setAdPositionKey(String key) {
        this.adKey = key;
    }

    public void attachController(AdPositionController controller, String positionId) {
        this.positionController = controller;
        // A null id keeps the current positionId.
        if (positionId != null) {
            this.positionId = positionId;
        }
    }

    public void chainTo(AdLoader next) {
        // Links both ways. The previous next still has its prev pointing here, and a null next
        // clears only the forward link.
        setNext(next);
        if (next != null) {
            next.setPrev(this);
        }
    }

    public void clearCache() {
        cached = false;
    }

    public void reset() {
        resetState();
    }

    public void resetLoading() {
        requesting = false;
    }

    public void clearLoadState() {
        resetState();
    }

    public void stop() {
        requesting = false;
    }

    public void close() {
        destroy();
    }

    public void detach() {
        chain = null;
    }

    public void releaseResources() {
        destroyAd();
    }

    public void setPriceSegment(double low, double high) {
    }

    public PriceTable.PriceInfo priceInfo;
    public AdCacheBean.Point2 pricePoint;

    /** Takes the level's price result for this source; its segment bounds the price. */
    public void applyPriceInfo(PriceTable.PriceInfo info, AdCacheBean.Point2 point) {
        // setPriceSegment is empty in the base, so without an override only priceInfo and
        // pricePoint change; the price itself is not set.
        this.priceInfo = info;
        this.pricePoint = point;
        if (info != null && info.segment != null) {
            setPriceSegment(info.segment.getBidPriceLow(), info.segment.getBidPriceHigh());
        }
    }

    public void applyPrice(Double value) {
        setEcpm(value);
    }

    public void applyPrice(double value) {
        // The double is boxed, so this overload always leaves a non-null price, including 0.0.
        setEcpm(value);
    }

    public void sendEcpm(Double value) {
        setEcpm(value);
    }

    public void reportEcpm(double value) {
        setEcpm(value);
    }

    // ---- failure reports: the adapters' names for "the load failed with this reason" ----

    public void onLoadFailed() {
        // Every method from here through reportError(int, String) ends in loadFailed and so
        // reaches adListener. reportLoadFailed takes the silent path instead, and recordFailure
        // and the set…Message methods only store the text.
        loadFailed(errorMessage);
    }

    public void onLoadFailed(String message) {
        loadFailed(message);
    }

    public void notifyLoadFailed() {
        loadFailed(errorMessage);
    }

    public void notifyError(String message) {
        loadFailed(message);
    }

    public void notifyFail(String message) {
        loadFailed(message);
    }

    public void notifyFailed(int code, String message) {
        // Builds the same message as handleEventFailed: code, separator, text. Unlike
        // handleEventFailed, this one notifies the listener.
        loadFailed(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
    }

    public void failed(String message) {
        loadFailed(message);
    }

    public void handleError(String message) {
        loadFailed(message);
    }

    public void dispatchError(String message) {
        loadFailed(message);
    }

    public void reportError(String message) {
        loadFailed(message);
    }

    public void reportError(int code, String message) {
        notifyFailed(code, message);
    }

    public void reportFailure(int code, String message) {
        notifyFailed(code, message);
    }

    public void reportLoadFailed(String message) {
        reportLoadFailure(message);
    }

    public void recordFailure(String message) {
        // Stores the text only; the loader's state and the listener are not touched.
        setErrorMessage(message);
    }

    public void recordMessage(String message) {
        setErrorMessage(message);
    }

    public void setFailReason(String message) {
        setErrorMessage(message);
    }

    public void setFailureMessage(String message) {
        setErrorMessage(message);
    }

    public void setLoadFailMessage(String message) {
        setErrorMessage(message);
    }

    public String getFailReason() {
        return errorMessage;
    }

    public String getBidFailReason() {
        return errorMessage;
    }

    public String getLossReason() {
        return errorMessage;
    }

    public String formatFailReason() {
        return String.valueOf(errorMessage);
    }

    public void retryLoad() {
        // resetState clears the earlier result so startLoad can run again, with the show caps
        // checked again. shown and destroyed keep their values, so a loader that was shown can
        // reload but never becomes ready.
        resetState();
        startLoad();
    }

    public void runTask(Runnable task) {
        // Runs the task immediately on the calling thread.
        task.run();
    }

    /** The loaded native ad, kept by the adapter under one of these names until it is shown. */
    public BaseNativeAd<?> renderer;
    public BaseNativeAd<?> adWrapper;

    /**
     * Draws the loaded native ad into the ad's container: the style view of this position's style
     * ({@link NativeAdStyleFactory#createAdView}), through the {@link #createLoaderWrapper} hook, given the ad.
     */
    public void showInActivity(Activity activity) {
        // renderer takes precedence over adWrapper. With no ad or no container, as for a loader
        // built on an AdContainer, nothing is drawn.
        BaseNativeAd<?> ad = loadedNativeAd();
        ViewGroup parent = container != null ? container.getContainer() : null;
        if (ad == null || parent == null) {
            return;
        }
        // The factory builds the view for getAdStyle(), and createLoaderWrapper then lets the
        // adapter replace or wrap it.
        NativeAdLayout view = createLoaderWrapper(NativeAdStyleFactory.createAdView(getAdStyle(), activity, parent, ad));
        View root = view.getContentContainer();
        // The root is first detached from any earlier parent, because an Android view that already
        // has a parent cannot be added to another. removeAllViews then drops the container's
        // previous ad.
        ViewUtils.removeView(root);
        parent.removeAllViews();
        parent.addView(root);
        // The ad's data is bound after the root is in the container.
        view.setNativeDate(ad);
    }

    /**
     * Shows the loaded native ad as an interaction popup over the activity: the style view of this position's style
     * ({@link NativeAdStyleFactory#createStyleView}), through the {@link #createListenerWrapper} hook. Its close
     * control dismisses the popup and tells the ad's listener; a countdown style starts its countdown.
     */
    public void showAdInternal(Activity activity) {
        BaseNativeAd<?> ad = loadedNativeAd();
        if (ad == null || activity == null) {
            return;
        }
        TextViewHolder styleView = NativeAdStyleFactory.createStyleView(getAdStyle(), activity,
                activity.findViewById(android.R.id.content), ad);
        TextViewHolder view = createListenerWrapper(styleView);
        Dialog popup = new Dialog(activity);
        popup.setContentView(view.getContentContainer());
        view.setNativeDate(ad);
        View close = view.getNativeView();
        if (close != null) {
            // The close control dismisses this dialog, then tells adListener, if set, through
            // onAdClosed.
            close.setOnClickListener(v -> {
                popup.dismiss();
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            });
        }
        // This checks the factory's view, not the wrapped one, so the countdown starts even when
        // createListenerWrapper returned a different view.
        if (styleView instanceof AbstractBannerView) {
            ((AbstractBannerView) styleView).startCountdown();
        }
        popup.show();
        // Full width and content height, applied once the dialog is showing.
        popup.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private BaseNativeAd<?> loadedNativeAd() {
        return renderer != null ? renderer : adWrapper;
    }

    /** Hook for the adapters: the layout a native ad is drawn into (splash adapters put their own view there). */
    public NativeAdLayout createLoaderWrapper(NativeAdLayout layout) {
        // There are two override points: an adapter may override either this method or
        // createAdView, and the base returns the layout unchanged.
        return createAdView(layout);
    }

    public NativeAdLayout createAdView(NativeAdLayout layout) {
        return layout;
    }

    /** Hook for the adapters: the view an interaction popup shows. */
    public TextViewHolder createListenerWrapper(TextViewHolder view) {
        return view;
    }

    public void showInternal(Activity activity) {
        showAd(activity);
    }

    public void attachActivity(Activity activity) {
    }

    // ---- members the adapters override, with their plain defaults ----

    public void onResume() {
    }

    public boolean hasActivity() {
        return false;
    }

    public boolean isSupported() {
        return false;
    }

    public boolean isVideoAd() {
        return supportsVideo();
    }

    public boolean supportsVideo() {
        return false;
    }

    public boolean supportsSplash() {
        return isSplashAd();
    }

    public boolean isExposureReportable() {
        return false;
    }

    public boolean needsPriceCheck() {
        return false;
    }

    /** Client bidding by the network's own bid (false here; KuaishouBiddingAd's adapters say when). */
    public boolean isBidEnabled() {
        return false;
    }

    /** Whether the network's price has to be asked for by a server bid. */
    public boolean needsBidding() {
        return false;
    }

    public boolean isBiddingMode() {
        return isBiddingLoader();
    }

    public void reportTrackingParams() {
    }

    public void trackExposure() {
    }

    public void applyAdInfo() {
    }

    public void parseResponse() {
    }

    /** The user and the extra data a rewarded ad hands to its network for the reward check. */
    public String getRewardUserId() {
        return getUserId();
    }

    public String getRewardExtra() {
        // The text form of the extra info, or null when none is set.
        return getMediaExtra() != null ? String.valueOf(getMediaExtra()) : null;
    }

    /** The adapters' names for the network's extra info of the loaded ad ({@link #getExtraInfo()}). */
    public Object getRawResponse() throws Throwable {
        return getExtraInfo();
    }

    public Object getNativeField() throws Throwable {
        return getExtraInfo();
    }

    public Object getRawAdObject() throws Throwable {
        return getExtraInfo();
    }

    public Object getNativeAdObject() throws Throwable {
        return getExtraInfo();
    }

    public Object getBidPrice() throws Throwable {
        return getExtraInfo();
    }
    // =====================================================================================
    // members the chain, the controller and the caches read (wave 3)
    // =====================================================================================

    /** The report record of this loader. */
    public AdPositionConfig getStatistics() {
        return adInfoReporter;
    }

    public AdPositionController getAdConfig() {
        return positionController;
    }

    public AdPositionController getController() {
        return positionController;
    }

    /** The controller of the scene this loader was cached for, if any. */
    public AdPositionController getSceneController() {
        return sceneController;
    }

    public void setSceneController(AdPositionController sceneController) {
        this.sceneController = sceneController;
    }

    /** The controller that keeps this loader as a backup, if any. */
    public AdPositionController getBackupConfig() {
        return backupConfig;
    }

    public void setBackupConfig(AdPositionController backupConfig) {
        this.backupConfig = backupConfig;
    }

    public boolean isFromHighEcpmPool() {
        // True only for a cached loader with a positive rank.
        return cached && rank > 0;
    }

    public boolean isFromSharedPool() {
        return cached && shareCount > 0;
    }

    public void increaseShareCount() {
        shareCount++;
    }

    /** 0: waterfall, 1: bidding. */
    public int getLoadMode() {
        // For example, a loader with the public bidding field set gives 1 and a plain waterfall
        // loader gives 0.
        return isBidding() ? 1 : 0;
    }

    public String getStrategy() {
        return positionConfigItem != null ? positionConfigItem.getAdPlatform() : null;
    }

    public int getTypeCode() {
        return getAdType();
    }

    public String getRuleId() {
        return traceId;
    }

    public double getEcpmValue() {
        return getEcpm();
    }

    public String getEcpmInfo() {
        return getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getEcpm();
    }

    public String getExtra() {
        return bidToken;
    }

    public AdSource getLevelInfo() {
        return getAdSource();
    }

    public AdSource getInitializer() {
        return getAdSource();
    }

    /** A loaded ad is shown through a proxy when another controller shows it. */
    public boolean needsProxy() {
        // True for a loader from the cache that already has a controller.
        return fromCache && positionController != null;
    }

    /** Binds this loaded ad to the controller that shows it now (the loader itself acts for it). */
    public AdLoader createProxy(Activity activity, AdPositionController controller, AdContainerParams container,
                                String requestId, Object listener) {
        // Rebinds this same instance and returns it, so every holder of the loader now sees the
        // new controller, container and request id; activity and listener are not stored.
        this.positionController = controller;
        if (container != null) {
            this.adContainer = container;
            this.container = container;
        }
        if (requestId != null) {
            this.traceId = requestId;
        }
        return this;
    }

    /** A copy for showing: this loaded ad, bound to the given controller and listener. */
    public AdLoader duplicate(Context context, AdPositionController controller, AdContainerParams callback, String positionId,
                              AdEventListener2 listener) {
        // Returns this same instance, not a new loader. A non-null context, controller or position
        // id replaces the current one, while callback and listener are set even when null.
        if (context != null) {
            this.context = context;
        }
        if (controller != null) {
            this.positionController = controller;
        }
        this.adCallback = callback;
        if (positionId != null) {
            this.positionId = positionId;
        }
        this.showListener = listener;
        return this;
    }

    public void attachChain(AdChainNode chain) {
        setChain(chain);
    }

    public void setAdChain(AdChainNode chain) {
        setChain(chain);
    }

    public void attachTo(AdChainNode chain) {
        setChain(chain);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        // Sets cancelled and IDLE; requesting and the other flags keep their values.
        cancelled = true;
        setLoadStatus(STATUS_IDLE);
    }

    /** How many loaded ads of this unit the cache keeps (0: none). */
    public int getCacheLimit() {
        // Returns 1 while cacheable and 0 after setCacheable(false).
        return isCacheSupported() ? 1 : 0;
    }

    public long getLoadedTime() {
        return loadTime;
    }

    /** Tells the network that this loader lost the bidding to the winner. */
    public void reportLoss(AdLoader winner) {
        // Sets the bid status to STATUS_FAILED, then runs the adapter's onWinnerChosen hook with
        // the winner.
        setBidStatus(STATUS_FAILED);
        onWinnerChosen(winner);
    }

    /** The best loaded loader from this one down the chain. */
    public AdLoader getBestLoader() {
        AdLoader best = null;
        // Walks forward from this loader and keeps the ready loader with the highest eCPM, where
        // only a strictly higher eCPM replaces the current best. Example: A ready at 5, B loading,
        // C ready at 8 gives C; with C at 5 instead, A stays best.
        for (AdLoader l = this; l != null; l = l.getNext()) {
            if (l.isReady() && (best == null || l.getEcpm() > best.getEcpm())) {
                best = l;
            }
        }
        return best;
    }

    /** The first loader from this one down the chain that still loads. */
    public AdLoader getPendingLoader() {
        // Returns the first loader from here on whose requesting flag is true, or null.
        for (AdLoader l = this; l != null; l = l.getNext()) {
            if (l.isLoading()) {
                return l;
            }
        }
        return null;
    }

    /** The first ready loader from this one down the chain. */
    public AdLoader findReady() {
        for (AdLoader l = this; l != null; l = l.getNext()) {
            if (l.isReady()) {
                return l;
            }
        }
        return null;
    }

    public AdLoader getActiveLoader() {
        // Prefers the first ready loader, not the best-priced one, and falls back to the first
        // loader still loading.
        AdLoader ready = findReady();
        return ready != null ? ready : getPendingLoader();
    }

    public AdLoader getCacheLoader() {
        return cacheLoader != null ? cacheLoader : this;
    }

    public void setCacheLoader(AdLoader cacheLoader) {
        this.cacheLoader = cacheLoader;
    }

    public TextHolder getTextHolder() {
        return textHolder;
    }

    public void setStatusHandler(TextHolder textHolder) {
        this.textHolder = textHolder;
    }

    public TextHolder getPositionHolder() {
        return textHolder;
    }

    public void bindConfig(PositionConfigBean config) {
        this.boundConfig = config;
    }

    public PositionConfigBean getBoundConfig() {
        return boundConfig;
    }

    public boolean isConfigOnly() {
        return configOnly;
    }

    public void setConfigOnly(boolean configOnly) {
        this.configOnly = configOnly;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public void retain() {
        // Each call raises retainCount and sets persistent; nothing here lowers the count.
        retainCount++;
        persistent = true;
    }

    /** Readies a loaded loader to be kept by the cache. */
    public void prepareForCache() {
        // Cuts this loader out of its chain so walks such as getBestLoader end at it. Its former
        // neighbours still point here. markCached then sets cached and fromCache.
        setChain(null);
        setNext(null);
        setPrev(null);
        markCached();
    }

    public boolean isBidPending() {
        // For example, a loader with bidding set and a null price is pending; once any price is
        // applied, even 0.0, it is not.
        return isBidding() && !hasPrice();
    }

    public double getPriceTarget() {
        return getMinEcpm();
    }

    /** The first, alternative and third step of a loader's load sequence (its rank). */
    public boolean isFirstStep() {
        // Rank -1 and 0 are the first step, 1 is the alternative step, and 2 or more is the third
        // step. rank starts at 0, so a new loader is at the first step.
        return rank <= 0;
    }

    public boolean isAltStep() {
        return rank == 1;
    }

    public boolean isThirdStep() {
        return rank >= 2;
    }

    /** Primary / secondary kind of ad (splash or interaction / reward video). */
    public boolean isPrimaryKind() {
        // Both depend on getSourceType, which is OTHER in the base, so both are false unless an
        // adapter overrides the source type.
        return isSplashAd() || isInterstitialAd();
    }

    public boolean isSecondaryKind() {
        return isRewardVideoAd();
    }
}
