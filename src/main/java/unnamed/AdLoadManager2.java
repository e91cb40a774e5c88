/*
 * Coordinates a chain of ad loaders for one placement and picks one result from it. Loader
 * callbacks arrive through loadWith, onLoaderReady or dispatchLoaderResult. When debugMode is set
 * they go to handleLoaderCallback and doLoad; otherwise they go to onLoaderCompleted and
 * doLoadFlow. A pass compares the own chain's candidate with the head loader of an
 * AdWaterfallLoader source received through Observer events, with a parent strategy's top loaders,
 * with a minimum price and with the controller's bid-limit eCPM. The flags isLoadingAd,
 * showPending, fallbackUsed, cacheDisabled and loadRequested gate re-entry: a finished pass sets
 * isLoadingAd, and only loadNext clears it. Delayed reloads and per-loader timeouts run on two
 * main-looper handlers, and subclasses supply onFinalShow for the selected loader.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts both as a node holding the loader chain that starts at headLoader and as an Observer of
 * source, price and reload events.
 */
public abstract class AdLoadManager2 extends AdChainNode implements Observer {
    /**
     * Equal to the initial minPrice. doLoad and setMinPrice both require minPrice >= 0, so while
     * the minimum price is negative the minimum-price replacement never happens.
     */
    public static final int NO_PRICE = -1;
    /**
     * The what code of the timeout messages that sendLoadTimeout posts (it passes the same value
     * as a literal 1). markFinished cancels all of these messages at once.
     */
    public static final int MSG_LOAD_TIMEOUT = 1;
    /**
     * Step budget for the walks in isChainReady, isAllLoaded and findReadyLoader, so loaders past
     * the 25th are not examined there. findBestLoader, findAlternativeLoader and allLoadersEmpty
     * walk the whole chain.
     */
    private static final int MAX_CHAIN_LENGTH = 25;
    /**
     * When set, the chain-validity and all-loaded gates are bypassed and loader callbacks only
     * record stats and restart requests. dispatchLoaderResult also zeroes the eCPM in this mode.
     */
    public boolean isBiddingMode;
    /**
     * Head loader of the source stored by setSource. doLoad and doLoadFlow compare candidates
     * against it and, when it wins, unlink it from its own parent node and insert it into this
     * chain. A null source leaves the old value in place.
     */
    public AdLoader currentLoader;
    /**
     * Source received through setSource. requestAd and checkAndShow let a result through only once
     * this source's chain is valid or its reportEnabled flag is set.
     */
    public AdWaterfallLoader adSource2;
    /**
     * Set by the delayed reload paths. It lets doLoadFlow pass its gate when the chain is not
     * valid, and it makes onLoaderCompleted ignore further results from pendingRewardLoader.
     */
    public boolean loadRequested;
    /**
     * Set by loadNext. doLoadFlow then skips findBestLoader, so it falls through to the source
     * loader, and requestAd stops holding back while showPending is set.
     */
    private boolean cacheDisabled;
    /**
     * Ready competition loader picked as the pending winner. doLoadFlow holds it for startTime ms
     * before loadPendingDelayed restarts selection, and onLoaderCompleted handles its callbacks
     * first.
     */
    private AdLoader pendingRewardLoader;
    /**
     * Set when the loader put into the chain already holds a loaded, ready ad. It makes the pass
     * look for a pending winner and changes how requestAd reports.
     */
    private boolean showPending;
    /**
     * Controller-side listener from setListener, which receives reset, chain-failure, refresh,
     * activity and timeout-task calls. Success and failure go to the inherited listener instead.
     */
    private AdListener listener2;
    /**
     * Loader that lost to the source but still met the bid limit, kept for a delayed
     * handleLoadDelayed run. If it reports the failed flag meanwhile, onLoaderCompleted cancels
     * that run and returns the loader with putLoader.
     */
    private AdLoader pendingFinalLoader;
    /**
     * Optional node whose getTopLoaders pair doLoadFlow must beat when there is no source.
     * checkAndShow reports at once when it is null, and destroy tears it down as well.
     */
    public AdChainNode parentStrategy;
    /**
     * True once a pass has reported a result or parked a loader for a delayed reload. doLoad and
     * doLoadFlow return early while it is set, and only loadNext clears it.
     */
    public boolean isLoadingAd;
    /**
     * Set by setSource even for a null source, so it records that a source event has arrived, not
     * that a source exists.
     */
    public boolean hasSource;
    /**
     * True when the received source is null or has no head loader. The passes then take the own
     * candidate without an eCPM comparison, or finish through notifyCurrentLoaded.
     */
    public boolean noSourceAvailable;
    /**
     * Limits applyPendingWinner to one successful run. It stays false when that method returns
     * early, so a later pass can try again.
     */
    private boolean winnerApplied = false;
    private boolean useControllerListener;
    /**
     * Main-looper handler for the delayed reloads and the release timeout task. Several paths call
     * removeCallbacksAndMessages(null) on it, which drops all of them together.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Handles only MSG_LOAD_TIMEOUT. When a competition loader's wait expires, its loaderFlags
     * entry flips to TRUE, and isAllLoaded and handleLoaderCallback read that as the end of the
     * wait.
     */
    public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message message) {
            if (message.what == MSG_LOAD_TIMEOUT) {
                AdLoader adLoader = (AdLoader) message.obj;
                // The message object is the loader that sendLoadTimeout attached. The accessor
                // returns the live map, so the change is visible to the outer instance at once.
                AdLoadManager2.getLoaderFlags(AdLoadManager2.this).put(adLoader, Boolean.TRUE);
                AppLog.infoAndSave(AdLoadManager2.this.logName,
                        AdLoadManager2.this.logTag + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + adLoader.getAdInfo().getRequestId()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getName()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}),
                        AdLoadManager2.this.enableSort);
            }
        }
    };
    /**
     * Timeout state per competition loader. No entry means no wait was started, FALSE means a
     * timeout message is pending, and TRUE means it fired. handleLoaderCallback removes the entry
     * when the loader calls back again past the first stage.
     */
    private final Map<AdLoader, Boolean> loaderFlags = new HashMap<>();
    /**
     * Minimum eCPM from price events, -1 until one arrives. A ready loader is accepted only when
     * minPrice >= 0 and its eCPM is at least this value: for example, 1.5 accepts an eCPM of 2.0
     * and rejects 1.2.
     */
    private double minPrice = -1.0;
    public boolean isLoaded = false;

    /**
     * Only passes the parameters to the chain node; every other field starts at its declared
     * value.
     */
    public AdLoadManager2(AdChainParams adInfo) {
        super(adInfo);
    }

    /**
     * 处理延迟加载回调
     */
    private void handleLoadDelayed(AdLoader adLoader) {
        // Runs startTime ms after doLoadFlow parked pendingFinalLoader. Setting loadRequested
        // first lets the rescheduled doLoadFlow pass its validity gate even if the chain is still
        // incomplete.
        loadRequested = true;
        AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
        // loadNext removes this loader from the chain and resets the pass flags before scheduling
        // a new pass.
        loadNext(adLoader);
    }

    /**
     * 检查加载链是否准备就绪
     */
    private boolean isChainReady() {
        // Returns false as soon as one of the first 25 loaders is unrequested or has its failed
        // flag set. True therefore means that every examined loader was requested without that
        // flag, and an empty chain counts as ready.
        AdLoader current = headLoader;
        int count = MAX_CHAIN_LENGTH;

        while (current != null && count > 0) {
            if (!current.requested) {
                return false;
            }
            if (current.failed) {
                return false;
            }
            count--;
            current = current.getNext();
        }

        // Logs a debug stack trace whenever all 25 steps were used, which includes a chain of
        // exactly 25 loaders, and only when logging is enabled.
        if (count == 0 && AppLog.isEnabled()) {
            AppLog.debugWithThrowable(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), new Throwable());
        }
        return true;
    }

    /**
     * Returns the live loaderFlags map, not a copy. The timeout handler writes through it.
     */
    public static Map getLoaderFlags(AdLoadManager2 manager) {
        return manager.loaderFlags;
    }

    /**
     * 报告加载成功
     */
    private void notifyAdLoaded(AdLoader adLoader) {
        // Logs the given loader's name and signals success to the inherited listener.
        // notifyCurrentLoaded posts it with the head loader it found.
        String log = logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) +
            adLoader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{});
        AppLog.infoAndSave(logName, log, enableSort);
        AdEventListener2 adListener = this.listener;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /**
     * debugMode body of requestAd. It tells the controller to handle the result only when the
     * chain is complete (or bidding is on) and reporting is allowed.
     */
    private void checkAndShow() {
        AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean valid = isBiddingMode || isAllLoaded();
        boolean noParent = parentStrategy == null;
        boolean sourceMissing = hasSource && adSource2 == null;
        AdChainNode source = adSource2;
        boolean sourceDone = source != null && (source.isChainValid() || adSource2.reportEnabled);
        // Reporting is allowed when there is no parent strategy, when a source event came with a
        // null source, or when that source's chain is valid or it has reportEnabled set.
        boolean canReportResult = noParent || sourceMissing || sourceDone;
        AppLog.debug(logName, logTag
                     + StringDecoder.decode(new byte[]{}, new byte[]{})
                     + valid
                     + StringDecoder.decode(new byte[]{}, new byte[]{})
                     + canReportResult);
        if (valid && canReportResult) {
            getAdConfig().handleLoadResult(positionId);
            AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * 选择最优加载器
     */
    private AdLoader findBestLoader() {
        // Scans the whole chain for the isValidLoader candidate with the highest non-null price.
        // Ties keep the earlier loader because the comparison is strict: valid prices 1.0, 2.5,
        // 2.5 yield the second loader.
        AdLoader current = headLoader;
        AdLoader best = null;

        if (current == null) {
            return null;
        }

        while (current != null) {
            if (isValidLoader(current)) {
                if (best == null && current.price != null) {
                    best = current;
                } else {
                    Double currentPrice = current.price;
                    if (currentPrice != null && currentPrice > best.price) {
                        best = current;
                    }
                }
            }
            current = current.getNext();
        }

        return best;
    }

    /**
     * 触发加载结果处理
     */
    private void notifyAdLoadedWithReport() {
        // Main-thread tail of doLoadFlow. It copies the head's request id, loader type, tag,
        // controller readiness and name into the controller log, then signals success. The
        // listener is called even when no loader is at the head.
        AdLoader loader = peekLoader();
        AdPositionController ctrl = this.adConfig;
        if (ctrl != null && loader != null) {
            ctrl.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdInfo().getRequestId());
            this.adConfig.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getLoaderType());
            this.adConfig.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getTag());
            this.adConfig.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + this.adConfig.isReady());
            this.adConfig.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getName());

        }

        String name = loader != null ? loader.getName() : "";
        AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + name + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
        AdEventListener2 listener2 = this.listener;
        if (listener2 == null) {
            return;
        }
        listener2.onAdLoaded();
    }

    /**
     * 加载最佳广告
     */
    private void doLoad() {
        // debugMode selection pass. Once a result is out, a new call only re-sends the controller
        // event, so repeated scheduling cannot pick a second winner.
        if (isLoadingAd) {
            AppLog.info(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (getAdConfig() != null) {
                getAdConfig().sendEvent(appId);
            }
            return;
        }

        // Outside bidding, the pass waits for a valid chain. handleLoaderCallback schedules it
        // again when every loader has answered.
        if (!isBiddingMode && !isChainValid()) {
            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
            return;
        }

        AppLog.info(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdLoader bestLoader = findBestLoader();
        // readyLoader is limited to loaders whose requested and failed flags are both set, so it
        // can be null while bestLoader is not.
        AdLoader readyLoader = findReadyLoader();

        if (readyLoader == null) {
            AppLog.info(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            AppLog.info(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + readyLoader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + readyLoader.getEcpm());
        }

        boolean startReadyReplace;
        boolean readyIsBetterSource;

        // Without a source, only the minimum-price rule can produce a result. For example,
        // minPrice 1.5 with a readyLoader eCPM of 2.0 selects readyLoader, while minPrice -1 or an
        // eCPM of 1.2 ends the pass with nothing chosen.
        if (!hasSource) {
            AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
            double ecpm;
            if (minPrice >= 0.0 && readyLoader != null && (ecpm = readyLoader.getEcpm()) >= minPrice) {
                AppLog.info(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm
                                 + StringDecoder.decode(new byte[]{}, new byte[]{}) + minPrice + StringDecoder.decode(new byte[]{}, new byte[]{}));
                startReadyReplace = true;
            } else {
                startReadyReplace = false;
            }

            if (!startReadyReplace) {
                AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            readyIsBetterSource = false;
        } else {
            boolean hasBest = bestLoader != null;
            // The source wins outright only if it has a loader and that loader's getPrice exceeds
            // bestLoader's getEcpm: for example, 4.0 against 3.0.
            readyIsBetterSource = hasBest && !noSourceAvailable && currentLoader.getPrice() > bestLoader.getEcpm();

            if (readyIsBetterSource) {
                AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentLoader.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestLoader.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
            } else if (!hasBest) {
                AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            startReadyReplace = false;
        }

        // Adopting the source loader sets fallbackUsed, unlinks the loader from the node that owns
        // it, and inserts it into this chain.
        if (readyIsBetterSource) {
            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentLoader.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestLoader.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
            fallbackUsed = true;
            AdChainNode parent = currentLoader.getParentNode();
            if (parent != null) {
                logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                parent.unlinkLoader(currentLoader, false);
            }
            insertLoader(currentLoader);
        } else if (startReadyReplace) {
            // showPending is set only if the chosen loader already holds a loaded, ready ad.
            if (readyLoader.isLoaded() && readyLoader.isReady()) {
                showPending = true;
            }

            insertLoader(readyLoader);
        } else {
            // Reached only with a source, because the no-source case either chose readyLoader or
            // returned. Outside bidding, the comparison waits until every loader has answered.
            if (!isAllLoaded() && !isBiddingMode) {
                AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
                return;
            }
            if (readyLoader != null) {
                AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);

                // The source exists but has no loader, so readyLoader is taken without comparison.
                if (hasSource && noSourceAvailable) {
                    AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
                    if (readyLoader.isLoaded() && readyLoader.isReady()) {
                        showPending = true;
                    }
                    insertLoader(readyLoader);
                } else {
                    AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + readyLoader.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentLoader.getEcpm(), enableSort);

                    // Ties go to the own chain: an eCPM of 2.0 against a source eCPM of 2.0 keeps
                    // readyLoader, while 1.9 adopts the source loader.
                    if (readyLoader.getEcpm() >= currentLoader.getEcpm()) {
                        AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
                        if (readyLoader.isLoaded() && readyLoader.isReady()) {
                            showPending = true;
                        }
                        insertLoader(readyLoader);
                    } else {
                        AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
                        fallbackUsed = true;
                        AdLoader saved = currentLoader;
                        if (saved != null) {
                            AdChainNode parent = saved.getParentNode();
                            if (parent != null) {
                                logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                parent.unlinkLoader(currentLoader, false);
                            }
                        }
                        insertLoader(currentLoader);
                    }
                }
            } else {
                AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
                // With no ready loader and an empty source there is nothing to insert, so
                // notifyCurrentLoaded reports the current head, or a failure.
                if (noSourceAvailable) {
                    notifyCurrentLoaded();
                    return;
                }

                AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + hasSource, enableSort);
                fallbackUsed = true;
                AdLoader saved = currentLoader;
                if (saved != null) {
                    AdChainNode parent = saved.getParentNode();
                    if (parent != null) {
                        logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        parent.unlinkLoader(currentLoader, false);
                    }
                }
                insertLoader(currentLoader);
            }
        }

        // getPendingLoader returns nothing unless fallbackUsed is set, and here fallbackUsed
        // becomes true exactly when a ready loader exists. A loaded, ready competition winner is
        // remembered for onLoaderCompleted.
        if (showPending) {
            fallbackUsed = findReadyLoader() != null;

            AdLoader nextLoader = getPendingLoader();
            if (nextLoader instanceof AdCompetitionLoader && nextLoader.isLoaded() && nextLoader.isReady()) {
                pendingRewardLoader = nextLoader;
            }
        }

        reportState();
    }

    /**
     * Same report as notifyAdLoadedWithReport, posted after pendingRewardLoader finished in
     * onLoaderCompleted. Unlike it, nothing is logged when no listener is set.
     */
    private void notifyAdLoadedFinal() {
        if (adConfig != null) {
            AdLoader loader = peekLoader();
            if (loader != null) {
                adConfig.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdInfo().getRequestId());
                adConfig.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getLoaderType());
                adConfig.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getTag());
                adConfig.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + adConfig.isReady());
                adConfig.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getName());
            }
        }
        if (listener != null) {
            AdLoader loader = peekLoader();
            String name = loader != null ? loader.getName() : "";
            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + name
                    + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
            listener.onAdLoaded();
        }
    }

    private void setLoaderShown(AdLoader adLoader) {
        adLoader.setShown(true);
    }

    /**
     * Finishes a doLoad or setMinPrice pass and then posts the success callback. It sets
     * isLoadingAd, so later passes stop until loadNext runs.
     */
    private void reportState() {
        AdLoader selected = peekLoader();
        if (selected != null) {
            // onFinalShow gets currentLoader as its second argument, which is null if no source
            // loader was ever received.
            if (selected.isLoaded() || selected.isCached()) {
                onFinalShow(selected, currentLoader);
            }

            selected.onSelected();
        }

        String loaderStr = selected != null
                ? StringDecoder.decode(new byte[]{}, new byte[]{}) + selected.getLoaderKey()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + selected.getName()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + selected.getEcpm()
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                : "";
        AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderStr, enableSort);
        AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);

        requestAd();
        // tryFallbackLoad may change the head, so the loader is read again for the log and for the
        // posted callback.
        tryFallbackLoad(selected);
        AdLoader fallbackLoader = peekLoader();

        String loaderStr2 = fallbackLoader != null
                ? StringDecoder.decode(new byte[]{}, new byte[]{}) + fallbackLoader.getLoaderKey()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + fallbackLoader.getName()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + fallbackLoader.getEcpm()
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                : "";
        AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderStr2, enableSort);
        // Posted rather than called directly, so the listener sees the head as it is when the
        // main-thread task runs.
        ThreadHelper.postToMain(() -> notifyReadyLoaded());
        isLoadingAd = true;
        AdPositionController ctrl = this.adConfig;
        if (ctrl != null) {
            ctrl.sendEvent(appId);
        }

        AdLoader loader = peekLoader();
        String loaderName = loader != null ? loader.getName() : "";
        AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderName + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
    }

    /**
     * Failure counterpart posted by notifyCurrentLoaded when no loader is at the head.
     */
    private void notifyAdFailed() {
        AdPositionController ctrl = this.adConfig;
        if (ctrl != null) {
            ctrl.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
        AdEventListener2 adListener = this.listener;
        if (adListener != null) {
            adListener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same report as notifyAdLoadedWithReport, posted by reportState.
     */
    private void notifyReadyLoaded() {
        AdLoader loader = peekLoader();
        AdPositionController ctrl = this.adConfig;
        if (ctrl != null && loader != null) {
            ctrl.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdInfo().getRequestId());
            this.adConfig.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getLoaderType());
            this.adConfig.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getTag());
            this.adConfig.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + this.adConfig.isReady());
            this.adConfig.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getName());
        }
        String name = loader != null ? loader.getName() : "";
        AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + name + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
        AdEventListener2 adListener = this.listener;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /**
     * 通知其他加载器竞价失败，并插入待展示的加载器（只执行一次）
     */
    private void applyPendingWinner() {
        // The winner comes from getPendingLoader, so nothing happens unless fallbackUsed is set
        // and the head offers a pending loader.
        if (winnerApplied) {
            return;
        }
        AppLog.info(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (this.headLoader == null) {
            return;
        }
        AdLoader winner = getPendingLoader();
        if (winner == null) {
            return;
        }
        // Each other loaded loader that is ready, or requested with the failed flag, receives
        // reportLoss with the winner. Loaders that have not loaded are not told.
        for (AdLoader current = this.headLoader; current != null; current = current.getNext()) {
            if (current != winner && current.isLoaded()) {
                if (current.isReady()) {
                    current.reportLoss(winner);
                } else if (current.requested && current.failed) {
                    current.reportLoss(winner);
                }
            }
        }
        // markFinished(false) cancels every pending timeout and marks the node completed and
        // loaded before the winner is inserted.
        markFinished(false);
        insertLoader(winner);
        AppLog.info(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
        winnerApplied = true;
    }

    /**
     * Non-debug selection pass, scheduled by scheduleLoadFlow. While a result is out, it only
     * hands the source loader back to its parent node (unless that loader is already the head) and
     * notifies that loader's controller.
     */
    private void doLoadFlow() {
        if (isLoadingAd) {
            if (currentLoader != null) {
                AdLoader loader = peekLoader();
                if (loader != null && loader == currentLoader) {
                    return;
                }
                if (currentLoader.getParentNode() != null) {
                    currentLoader.getParentNode().putLoader(appId, currentLoader);
                    if (currentLoader.getPositionController() != null) {
                        currentLoader.getPositionController().sendEvent(appId);
                    }
                }
            }
            return;
        }

        // A pass continues only in bidding mode, after a delayed reload (loadRequested), or with a
        // valid chain.
        if (!isBiddingMode && !loadRequested && !isChainValid()) {
            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
            return;
        }

        AppLog.info(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdLoader bestLoader;
        // After loadNext, cacheDisabled hides the own chain's candidate, so the pass ends in the
        // source branch further down.
        if (cacheDisabled) {
            bestLoader = null;
        } else {
            bestLoader = findBestLoader();
        }

        if (bestLoader == null) {
            AppLog.info(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            AppLog.info(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestLoader.getName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestLoader.getEcpm());
        }

        AdLoader rival;
        boolean beatsParent;
        // Without a source, bestLoader must beat the parent's pair or the pass returns. Best 3.0
        // against a first loader at 2.0 wins, with rival set to that loader. Best 1.0 against a
        // first loader at 2.0 (failed flag clear) and a second at 0.8 wins, with rival set to the
        // second. With no second it also wins, but rival is null. A higher-priced first loader
        // with the failed flag set makes it lose.
        if (!hasSource) {
            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
            // Compare against the parent strategy's loaders; only continue if this one wins
            if (bestLoader != null) {
                AdChainNode parent = this.parentStrategy;
                if (parent != null) {
                    AdLoaderPair pair = parent.getTopLoaders();
                    AdLoader parentBest = pair.first;
                    rival = pair.second;
                    double price = bestLoader.getPrice();
                    if (parentBest != null) {
                        double parentPrice = parentBest.getPrice();
                        AppLog.info(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + parentBest.getName()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + parentPrice);
                        if (!(price >= parentPrice)) {
                            if (!parentBest.failed) {
                                if (rival == null) {
                                    AppLog.info(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    beatsParent = true;
                                    parentBest = null;
                                } else {
                                    double rivalPrice = rival.getPrice();
                                    AppLog.info(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + rival.getName()
                                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + rivalPrice);
                                    if (price >= rivalPrice) {
                                        AppLog.info(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        parentBest = rival;
                                        beatsParent = true;
                                    } else {
                                        beatsParent = false;
                                        parentBest = null;
                                    }
                                }
                            } else {
                                beatsParent = false;
                                parentBest = null;
                            }
                        } else {
                            AppLog.info(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            beatsParent = true;
                        }
                        rival = parentBest;
                    } else if (rival != null) {
                        double rivalPrice = rival.getPrice();
                        AppLog.info(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + rival.getName()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + rivalPrice);
                        if (price >= rivalPrice) {
                            AppLog.info(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            beatsParent = true;
                        } else {
                            beatsParent = false;
                            rival = null;
                        }
                    } else {
                        beatsParent = false;
                        rival = null;
                    }
                } else {
                    beatsParent = false;
                    rival = null;
                }
            } else {
                beatsParent = false;
                rival = null;
            }
            if (!beatsParent) {
                return;
            }
        } else {
            // With a source, the parent strategy is not consulted, and beatsParent false routes
            // the pass to the eCPM comparison with the source loader.
            beatsParent = false;
            rival = null;
        }

        if (bestLoader != null) {
            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
            // With the bid-limit flag off, proceed starts true. With it on, bestLoader must reach
            // getBidLimitEcpm: a limit of 5.0 rejects an eCPM of 3.0 and accepts 6.0, and a null
            // limit accepts any eCPM.
            boolean proceed = !this.adConfig.isFlag64Set();
            boolean limited = this.adConfig.isFlag64Set();
            Double limit = this.adConfig.getBidLimitEcpm();
            if (limited) {
                if (limit != null && bestLoader.getEcpm() < limit) {
                    AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestLoader.biddingState
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.adConfig.getBidLimitEcpm()
                            + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
                    // Loss reports start at bestLoader itself and run to the tail, so loaders
                    // ahead of it are not told.
                    for (AdLoader current = bestLoader; current != null; current = current.getNext()) {
                        if (current.isLoaded()) {
                            if (current.isReady()) {
                                current.reportLoss(bestLoader);
                            } else if (current.requested && current.failed) {
                                current.reportLoss(bestLoader);
                            }
                        }
                    }
                    // Below the limit, showPending is cleared and the source loader becomes the
                    // result. proceed stays false, so nothing else from this chain is inserted.
                    markFinished(false);
                    fallbackUsed = true;
                    showPending = false;
                    AdLoader saved = currentLoader;
                    if (saved != null) {
                        AdChainNode parent = saved.getParentNode();
                        if (parent != null) {
                            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            parent.unlinkLoader(currentLoader, false);
                        }
                        insertLoader(currentLoader);
                    }
                } else {
                    AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.adConfig.getBidLimitEcpm(), enableSort);
                    proceed = true;
                }
            }
            if (proceed) {
                // Reached with beatsParent false only when a source with a loader exists, because
                // the no-source case returned above unless it beat the parent.
                if (!beatsParent && (!hasSource || !noSourceAvailable)) {
                    AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestLoader.getEcpm()
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentLoader.getEcpm(), enableSort);
                    // Ties favour bestLoader. Its competitor is the alternative if that loader's
                    // eCPM exceeds the source loader's, otherwise the source loader: best 3.0,
                    // source 2.0 and alternative 2.5 give the alternative.
                    if (bestLoader.getEcpm() >= currentLoader.getEcpm()) {
                        AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
                        AdLoader alternative = findAlternativeLoader(bestLoader);
                        AdLoader saved = currentLoader;
                        bestLoader.setCompetitor(alternative == null || !(alternative.getEcpm() > currentLoader.getEcpm()) ? saved
                                : alternative);
                        if (bestLoader.isLoaded() && bestLoader.isReady()) {
                            showPending = true;
                        }
                        insertLoader(bestLoader);
                    } else {
                        AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
                        fallbackUsed = true;
                        // The source won on eCPM, but bestLoader's price still meets the bid
                        // limit, so it is detached. If ready without the failed flag, it becomes
                        // pendingFinalLoader, isLoadingAd blocks new passes, and handleLoadDelayed
                        // reloads after startTime ms. If it has the failed flag, it is handed back
                        // with putLoader and its price is cleared.
                        if (this.adConfig.isFlag64Set() && this.adConfig.getBidLimitEcpm() != null
                                && bestLoader.getPrice() >= this.adConfig.getBidLimitEcpm()) {
                            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + this.adConfig.getBidLimitEcpm(), enableSort);
                            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            unlinkLoader(bestLoader, false);
                            bestLoader.setCompetitor(null);
                            if (bestLoader.isReady()) {
                                if (!bestLoader.failed) {
                                    isLoadingAd = true;
                                    pendingFinalLoader = bestLoader;
                                    AdLoader delayedLoader = bestLoader;
                                    mainHandler.postDelayed(() -> handleLoadDelayed(delayedLoader), startTime);
                                    if (bestLoader instanceof AdCompetitionLoader) {
                                        ((AdCompetitionLoader) bestLoader).finishLoss();
                                    }
                                }
                            } else if (bestLoader.failed) {
                                AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
                                putLoader(appId, bestLoader);
                                clearPrice(bestLoader);
                            }
                        }
                        // In every case of this branch the source loader is moved into this chain
                        // as the result.
                        AdLoader saved = currentLoader;
                        if (saved != null) {
                            AdChainNode parent = saved.getParentNode();
                            if (parent != null) {
                                logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                parent.unlinkLoader(currentLoader, false);
                            }
                        }
                        insertLoader(currentLoader);
                    }
                } else {
                    if (beatsParent) {
                        AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
                    }
                    if (hasSource && noSourceAvailable) {
                        AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
                    }
                    // The candidate is taken without an eCPM comparison. Its competitor is the
                    // parent's rival only when that rival has the requested and failed flags and a
                    // higher eCPM than the alternative (or there is no alternative). Otherwise the
                    // alternative is used, which may be null.
                    AdLoader alternative = findAlternativeLoader(bestLoader);
                    bestLoader.setCompetitor(rival == null || !rival.requested || !rival.failed
                            || alternative != null && !(rival.getEcpm() > alternative.getEcpm()) ? alternative : rival);
                    if (bestLoader.isLoaded() && bestLoader.isReady()) {
                        showPending = true;
                    }
                    insertLoader(bestLoader);
                }
            }
        } else {
            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
            // No candidate of its own and an empty source, so notifyCurrentLoaded finishes with
            // the current head or a failure.
            if (noSourceAvailable) {
                notifyCurrentLoaded();
                return;
            }
            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + hasSource, enableSort);
            fallbackUsed = true;
            AdLoader saved = currentLoader;
            if (saved != null) {
                AdChainNode parent = saved.getParentNode();
                if (parent != null) {
                    logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    parent.unlinkLoader(currentLoader, false);
                }
            }
            insertLoader(currentLoader);
        }

        // Inserts the pending winner at most once per manager, and only when fallbackUsed was set
        // above.
        applyPendingWinner();

        // A pending, loaded, ready competition loader without the failed flag is held. The final
        // report is skipped, isLoadingAd blocks passes, and loadPendingDelayed restarts selection
        // after startTime ms.
        if (showPending) {
            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
            AdLoader pending = getPendingLoader();
            if (pending == null) {
                if (!fallbackUsed) {
                    AppLog.warn(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else {
                pending.onSelected();
            }
            if (pending instanceof AdCompetitionLoader && pending.isLoaded() && pending.isReady() && !pending.failed) {
                AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
                pendingRewardLoader = pending;
                isLoadingAd = true;
                mainHandler.postDelayed(() -> loadPendingDelayed(), startTime);
                ((AdCompetitionLoader) pendingRewardLoader).finishLoss();
                pendingRewardLoader.markStarted();
                return;
            }
        }

        // Same final report as reportState, except that the posted callback is
        // notifyAdLoadedWithReport.
        AdLoader selected = peekLoader();
        if (selected != null) {
            if (selected.isLoaded() || selected.isCached()) {
                onFinalShow(selected, currentLoader);
            }
            selected.onSelected();
        }
        requestAd();
        String loaderStr = selected != null
                ? StringDecoder.decode(new byte[]{}, new byte[]{}) + selected.getLoaderKey()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + selected.getName()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + selected.getEcpm()
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                : "";
        AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderStr, enableSort);
        AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
        tryFallbackLoad(selected);
        AdLoader fallbackLoader = peekLoader();
        String loaderStr2 = fallbackLoader != null
                ? StringDecoder.decode(new byte[]{}, new byte[]{}) + fallbackLoader.getLoaderKey()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + fallbackLoader.getName()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + fallbackLoader.getEcpm()
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                : "";
        AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderStr2, enableSort);
        ThreadHelper.postToMain(() -> notifyAdLoadedWithReport());
        isLoadingAd = true;
        AdPositionController ctrl = this.adConfig;
        if (ctrl != null) {
            ctrl.sendEvent(appId);
        }
    }

    /**
     * The parameter shadows the currentLoader field and is skipped. While nothing has been kept
     * yet, the first loaded, ready loader with a price is returned at once. Otherwise the
     * highest-priced loader with the requested and failed flags is kept. Example: A (requested,
     * failed, 2.0) followed by B (loaded, ready, 3.0) returns B, because 3.0 exceeds 2.0.
     */
    private AdLoader findAlternativeLoader(AdLoader currentLoader) {
        AdLoader current = headLoader;
        AdLoader best = null;

        if (current == null) {
            return null;
        }

        while (current != null) {
            if (current != currentLoader) {
                if (current.isLoaded() && current.isReady()) {
                    if (best == null && current.price != null) {
                        return current;
                    }
                    Double currentPrice = current.price;
                    if (currentPrice != null && currentPrice > best.price) {
                        return current;
                    }
                }

                if (current.requested && current.failed) {
                    if (best == null && current.price != null) {
                        best = current;
                    } else {
                        Double currentPrice = current.price;
                        if (currentPrice != null && currentPrice > best.price) {
                            best = current;
                        }
                    }
                }
            }

            current = current.getNext();
        }


        return best;
    }


    /**
     * hasSource becomes true even for null, and noSourceAvailable records whether a source loader
     * exists. A pass is scheduled only if the chain is valid or bidding is on; otherwise a later
     * loader callback schedules it.
     */
    private void setSource(AdWaterfallLoader adWaterfallLoader) {
        this.adSource2 = adWaterfallLoader;
        hasSource = true;

        if (adWaterfallLoader == null) {
            noSourceAvailable = true;
        }
        else {
            // Overwritten only for a non-null source; a null source leaves the previous
            // currentLoader.
            currentLoader = adWaterfallLoader.peekLoader();
            noSourceAvailable = currentLoader == null;
        }

        if (isChainValid() || isBiddingMode) {
            if (debugMode)
                scheduleLoadNext();
            else scheduleLoadFlow();
        } else AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
    }

    /**
     * Copies the source's log buffer into this node's log between two markers. Nothing is appended
     * for a null source or a missing buffer.
     */
    private void appendSourceLog(AdWaterfallLoader adWaterfallLoader) {
        StringBuffer sourceLog = adWaterfallLoader != null ? adWaterfallLoader.getLogBuffer() : null;
        if (sourceLog != null) {
            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            logBuffer.append(sourceLog);
            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Starts the wait for one loader. The message carries the loader so that messageHandler can
     * flip its flag and handleLoaderCallback can cancel it with removeMessages(1, loader). The
     * delay is startTime milliseconds.
     */
    private void sendLoadTimeout(AdLoader loader) {
        Message msg = Message.obtain(messageHandler, 1, loader);
        messageHandler.sendMessageDelayed(msg, startTime);
    }

    /**
     * 设置最低竞价价格
     */
    private void setMinPrice(double minPrice) {
        // The value is stored before any checks, so a later doLoad uses it even when this call
        // returns early.
        this.minPrice = minPrice;

        // Nothing is re-selected while a result is out, in bidding mode, or before every loader
        // has answered.
        if (isLoadingAd) {
            AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + minPrice + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        else if (isBiddingMode) {
            AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + minPrice + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }


        if (!isAllLoaded()) {
            AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + minPrice + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        AdLoader readyLoader = findReadyLoader();
        if (readyLoader != null) {
            // With minPrice 1.5 and a ready eCPM of 2.0, the loader is inserted and reportState
            // finishes the pass. With minPrice -1 this never happens, whatever the eCPM.
            if (readyLoader.getEcpm() >= minPrice && minPrice >= 0.0) {
                double ecpm = readyLoader.getEcpm();
                AppLog.debug(logName,
                        logTag
                        +  StringDecoder.decode(new byte[]{}, new byte[]{})
                        + minPrice
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + ecpm
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
                insertLoader(readyLoader);
                reportState();
            }
            else {
                double ecpm = readyLoader.getEcpm();

                AppLog.debug(logName,
                        logTag
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + minPrice
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + ecpm
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

        }
        else {
            AppLog.debug(logName, logTag
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + minPrice
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Runs on the main thread, posted from update for price events.
     */
    private void onPriceUpdate(AdEvent adEvent) {
        setMinPrice(adEvent.price);
    }

    /**
     * Restart point for a new pass. It removes the given loader (if any), clears isLoadingAd and
     * fallbackUsed, and sets cacheDisabled, which nothing in this class clears again.
     */
    private void loadNext(AdLoader adLoader) {
        if (adLoader != null) {
            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            dropLoader(adLoader);
        }
        isLoadingAd = false;
        fallbackUsed = false;
        cacheDisabled = true;
        if (debugMode) {
            scheduleLoadNext();
        } else {
            scheduleLoadFlow();
        }
    }

    /**
     * Runs startTime ms after doLoadFlow held pendingRewardLoader. loadRequested then makes
     * onLoaderCompleted ignore that loader's further results.
     */
    private void loadPendingDelayed() {
        loadRequested = true;
        AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
        loadNext(pendingRewardLoader);
    }

    /**
     * 检查所有加载器是否为空
     */
    private boolean allLoadersEmpty() {
        // True only if every loader was requested, has the failed flag clear, and holds no loaded,
        // ready, valid ad; any other loader returns false. An empty chain counts as empty.
        AdLoader current = headLoader;

        while (current != null) {
            if (current.isLoaded() && current.isReady() && current.isValid()) {
                return false;
            }

            if (!current.requested) {
                return false;
            }

            if (current.failed) {
                return false;
            }

            current = current.getNext();
        }

        return true;
    }

    /**
     * Asks the controller to handle the load result once the source and chain allow it. In
     * debugMode, checkAndShow applies its own rule instead.
     */
    @Override
    public void requestAd() {
        if (debugMode) {
            checkAndShow();
            return;
        }

        // A source object must be reportable through reportEnabled or a valid chain. Without one,
        // only bidding or an earlier null-source event lets the request through.
        AdChainNode source = adSource2;
        if (source != null) {
            if (!hasSource) {
                AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }

            if (!source.reportEnabled && !source.isChainValid()) {
                AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
        } else if (!hasSource && !isBiddingMode) {
            AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // With a winner pending and a result already out, the controller is told at once. Before
        // loadNext has run (cacheDisabled false), the request is held back.
        if (showPending) {
            if (isLoadingAd && peekLoader() != null) {
                AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
                getAdConfig().handleLoadResult(positionId);
                return;
            }

            if (!cacheDisabled) {
                AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
        }

        if (!isBiddingMode && !isChainValid()) {
            AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
        getAdConfig().handleLoadResult(positionId);
    }

    /**
     * Handles a loader's load callback: logs its level, name and tag, routes it to the mode's
     * handler, then calls requestAd unless bidding without a source.
     */
    @Override
    public void loadWith(AdLoader adLoader) {
        AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getLevel() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
        logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adLoader.getName()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adLoader.getTag()).append(StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (debugMode)
            handleLoaderCallback(adLoader);
        else onLoaderCompleted(adLoader);

        if (!isBiddingMode || hasSource) {
            requestAd();
        }
    }

    public void setParentStrategy(AdChainNode node) {
        this.parentStrategy = node;
    }

    /**
     * Feeds a result into the same handlers as loadWith. In bidding mode the eCPM is zeroed before
     * handling and setStatus(2) is applied afterwards. The loader is reset and marked shown before
     * the handler sees it.
     */
    public void dispatchLoaderResult(AdLoader adLoader) {
        if (isBiddingMode)
            adLoader.setEcpm(0.0);

        adLoader.resetState();
        setLoaderShown(adLoader);
        if (debugMode)
            handleLoaderCallback(adLoader);
        else onLoaderCompleted(adLoader);

        if (isBiddingMode)
            adLoader.setStatus(2);
    }

    /**
     * Ends a pass without a new selection. requestAd and tryFallbackLoad(null) run first, then
     * success is posted if a loader is at the head, and failure otherwise. isLoadingAd is set
     * either way.
     */
    public void notifyCurrentLoaded() {
        requestAd();
        tryFallbackLoad(null);
        AdLoader current = peekLoader();
        if (current != null) {
            loaded = true;
            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
            ThreadHelper.postToMain(() -> notifyAdLoaded(current));
        }
        else {
            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + hasSource, enableSort);
            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
            ThreadHelper.postToMain(() -> notifyAdFailed());
        }
        isLoadingAd = true;
        AdPositionController ctrl = adConfig;
        if (ctrl != null) {
            ctrl.sendEvent(appId);
        }
    }

    /**
     * A loader is a candidate when it holds a loaded, ready, valid ad not marked fromCache, or
     * when both its requested and failed flags are set. The bid-limit path in handleLoaderCallback
     * sets fromCache and clears failed, which removes a loader from both cases.
     */
    public boolean isValidLoader(AdLoader adLoader) {
        if (adLoader.isLoaded() && adLoader.isReady() && adLoader.isValid() && !adLoader.fromCache)
            return true;

        if (adLoader.requested && adLoader.failed)
            return true;

        return false;
    }

    /**
     * Offers a loader only after fallbackUsed is set: the head's getBestLoader, or, for an empty
     * chain with allowEmpty, one from getLoaderFromConfig that is inserted before peekLoader is
     * returned.
     */
    @Override
    public AdLoader selectLoader(boolean allowEmpty) {
        if (fallbackUsed) {
            AdLoader current = headLoader;
            if (current != null) {
                return current.getBestLoader();
            }

            if (!allowEmpty) {
                return null;
            }
            else {
                AdLoader loader = getLoaderFromConfig(false);
                if (loader != null) {
                    AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getName(), enableSort);
                    insertLoader(loader);
                    return peekLoader();
                }

                return null;
            }
        }
        return null;
    }

    /**
     * debugMode per-loader handler, called from loadWith, onLoaderReady and dispatchLoaderResult.
     * It updates the chain and decides whether doLoad should run now.
     */
    public void handleLoaderCallback(AdLoader adLoader) {
        if (isEmpty()) {
            return;
        }

        Boolean flag = loaderFlags.get(adLoader);

        // A loader with the failed flag is dropped and returned through putLoader if it was ready
        // when its competition timeout had already fired. In bidding mode this also happens once
        // it has loaded or cached.
        if (adLoader.failed) {
            boolean shouldDrop;
            if (adLoader.isReady() && Boolean.TRUE.equals(flag)) {
                loaderFlags.remove(adLoader);
                shouldDrop = true;
            } else {
                shouldDrop = (adLoader.isLoaded() || adLoader.isCached()) && isBiddingMode;
            }
            if (shouldDrop) {
                AppLog.warn(logName, logName + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getName());
                logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

                dropLoader(adLoader);
                putLoader(appId, adLoader);
                if (isLoadingAd) {
                    AdPositionController ctrl = adConfig;
                    if (ctrl != null) {
                        ctrl.sendEvent(appId);
                    }
                }
                return;
            }
        }

        // Bidding mode only records stats. A ready, valid loader without a timeout entry gets
        // identical request and load times and a failure report with code 500, then startRequest
        // continues.
        if (isBiddingMode) {
            if (adLoader.isReady() && adLoader.isValid() && !loaderFlags.containsKey(adLoader)) {
                long now = SystemClock.uptimeMillis();
                adLoader.getStats().setRequestTime(now);
                if (adLoader.isReady()) {
                    adLoader.getStats().setLoadTime(now);
                }
                AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
                AdStatReporter.reportAdFailure(adLoader.getStats(), 500, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
            }

            startRequest();
            return;
        }

        // Under the bid-limit flag, a loaded loader below the limit (for example 2.0 under 5.0) is
        // marked requested, not failed and fromCache. It then counts as answered for isAllLoaded
        // but is no longer a candidate.
        if (adConfig.isFlag64Set() && adLoader.isLoaded()) {
            Double limit = adConfig.getBidLimitEcpm();
            if (limit != null && adLoader.getEcpm() < limit) {
                adLoader.requested = true;
                adLoader.failed = false;
                adLoader.fromCache = true;
            }
        }

        // Once the chain is valid, all delayed work on mainHandler is dropped and the controller
        // listener is reset.
        if (isChainValid()) {
            mainHandler.removeCallbacksAndMessages(null);
            listener2.onReset();
        }

        // First callback of a ready competition loader with no timeout entry: its wait starts and
        // the method returns, so the loader is judged on a later callback.
        if (!loaderFlags.containsKey(adLoader) && adLoader instanceof AdCompetitionLoader && adLoader.isLoaded() && adLoader.isReady()
                && !adLoader.failed && !adLoader.fromCache) {
            loaderFlags.put(adLoader, Boolean.FALSE);
            sendLoadTimeout(adLoader);
            AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getLoaderKey() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            ((AdCompetitionLoader) adLoader).finishLoss();
            adLoader.markStarted();
            return;
        }

        AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getLoaderKey() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Every callback that reaches this point ends the loader's wait: the timeout message is
        // cancelled and the flag removed.
        messageHandler.removeMessages(1, adLoader);
        loaderFlags.remove(adLoader);

        if (isValidLoader(adLoader)) {
            // A candidate with the failed flag loses its price, is unlinked, returned with
            // putLoader and added back with addLoader before the ready loader is searched.
            if (adLoader.failed) {
                clearPrice(adLoader);
                logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                unlinkLoader(adLoader, false);
                putLoader(appId, adLoader);
                logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                addLoader(adLoader);
            }

            // The ready loader is attached to this manager, and it is moved within the chain only
            // while no result is out.
            AdLoader readyLoader = findReadyLoader();
            if (readyLoader != null) {
                readyLoader.attachTo(this);
                AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + readyLoader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + readyLoader.getEcpm(), enableSort);
                if (!isLoadingAd) {
                    logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    unlinkLoader(readyLoader, false);
                    insertLoader(readyLoader);
                }
            }

            // doLoad is scheduled only once every loader has answered. fallbackUsed records that a
            // ready loader exists, which getPendingLoader requires.
            if (isAllLoaded()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (readyLoader != null) {
                    fallbackUsed = true;
                    AppLog.infoAndSave(logName, logTag + readyLoader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + readyLoader.getAdInfo().getRequestId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + readyLoader.getParentNode(), enableSort);
                }

                scheduleLoadNext();
            }
            else AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
            return;
        }

        // A callback from a non-candidate can still complete the chain when a ready loader already
        // exists.
        if (isAllLoaded() && findReadyLoader() != null) {
            mainHandler.removeCallbacksAndMessages(null);
            fallbackUsed = true;
            scheduleLoadNext();
            return;
        }

        // If every examined loader was requested without the failed flag and nothing above
        // applied, the controller listener is told that the chain failed.
        if (isChainReady()) {
            mainHandler.removeCallbacksAndMessages(null);
            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
            listener2.onChainFailed();
        }
    }

    /**
     * Cancels every timeout message, marks the node completed, and sets loaded to the opposite of
     * empty. applyPendingWinner and the bid-limit path pass false; the all-empty path in
     * onLoaderCompleted passes true.
     */
    private void markFinished(boolean empty) {
        messageHandler.removeMessages(MSG_LOAD_TIMEOUT);
        completed = true;
        loaded = !empty;
    }

    /**
     * Must be called before callbacks arrive, because handleLoaderCallback, release and refresh
     * call listener2 without a null check.
     */
    public void setListener(AdListener adListener) {
        listener2 = adListener;
        useControllerListener = adListener instanceof AutoStrategyLoadController || adListener instanceof AdLoadObserver;
    }

    /**
     * Hands doLoad to ThreadHelper.runOnMain.
     */
    public void scheduleLoadNext() {
        ThreadHelper.runOnMain(() -> doLoad(), false);
    }

    /**
     * Also destroys the parent strategy, then drops every pending reload, timeout and release task
     * on both handlers.
     */
    @Override
    public void destroy() {
        super.destroy();
        AdChainNode parent = parentStrategy;
        if (parent != null) {
            parent.destroy();
        }

        mainHandler.removeCallbacksAndMessages(null);
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Clears loaderList. If the controller listener is active, it logs each loader's state
     * (cached, ready, loaded or other, first match wins), detaches the loader, and calls
     * removeLoader with the same positionId once per loader. Afterwards it posts the listener's
     * timeout task after startTime ms and releases an AdHandle.
     */
    @Override
    public void release() {
        loaderList.clear();
        if (!listener2.isActive()) {
            return;
        }

        AdLoader current = headLoader;
        String mode = debugMode ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
        AppLog.info(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + mode);

        while (current != null) {

            String state;
            if (current.isCached()) {
                state = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (current.isReady()) {
                state = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (current.isLoaded()) {
                state = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                state = StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + current.getLevel()
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + current.getName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + current.getAdInfo().getRequestId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + state + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);

            current.detach();
            getAdConfig().removeLoader(positionId);
            current = current.getNext();
        }

        mainHandler.postDelayed(listener2.getTimeoutTask(), startTime);
        AdPositionController.AdHandle handle = new AdPositionController.AdHandle(adConfig);
        handle.onRelease();
    }

    /**
     * Delegates to the controller listener. onLoaderCompleted calls it when no loader can produce
     * anything.
     */
    @Override
    public void refresh() {
        listener2.onRefresh();
    }

    public AdChainNode getParentStrategy() {
        return parentStrategy;
    }

    /**
     * Routes like loadWith, with a formatted log of level, price, name and request id. The loader
     * is marked shown only after the handler and requestAd have run, whereas dispatchLoaderResult
     * marks it before.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public void onLoaderReady(AdLoader adLoader) {
        AppLog.infoAndSave(logName, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), logTag, Integer.valueOf(adLoader.getLevel()), adLoader.price, adLoader.getName(), adLoader.getAdInfo().getRequestId()), enableSort);
        logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adLoader.getName()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adLoader.getTag()).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (debugMode) {
            handleLoaderCallback(adLoader);
        }
        else
            onLoaderCompleted(adLoader);

        if (!isBiddingMode || hasSource) {
            requestAd();
        }
        setLoaderShown(adLoader);
    }

    /**
     * True when each of the first 25 loaders was requested, or is ready with an expired timeout
     * (flag TRUE); the first other loader returns false. An empty chain counts as all loaded. An
     * unrequested, ready loader whose timeout is still pending (flag FALSE) keeps this false.
     */
    public boolean isAllLoaded() {
        AdLoader current = headLoader;
        int i = MAX_CHAIN_LENGTH;

        while (current != null) {
            if (i <= 0) {
                break;
            }

            Boolean flag = loaderFlags.get(current);
            boolean loaded = current.isReady() && Boolean.TRUE.equals(flag);

            if (current.requested || loaded) {
                i--;
                current = current.getNext();
            } else {
                return false;
            }
        }

        if (i == 0 && AppLog.isEnabled()) {
            AppLog.debugWithThrowable(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), new Throwable());
        }

        return true;
    }

    /**
     * Non-debug per-loader handler. It checks the two held loaders first, then the bidding rules,
     * then whether doLoadFlow can run.
     */
    public void onLoaderCompleted(AdLoader adLoader) {
        if (isEmpty()) {
            return;
        }

        AdLoader rewardLoader = this.pendingRewardLoader;
        // Callback from the held pendingRewardLoader. After loadPendingDelayed ran
        // (loadRequested), a loaded, ready result with the failed flag is only collected into
        // loaderList.
        if (rewardLoader != null && adLoader == rewardLoader) {
            if (loadRequested) {
                AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);

                if (adLoader.isLoaded() && adLoader.isReady() && adLoader.failed) {
                    loaderList.add(adLoader);
                }
                return;
            }

            // Otherwise a loaded, ready result cancels the delayed reload. With the failed flag it
            // is shown through onFinalShow and reported by notifyAdLoadedFinal. Without it,
            // loadNext starts a new pass and execution continues into the checks below.
            if (adLoader.isLoaded() && adLoader.isReady()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (adLoader.failed) {
                    clearPrice(adLoader);
                    onFinalShow(adLoader, currentLoader);

                    AdLoader bestLoader = peekLoader();
                    String loaderStr = bestLoader != null
                            ? StringDecoder.decode(new byte[]{}, new byte[]{}) + bestLoader.getLoaderKey()
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestLoader.getName()
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestLoader.getEcpm()
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            : "";
                    AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderStr, enableSort);
                    AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
                    tryFallbackLoad(bestLoader);

                    AdLoader bestLoader2 = peekLoader();
                    String loaderStr2 = bestLoader2 != null
                            ? StringDecoder.decode(new byte[]{}, new byte[]{}) + bestLoader2.getLoaderKey()
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestLoader2.getName()
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestLoader2.getEcpm()
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            : "";
                    AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderStr2, enableSort);
                    ThreadHelper.postToMain(() -> notifyAdLoadedFinal());
                    isLoadingAd = true;
                    AdPositionController ctrl = adConfig;
                    if (ctrl != null) {
                        ctrl.sendEvent(appId);
                    }
                    return;
                }

                AppLog.info(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.pendingRewardLoader.getName());

                AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.pendingRewardLoader.getName(), enableSort);
                loadNext(this.pendingRewardLoader);
            }
        }

        AdLoader finalLoader = this.pendingFinalLoader;
        // Callbacks from the loser parked by doLoadFlow are consumed here. The failed flag cancels
        // its delayed reload and hands the loader back with putLoader.
        if (finalLoader != null && adLoader == finalLoader) {
            if (adLoader.failed) {
                mainHandler.removeCallbacksAndMessages(null);
                putLoader(appId, adLoader);
                this.pendingFinalLoader = null;
                AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
            }
            else AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
            return;
        }

        // Bidding mode reports a ready, valid, unrequested loader as a failure with code 500, and
        // restarts requests only when a source event has arrived.
        if (isBiddingMode) {
            if (adLoader.isReady() && adLoader.isValid() && !adLoader.requested) {
                long currentTime = SystemClock.uptimeMillis();
                adLoader.getStats().setRequestTime(currentTime);

                if (adLoader.isReady()) {
                    adLoader.getStats().setLoadTime(currentTime);
                }

                AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
                AdStatReporter.reportAdFailure(adLoader.getStats(), 500, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
            }

            if (hasSource) {
                startRequest();
            }
            return;
        }

        // A candidate with the failed flag loses its price. The best candidate is unlinked and
        // re-inserted, and doLoadFlow is scheduled once the chain is valid, with fallbackUsed set
        // when a best candidate exists.
        if (isValidLoader(adLoader)) {
            if (adLoader.failed) {
                clearPrice(adLoader);
            }

            AdLoader bestLoader = findBestLoader();
            if (bestLoader != null) {
                AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
                logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                unlinkLoader(bestLoader, false);
                insertLoader(bestLoader);
            }

            if (isChainValid()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (bestLoader != null) {
                    fallbackUsed = true;
                    AppLog.infoAndSave(logName, logTag + bestLoader.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestLoader.getAdInfo().getRequestId(), enableSort);
                }
                scheduleLoadFlow();
            } else {
                AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
            }
            return;
        }

        // A non-candidate callback still schedules doLoadFlow when the chain is valid and some
        // candidate exists.
        if (isChainValid() && hasBestLoader()) {
            mainHandler.removeCallbacksAndMessages(null);
            fallbackUsed = true;
            scheduleLoadFlow();
            return;
        }

        // When no loader can produce anything, the node finishes as empty (loaded false) and the
        // controller listener refreshes.
        if (allLoadersEmpty()) {
            mainHandler.removeCallbacksAndMessages(null);
            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
            markFinished(true);
            refresh();
        }
    }

    /**
     * Hands doLoadFlow to ThreadHelper.runOnMain.
     */
    public void scheduleLoadFlow() {
        ThreadHelper.runOnMain(() -> doLoadFlow(), false);
    }

    /**
     * Returns null until fallbackUsed is set; after that the head loader decides through its own
     * getPendingLoader.
     */
    public AdLoader getPendingLoader() {
        if (fallbackUsed) {
            AdLoader current = headLoader;
            if (current != null) {
                return current.getPendingLoader();
            }
        }
        return null;
    }


    /**
     * Like findBestLoader, but capped at 25 loaders and limited to loaders with both the requested
     * and failed flags. The highest non-null price wins, and the earlier loader wins ties.
     */
    public AdLoader findReadyLoader() {
        AdLoader current = headLoader;
        AdLoader best = null;

        if (current == null) {
            return null;
        }

        int count = MAX_CHAIN_LENGTH;

        while (current != null && count > 0) {
            if (isValidLoader(current) && current.requested && current.failed) {
                if (best == null && current.price != null) {
                    best = current;
                } else {
                    Double currentPrice = current.price;
                    if (currentPrice != null && currentPrice > best.price) {
                        best = current;
                    }
                }
            }
            count--;
            current = current.getNext();
        }
        if (count == 0 && AppLog.isEnabled()) {
            AppLog.debugWithThrowable(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), new Throwable());
        }

        return best;
    }


    public boolean hasBestLoader() {
        return findBestLoader() != null;
    }

    /**
     * Ignores anything that is not an AdEvent and dispatches on its type among four StringDecoder
     * constants. The first and fourth schedule the mode's pass, and the first also calls
     * requestAd. The second copies the source's log and installs the source. The third posts the
     * price to setMinPrice.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (!(data instanceof AdEvent)) {
            return;
        }

        AdEvent adEvent = (AdEvent) data;
        String eventType = adEvent.type;

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(eventType)) {
            AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (debugMode) {
                scheduleLoadNext();
            }
            else scheduleLoadFlow();
            requestAd();
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(eventType)) {
            appendSourceLog(adEvent.source);
            setSource(adEvent.source);
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(eventType)) {
            AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + adEvent.price);
            // The price is applied in a main-thread task, so setMinPrice's checks see the state at
            // the time that task runs.
            ThreadHelper.postToMain(() -> onPriceUpdate(adEvent));
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(eventType)) {
            AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (debugMode) {
                scheduleLoadNext();
            } else scheduleLoadFlow();
        }
    }

    /**
     * Subclass hook run when a loaded or cached loader is selected. It receives that loader and
     * the source's currentLoader, which may be null.
     */
    public abstract void onFinalShow(AdLoader newLoader, AdLoader oldLoader);
}
