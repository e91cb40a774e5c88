/*
 * Coordinates one ad position's config request on top of a shared AdLoadManager2 state. isActive
 * must run first: it sets the log prefix and, when the state is empty, ends the chain at once.
 * onRefresh or onTimeout then gathers per-source prices from the loader chain, arms a timeout on
 * the state's handler and sends a PositionConfigQuery whose callback feeds onLoaded or onError.
 * Both outcomes end in onChainFailed, which either refreshes the parent slot after a successful
 * load or marks the state ready and schedules the next load step.
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 统一控制广告的加载逻辑
 */
public class AdLoadController implements AdListener, AdRequestListener {

    /**
     * Delay before timeoutTask fires after onRefresh posts it.
     */
    public static final int TIMEOUT_MILLIS = 5000;
    private final AdLoadManager2 requestState;
    private final String logTag;
    private long requestStartTime;
    private final AdPositionController adSlot;
    private String logPrefix;
    /**
     * Lets onRefresh send its request only once per controller, whether it is reached from
     * onTimeout, restartLoad or a direct call.
     */
    private final AtomicBoolean started;
    private final Runnable timeoutTask;
    /**
     * Set only by a successful onLoaded; onChainFailed reads it to choose between refreshing the
     * parent and scheduling the next load.
     */
    private volatile boolean adLoaded;
    /**
     * Once true, onLoaded drops any late response and onError skips reporting.
     */
    private volatile boolean timedOut;

