/*
 * Listens to one AdLoadManager2's load chain and drives the bidding price upload. onRefresh
 * gathers the best price per source from the active or requesting loaders, then waits for the ad
 * cache to be ready, either at once or through AutoStrategyManager. After that it uploads the
 * prices on a background thread and posts onChainFailed back to the main thread. onChainFailed
 * either releases the parent strategy or schedules the next load. All state lives in fields of the
 * shared config, which these callbacks read and set.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AutoStrategyLoadController implements AdListener {
  private final String slotId;
  private final String sessionId;
  private final AdLoadManager2  config;
  /**
   * Set by the first onRefresh, so any later refresh returns before waiting or uploading.
   */
  private final AtomicBoolean started;

  public AutoStrategyLoadController(AdLoadManager2 config) {
    this.config = config;
    this.started = new AtomicBoolean(false);
    this.slotId = config.logName;
    this.sessionId = config.logTag;
  }


  @Override
  public Runnable getTimeoutTask() {
    // The timeout runs beginLoad, which puts the config into bidding mode before refreshing.
    return this::beginLoad;
  }

  @Override
  public void onChainFailed() {
    AdChainNode node = config.parentStrategy;
    // With a parent strategy, the failure is passed up by releasing it. Only a top-level
    // controller resets fallbackUsed and schedules the next load itself.
    if (node != null) {
      node.release();
    } else {
      AppLog.info(slotId, sessionId + StringDecoder.decode(
          new byte[] {},
          new byte[] {}
      ));
      config.fallbackUsed = false;

      if (config.debugMode) {
        config.scheduleLoadNext();
      } else {
        config.scheduleLoadFlow();
      }
    }
  }

  @Override
  public void onRefresh() {
    Map<String, Double> priceMap = collectPrices();
    // Prices are collected before this check, but only the first caller goes on, and later callers
    // discard theirs.
    if (!started.compareAndSet(false, true)) {
      return;
    }

    ResultCallback10<Boolean> listener = itemList -> finishWithPrices(
        priceMap,
        itemList
    );
    CallbackAdapter<Boolean> callback = new CallbackAdapter<>(listener);
    DelayedListener<Boolean> timeoutListener = new DelayedListener<>(callback, 60, false);
    if (AdCacheStore.isAdCacheReady()) {
      timeoutListener.onResponse(true);
    } else {
      ReadyCallback<Boolean> readyCallback = timeoutListener::onResponse;
      // Once the listener finishes, the ready callback is taken back off AutoStrategyManager so it
      // does not stay registered.
      timeoutListener.setOnDone(() -> AutoStrategyManager.getInstance().removeCallback(readyCallback));
      AutoStrategyManager.getInstance().whenReady(readyCallback);
    }
  }

  @Override
  public void onReset() {

    AdLoader  loader = config.findReadyLoader();
    // The head is released only when no loader is ready.
    config.fallbackUsed = loader != null;
    if (!config.fallbackUsed) {
      config.releaseHead(true);
    }
    config.scheduleLoadNext();
  }

  @Override
  public void onTimeout() {
    if (!config.hasSource) {
      config.hasSource = true;
      AppLog.debug(slotId, sessionId + StringDecoder.decode(
          new byte[] {},
          new byte[] {}
      ));
      onRefresh();
    }
  }

  @Override
  public boolean isActive() {
    // Without a parent, this sets hasSource, so a later onTimeout does not refresh again.
    if (config.parentStrategy == null) {
      config.noSourceAvailable = true;
      config.hasSource = true;
    } else {
      AppLog.debug(slotId, sessionId + StringDecoder.decode(
          new byte[] {},
          new byte[] {}
      ));
    }
    // An empty config starts the refresh and reports inactive.
    if (config.isEmpty()) {
      AppLog.info(slotId, sessionId + StringDecoder.decode(
          new byte[] {},
          new byte[] {}
      ));
      onRefresh();
      return false;
    }
    return true;
  }


  private Map<String, Double> collectPrices() {
    Map<String, Double> priceMap = new HashMap<>();
    AdLoader  loader = config.headLoader;
    while (loader != null) {
      if (loader.isActive() || loader.isRequesting()) {
        String source = loader.getAdSource().getSourceId();
        // An unpriced loader counts as -1.0, so any real price replaces it. For example, two
        // loaders of source A at -1.0 and then 2.5 leave A=2.5, and at 2.5 and then 1.0 they keep
        // 2.5.
        double price = loader.isPriceReady() || loader.loaded ? loader.getPrice() : -1.0D;
        if (!priceMap.containsKey(source)) {
          priceMap.put(source, price);
        } else {
          Double old = priceMap.get(source);
          if (price > (old != null ? old : -1.0D)) {
            priceMap.put(source, price);
          }
        }
      }
      loader = loader.nextLoader();
    }
    return priceMap;
  }

  private void beginLoad() {
    config.isBiddingMode = true;
    AppLog.info(slotId, sessionId + StringDecoder.decode(
        new byte[] {},
        new byte[] {}
    ));
    onRefresh();
  }

  private void finishWithPrices(Map<String, Double> priceMap, Boolean itemList) {
    AppLog.info(slotId, sessionId + StringDecoder.decode(
        new byte[] {},
        new byte[] {}
    ));
    // Uploading runs off the main thread, and uploadPrices posts onChainFailed back to the main
    // thread when it is done.
    ThreadHelper.postToBackground(() -> uploadPrices(priceMap));
  }

  private void uploadPrices(Map<String, Double> priceMap) {
    boolean keyFlag = PriceTable.contains2(
        config.sourceIndex,
        config.groupId,
        config.getPriority()
    );
    // The flag comes from a PriceTable lookup of source index, group id and priority, and is
    // stored on the ad config for this position.
    notifyLoadState(keyFlag);
    config.updatePrices(priceMap, config.parentStrategy);
    AdPositionController.AdHandle priceUploadHandle = new AdPositionController.AdHandle(config.adConfig);
    priceUploadHandle.dispose();
    ThreadHelper.postToMain(this::onChainFailed);
  }

  private void notifyLoadState(boolean fromCache) {
    if (config.getAdConfig() != null) {
      config.getAdConfig().setKeyFlag(config.positionId, fromCache);
    }
  }


}