    public AdLoadController(AdLoadManager2 state) {
        this.requestState = state;
        this.logTag = state.logName;
        this.adSlot = state.adConfig;
        started = new AtomicBoolean(false);
        timedOut = false;
        // 配置请求超时：上报失败并忽略之后到达的结果
        timeoutTask = () -> {
            // onError runs while timedOut is still false, so the timeout is reported and the chain
            // advanced once; setting the flag afterwards makes a late response get ignored.
            onError(500,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            timedOut = true;
        };
    }

    /**
     * Walks the loader chain from headLoader and keeps the highest price per source name. Invalid
     * or expired loaders are skipped, and loaders without a usable price count as -1. For example,
     * A at 3.0, B without a price, then A at 5.0 gives {A=5.0, B=-1.0} and reports A at 5.0 as
     * best.
     */
    private Map<String, Double> collectPrices() {
        Map<String, Double> priceMap = new HashMap<>();
        AdLoader currentLoader = requestState.headLoader;
        String bestSourceName =
                StringDecoder.decode(new byte[]{}, new byte[]{});
        // Starts at 0, so only a strictly positive price can pick the best source; if there is
        // none, 0 and the default name are reported.
        double maxPrice = 0;

        while (currentLoader != null) {
            if (!currentLoader.isValid() || currentLoader.isExpired()) {
                currentLoader = currentLoader.getNext();
                continue;
            }

            String sourceName = currentLoader.getSourceName();
            double price = (currentLoader.hasPrice()
                    || currentLoader.priceValid) ?
                    currentLoader.getEcpm() : -1;

            if (!priceMap.containsKey(sourceName)) {
                priceMap.put(sourceName, price);
            } else {
                Double existing = priceMap.get(sourceName);
                double existingPrice = (existing != null) ? existing : -1;
                if (price > existingPrice) {
                    priceMap.put(sourceName, price);
                }
            }

            if (price > maxPrice) {
                maxPrice = price;
                bestSourceName = sourceName;
            }

            currentLoader = currentLoader.getNext();
        }

        reportBestPrice(maxPrice, bestSourceName, requestState.positionId);
        return priceMap;
    }

    private String toJsonString(Map<?, ?> map) {
        // Returns an empty string when logging is off, so the map is serialized only when it would
        // be printed.
        return (map == null || !AppLog.isEnabled()) ?
                "" : JSON.toJSONString(map);
    }

    private void reportBestPrice(double price, String source, String channel) {
        new AdPositionController.AdHandle(adSlot).reportEcpm(price, source, channel);
    }

    private void markStateReady() {
        requestState.noSourceAvailable = true;
        requestState.hasSource = true;
    }

    /**
     * Switches the state to bidding mode before retrying; onRefresh ignores the call if a request
     * was already started.
     */
    private void restartLoad() {
        requestState.isBiddingMode = true;
        AppLog.info(logTag, logPrefix + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        onRefresh();
    }

    private boolean isAdLoaded() {
        return adLoaded;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        AppLog.debug(logTag,
                logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        errCode + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + errMsg);
        requestState.messageHandler.removeCallbacks(timeoutTask);
        // A timed-out or already finished slot is not reported again and does not advance the
        // chain.
        if (!timedOut && adSlot != null && !adSlot.isFinished()) {
            long endTime = SystemClock.uptimeMillis();
            // Records the failed request with its start time from sendRequest, the current time as
            // end, and the error code and message, under strategy type 4.
            AdPositionConfig impression = new AdPositionConfig();
            impression.setRuleLevel(adSlot.hashCode());
            impression.setUseLocalStgReason(requestState.positionId);
            impression.setAdPosKey(adSlot.getPositionId());
            impression.setStartTime(requestStartTime);
            impression.setRenderTime(endTime);
            impression.setCpCode(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            impression.setCacheLevel(errCode);
            impression.setExtraCodeName(errMsg);
            impression.setAdUnitId(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            impression.setRequestId(adSlot.getRequestId());
            impression.setAutoStrategyType(4);
            AdStatReporter.reportAdImpression(impression);
            onChainFailed();
        }
    }

    @Override
    public Runnable getTimeoutTask() {
        // Returns a new runnable on each call, separate from timeoutTask; running it retries
        // through restartLoad.
        return () -> restartLoad();
    }

    @Override
    public void onChainFailed() {
        // After a successful onLoaded the parent slot already holds the new config, so only its
        // refresh is needed and the load flow is not rescheduled.
        if (requestState.parentStrategy != null && isAdLoaded()) {
            AppLog.debug(logTag,
                    logPrefix +
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
            requestState.parentStrategy.refresh();
            return;
        }
        if (!isAdLoaded()) {
            AppLog.info(logTag, logPrefix +
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            AppLog.info(logTag, logPrefix +
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Clears the fallback flag and marks the state ready before handing control back; debug
        // mode steps to the next loader, otherwise the whole flow is scheduled.
        requestState.fallbackUsed = false;
        markStateReady();
        if (requestState.debugMode) {
            requestState.scheduleLoadNext();
        } else {
            requestState.scheduleLoadFlow();
        }
    }

    @Override
    public void onRefresh() {
        if (!started.compareAndSet(false, true)) {
            return;
        }
        // Prices are gathered before the handle is disposed and are sent with the request as
        // bidding values.
        Map<String, Double> prices = collectPrices();
        new AdPositionController.AdHandle(requestState.adConfig).dispose();
        // Armed before the request goes out, so a response that never arrives still ends in
        // onError after 5000 ms.
        requestState.messageHandler.postDelayed(timeoutTask, TIMEOUT_MILLIS);
        sendRequest(prices, this);
    }

    @Override
    public void onLoaded(PositionConfigBean response) {
        AppLog.debug(logTag,
                logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
        requestState.messageHandler.removeCallbacks(timeoutTask);
        if (timedOut) {
            AppLog.debug(logTag,
                    logPrefix +
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // A null response or an empty ad config list is reported as error -500 instead of being
        // applied.
        if (response == null || response.getAdConfig() == null ||
                response.getAdConfig().size() == 0) {
            AppLog.debug(logTag,
                    logPrefix +
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
            onError(-500, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            return;
        }
        // The config can only be applied to a BaseAdSlot parent; anything else, including null,
        // fails with -500.
        if (!(requestState.parentStrategy instanceof BaseAdSlot)) {
            AppLog.debug(logTag, logPrefix +
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            onError(-500, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            return;
        }
        AppLog.debug(logTag,
                logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
        adLoaded = true;
        // Time elapsed since sendRequest stamped requestStartTime: a request started at 10000 and
        // answered at 10350 gives a delay of 350.
        long delay = SystemClock.uptimeMillis() - requestStartTime;
        BaseAdSlot slot = (BaseAdSlot) requestState.parentStrategy;
        slot.setDelay(delay);
        slot.setConfig(response);
        // With adLoaded now true and the parent known to be non-null, this call refreshes the
        // parent slot.
        onChainFailed();
    }

    @Override
    public void onReset() {
        // A remaining ready loader is kept as the fallback; if there is none, the head is released
        // before the next load step.
        AdLoader ready = requestState.findReadyLoader();
        requestState.fallbackUsed = (ready != null);
        if (!requestState.fallbackUsed) {
            requestState.releaseHead(true);
        }
        requestState.scheduleLoadNext();
    }

    @Override
    public void onTimeout() {
        // isLoaded on the shared state guards the timeout, so only its first call starts a
        // refresh.
        if (!requestState.isLoaded) {
            requestState.isLoaded = true;
            AppLog.debug(logTag, logPrefix + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            onRefresh();
        }
    }

    public void sendRequest(Map<String, Double> prices,
                            AdRequestListener listener) {
        if (AdSdkManager.isDebug()) {
            AppLog.debug(logTag,
                    logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + toJsonString(prices));
        }
        // The query carries the state's key, source, position id, the config's ecpm and state
        // code, kind 1 and the collected prices; a null listener leaves the query without a
        // callback.
        PositionConfigQuery filter = PositionConfigQuery.builder()
                .withKey(requestState.adKey)
                .withDescription(requestState.adSource)
                .withTitle(requestState.positionId)
                .withWeight(requestState.adConfig.getEcpm())
                .withCount(requestState.adConfig.getStateCode())
                .withKind(1)
                .withValues(prices)
                .withTarget(listener == null ? null : new ConfigCallback() {
                    @Override
                    public void onSuccess(PositionConfigBean config) {
                        listener.onLoaded(config);
                    }

                    @Override
                    public void onError(int code, String message) {
                        listener.onError(code, message);
                    }
                })
                .build();
        // Stamped just before the fetch so that onLoaded and onError measure the request alone.
        requestStartTime = SystemClock.uptimeMillis();
        AdPositionConfigLoader.getInstance(requestState.context)
                .fetchPositionConfig(filter);
    }

    @Override
    public boolean isActive() {
        // logPrefix is assigned only here, so log lines from the other methods carry it only after
        // isActive has run.
        logPrefix = requestState.logTag;
        if (requestState.parentStrategy == null) {
            markStateReady();
        }
        AppLog.debug(logTag,
                logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With nothing to load, the chain ends at once and false tells the caller not to proceed.
        if (requestState.isEmpty()) {
            AppLog.info(logTag,
                    logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
            markStateReady();
            onChainFailed();
            return false;
        }
        return true;
    }
}
