/*
 * Turns one ad position's configuration into a chain of ad loaders. loadPositionAds unpacks a
 * NetRequest and works in two phases. First it gathers the bid-list items into one shared manager,
 * which is a bidding or a waterfall manager depending on the request's bid mode. Then it runs each
 * regular item through loadItem's checks and links nodes of equal priority into a chain through
 * setParent. Both phases build loaders through createLoaderForItem, which resolves the platform
 * and calls createLoader. At the end the chain head becomes the manager's parent strategy, and the
 * manager is returned if one exists, otherwise the head node.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;

/**
 * 广告加载器工厂类 — AdChainBuilder
 *
 * 负责根据广告平台 ID 和 AdPositionController 等上下文创建对应的
 * AdLoader 实例，并根据广告位竞价策略（竞价 / 普通）构建广告链路。
 */
public class AdChainBuilder {

    /**
     * 创建广告加载器 — 根据平台 ID / controller 等上下文
     *
     * @param context     Android Context
     * @param platform    广告平台任务对象
     * @param posItem     广告位配置项
     * @param eventSink   广告事件监听器
     * @param template    广告容器
     * @param style       广告位 ID
     * @return 对应平台的 AdLoader 实例
     */
    public static AdLoader createLoader(Context context, BaseTask platform,
                                        PositionConfigBean.PositionConfigItem posItem, AdLoaderListener eventSink,
                                        AdContainerParams template, String style) {
        // 先由第一个工厂尝试创建
        AdLoader loader = ClickAdLoaderFactory.createAdLoader(context, platform, posItem, eventSink, template, style);
        // A null result passes the item on to the next factory, so the first non-null loader wins.
        // The order of the two calls decides which factory handles a platform that both of them
        // recognise.
        if (loader != null) {
            return loader;
        }
        // 再由第二个工厂尝试创建
        loader = AdLoaderFactory.createLoader(context, platform, posItem, eventSink, template, style);
        // The last step constructs an UnsupportedAdLoader directly, so this method never returns
        // null. Callers have to detect that fallback by its type, as createLoaderForItem does with
        // instanceof.
        if (loader != null) {
            return loader;
        }
        // 无法识别类型，返回一个仅上报结果的空壳加载器
        return new UnsupportedAdLoader(context, platform, posItem, eventSink, template, style);
    }

    /**
     * 加载单个广告条目（供 loadPositionAds 循环调用）
     *
     * @param req   加载请求上下文
     * @param item  单条广告配置项
     * @param slot  广告位类型配置
     * @param skip  配置项过滤器，可为空
     * @return 加载结果
     */
    public static LoadResult loadItem(NetRequest req, PositionConfigBean.PositionConfigItem item,
                                      AdStrategyConfig.PositionAdTypeConfig slot, @Nullable AdPlatformFilter skip) {
        // Runs one regular config item through a fixed sequence of checks: debug skip, ECPM
        // threshold, loader creation, bid-mode readiness, the three platform filters, then show
        // frequency. It returns at the first check that fails, leaving result.loader null. Only an
        // item that passes every check gets a loader in the result.
        LoadResult result = new LoadResult();

        String posKey = req.adPositionKey;
        boolean biddable = req.isBidMode;
        Context ctx = req.context;
        PositionConfigBean cfg = req.bean;
        AdPositionController adCtrl = req.config;
        String requestId = adCtrl.getPositionId();
        AdLoaderListener eventSink = adCtrl.getListener();
        AdContainerParams adContainer = adCtrl.getAdListener();
        TextHolder statusHandler = req.callback;
        long startTime = req.timeoutMillis;
        // expireTime is handed to the loader as its retry count, and overTime becomes the loader's
        // priority at the end. Both come from the slot that loadPositionAds looked up once by
        // position type.
        int queueWait = slot.expireTime;
        int totalTimeout = slot.overTime;

        // 1. 检查配置项过滤条件
        if (skip != null && skip.shouldSkipPlatform(item)) {
            // This is the only exit that sets hasPendingLoad. loadPositionAds ORs the flag across
            // items and shows one toast at the end. skip is non-null only in debug builds, because
            // that is the only case where loadPositionAds creates a filter.
            result.hasPendingLoad = true;
            result.errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
            return result;
        }

        // 2. 检查 ECPM 门槛是否满足
        Double thirdEcpm = item.getThirdEcpm();
        // The item is dropped when the controller's bidding flag is set and the controller's own
        // ECPM already meets or beats the item's third-party ECPM. For example, controller 12.0
        // against item 10.0 drops the item, while 8.0 against 10.0 lets it continue. If either
        // ECPM is null, the check does not apply.
        if (adCtrl.isBiddingFlagSet() && adCtrl.getEcpm() != null && thirdEcpm != null && adCtrl.getEcpm() >= thirdEcpm) {
            result.errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + thirdEcpm + StringDecoder.decode(new byte[]{}, new byte[]{}) + adCtrl.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{});
            return result;
        }

        // 3. 创建 AdLoader
        AdLoader loader = createLoaderForItem(posKey, ctx, item, eventSink, adContainer, statusHandler, startTime, requestId, adCtrl, queueWait);
        // createLoaderForItem has already reported this failure: code 501 for a platform unknown
        // to AdManager, 502 for one that only the fallback loader accepts. Here only the log entry
        // and errorMessage are added.
        if (loader == null) {
            AppLog.error(null, result.errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getAdPlatform());
            return result;
        }
        loader.bindConfig(cfg);

        // 4. 竞价模式下检查是否已预加载就绪
        if (biddable && !loader.isReady()) {
            // In bid mode a loader that is not ready yet cannot join. It is deactivated and
            // reported with code 508, and the item is dropped. The bid loop in loadPositionAds
            // applies the same rule.
            loader.setActive(false);
            AdStatReporter.reportAdFailure(loader.getAdInfo(), 508, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.error(null, result.errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getAdPlatform());
            return result;
        }

        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getAdId());

        // 5. 平台过滤器
        PlatformFilter channelFilter = new PlatformFilter();
        // The three filters run in this order and report status 1, 2 or 3 for the first one that
        // matches. The first match ends the item, so later filters are never consulted for it.
        if (channelFilter.checkBlockedPlatform(item)) {
            AdStatReporter.reportStatus(loader.getAdInfo(), 1);
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            result.errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
            return result;
        }

        if (channelFilter.checkPlatformFilter(item)) {
            AdStatReporter.reportStatus(loader.getAdInfo(), 2);
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            result.errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
            return result;
        }

        if (channelFilter.checkItemFilter(item)) {
            AdStatReporter.reportStatus(loader.getAdInfo(), 3);
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            result.errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
            return result;
        }

        // 6. 展示频次控制：可缓存 + 检查已展示次数是否超限
        loader.setCacheable(false);
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        String trackingKey = item.getRecordShowCountKey();
        if (trackingKey == null) {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + trackingKey);
            int ecpmThreshold = cfg.getEcpmLimit();
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpmThreshold);

            // An ECPM limit of Integer.MAX_VALUE skips the frequency cap entirely and leaves the
            // loader non-cacheable.
            if (ecpmThreshold == Integer.MAX_VALUE) {
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + thirdEcpm);
                if (thirdEcpm != null) {
                    // Worked example with limit 50, item ECPM 60 and maxShowCount 3. A stored
                    // count of 3 drops the item with status 4, while a count of 2 lets it through
                    // as cacheable. An item ECPM of 40 skips the count check altogether.
                    if (thirdEcpm >= ecpmThreshold) {
                        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        int maxShowCount = item.getMaxShowCount();
                        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + maxShowCount);

                        // The count is read from the shared AdFrequencyCounter singleton under the
                        // item's key. This method only reads the count and never increments it.
                        int currentCount = AdFrequencyCounter.getInstance().getStringCount(trackingKey);
                        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + currentCount);
                        // Cacheable is set before the limit comparison, so a loader dropped with
                        // status 4 is also left cacheable, though it is not returned.
                        loader.setCacheable(true);

                        if (currentCount >= maxShowCount) {
                            AdStatReporter.reportStatus(loader.getAdInfo(), 4);
                            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            result.errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
                            return result;
                        }
                    } else {
                        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                } else {
                    AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }

        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Regular-chain loaders take the slot's overTime as their priority, whereas bid-list
        // loaders take the manager's getPriority() value.
        loader.getAdInfo().setPriority(totalTimeout);
        result.loader = loader;
        return result;
    }

    /** 根据配置项创建对应的 AdLoader */
    private static AdLoader createLoaderForItem(String posKey, Context ctx, PositionConfigBean.PositionConfigItem item,
                                                AdLoaderListener sink, AdContainerParams container,
                                                TextHolder holder, long startTime,
                                                String requestId, AdPositionController adCtrl,
                                                int queueWait) {
        // The platform is looked up by name in the AdManager singleton. Both failure cases report
        // first and then return null, so callers need only a null check.
        String platformKey = item.getAdPlatform();
        BaseTask platform = AdManager.getInstance().getPlatform(platformKey);
        if (platform == null) {
            AppLog.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + platformKey);
            // An unknown platform still gets an UnsupportedAdLoader wrapped around a
            // SimplePlatformAdapter, so the 501 report has ad info to attach to. That loader is
            // then discarded.
            SimplePlatformAdapter stub = new SimplePlatformAdapter(platformKey);
            UnsupportedAdLoader failLoader = new UnsupportedAdLoader(ctx, stub, item, sink, container, requestId);
            AdStatReporter.reportAdFailure(failLoader.getAdInfo(), 501, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }

        AdLoader loader = createLoader(ctx, platform, item, sink, container, requestId);
        // Request-level state is applied to the loader before the type check below, so the 502
        // report also carries the position key on its ad info.
        loader.setStatusHandler(holder);
        loader.setTimeoutMillis(startTime);
        loader.attachController(adCtrl, posKey);
        loader.setAdPositionKey(posKey);
        loader.setRetryCount(queueWait);
        loader.getAdInfo().setAdPosKey(posKey);

        // Because createLoader falls back to UnsupportedAdLoader instead of returning null, this
        // instanceof check is what turns an unsupported platform into a null result.
        if (loader instanceof UnsupportedAdLoader) {
            AdStatReporter.reportAdFailure(loader.getAdInfo(), 502, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        return loader;
    }

    /**
     * 加载广告位广告 — 根据配置创建广告链路（普通瀑布流 / 竞价）
     *
     * @param req 加载请求上下文
     * @return AdChainNode 广告链路头节点
     */
    public static AdChainNode loadPositionAds(NetRequest req) {
        // Returns the manager whenever a bid-list loader was accepted; otherwise it returns the
        // head node. The head node is null when no chain node was created.
        String posKey = req.adPositionKey;
        boolean biddable = req.isBidMode;
        Context ctx = req.context;
        PositionConfigBean cfg = req.bean;
        AdPositionController adCtrl = req.config;
        String requestId = adCtrl.getPositionId();
        String externalId = req.adPositionId;
        AdLoaderListener sink = adCtrl.getListener();
        AdContainerParams adContainer = adCtrl.getAdListener();
        TextHolder callback = req.callback;
        long startTime = req.timeoutMillis;

        // 确定策略类型
        int posType = cfg.getAutoStrategyType();
        boolean autoStrategy = cfg.isAutoStrategy();
        boolean bidStrategy = cfg.isBidStrategy();
        // Bid configs are used only when the bid strategy is on, the bid list is non-empty and the
        // config did not come from cache. A cached config with bid items therefore runs as if it
        // had none, and the warning below logs which of the two reasons applied.
        boolean attachBid = bidStrategy
                && cfg.getBidConfigs() != null
                && cfg.getBidConfigs().size() > 0
                && !cfg.isConfigFromCache();

        if (AppLog.isEnabled() && bidStrategy && !attachBid) {
            if (cfg.isConfigFromCache()) {
                AppLog.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + requestId + StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                AppLog.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + requestId + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        // 自动策略名称
        String strategyName = cfg.getAutoStrategyId();
        // 缓存写入器
        AdCacheWriter imageLoader = new AdCacheWriter(requestId);

        // 获取超时配置
        int timeoutType = cfg.getAdPositionType();
        // The slot is looked up once by position type and shared by every item. As a result, all
        // loaders in both phases get the same retry count and overTime.
        AdStrategyConfig.PositionAdTypeConfig slot = AdConfigManager.getInstance().getAdSlot(timeoutType);
        int queueWait = slot.expireTime;
        int totalTimeout = slot.overTime;

        // 获取广告配置列表
        ArrayList<PositionConfigBean.PositionConfigItem> biddableList = cfg.getBidConfigs();
        ArrayList<PositionConfigBean.PositionConfigItem> configList = cfg.getAdConfig();

        // 走竞价链路时，普通配置只放一个占位项
        if (attachBid) {
            // With bid configs attached, the regular list is replaced by one empty item. Phase two
            // therefore still creates exactly one node, at priority 1, for the bid manager to be
            // registered on.
            configList = new ArrayList<>();
            configList.add(new PositionConfigBean.PositionConfigItem());
        }

        // 广告平台过滤器（调试模式）
        AdPlatformFilter adSkip = AdSdkManager.isDebug() ? new AdPlatformFilter() : null;

        // 度量数据
        AdChainParams.Metrics metrics = new AdChainParams.Metrics();
        // One Metrics object is shared by every AdChainParams built below. Counts from the manager
        // and from all chain nodes therefore accumulate in one place.
        metrics.setHandler(callback);
        metrics.setStartTime(startTime);

        boolean hasPendingLoad = false;
        // Because the bid mode is fixed for the whole call, at most one of these two managers is
        // ever created. It collects every bid-list loader that passes its checks.
        WaterfallAdLoader fallbackLoader = null;
        BiddableAdLoader biddableLoader = null;

        // ====== 阶段一：竞价配置 ======
        for (PositionConfigBean.PositionConfigItem bidItem : biddableList) {
            // Unlike loadItem, this loop applies no ECPM threshold and no show-frequency cap. It
            // only checks the debug skip, loader creation, the three filters and, in bid mode,
            // readiness.
            if (adSkip != null && adSkip.shouldSkipPlatform(bidItem)) {
                hasPendingLoad = true;
                continue;
            }

            AdLoader loader = createLoaderForItem(posKey, ctx, bidItem, sink, adContainer, callback, startTime, requestId, adCtrl, queueWait);
            if (loader == null) {
                String platform = bidItem.getAdPlatform();
                AppLog.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + platform);
                AppLog.error(null, platform + StringDecoder.decode(new byte[]{}, new byte[]{}));
                continue;
            }

            loader.bindConfig(cfg);

            // 平台过滤器链
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), bidItem.getAdId());
            PlatformFilter channelFilter = new PlatformFilter();
            if (channelFilter.checkBlockedPlatform(bidItem)) {
                AdStatReporter.reportStatus(loader.getAdInfo(), 1);
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                continue;
            }
            if (channelFilter.checkPlatformFilter(bidItem)) {
                AdStatReporter.reportStatus(loader.getAdInfo(), 2);
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                continue;
            }
            if (channelFilter.checkItemFilter(bidItem)) {
                AdStatReporter.reportStatus(loader.getAdInfo(), 3);
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                continue;
            }

            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

            // 仅竞价类加载器加入竞价管理器
            if (loader.isBiddingLoader()) {
                AdChainParams ctx2 = new AdChainParams();
                ctx2.setAdSource(adCtrl);
                // The manager's params get timeout 0, whereas each chain node's params carry its
                // group priority in this field.
                ctx2.setTimeout(0);
                ctx2.setRequestId(requestId);
                ctx2.setAdTag(externalId);
                ctx2.setFallback(sink);
                ctx2.setContext(ctx);
                ctx2.setTemplate(adContainer);
                ctx2.setSlotId(cfg.getStgId());
                ctx2.setWeight(timeoutType);
                ctx2.setExtra(posKey);
                ctx2.setRetryCount(cfg.getFillAdTargetNum());
                ctx2.setStats(metrics);
                ctx2.setEnabled(autoStrategy);
                ctx2.setCount(posType);
                ctx2.setSourceName(strategyName);
                ctx2.setAutoRefresh(bidStrategy);

                if (biddable) {
                    // 竞价模式：检查是否预加载就绪
                    if (!loader.isReady()) {
                        loader.setActive(false);
                        AdStatReporter.reportAdFailure(loader.getAdInfo(), 508, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        AppLog.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + bidItem.getAdPlatform());
                        continue;
                    }
                    // The manager is created lazily with the first accepted loader. A bid list in
                    // which nothing passes leaves it null, and the method then returns the head
                    // node.
                    if (biddableLoader == null) {
                        biddableLoader = new BiddableAdLoader(ctx2);
                        biddableLoader.setOverTime(totalTimeout);
                        // The listener class depends on the strategy flags: the auto strategy
                        // takes precedence, then attached bid configs, then the plain default.
                        biddableLoader.setListener(createStrategyWrapper(biddableLoader, autoStrategy, attachBid));
                    }
                    biddableLoader.addLoader(loader);
                    loader.getAdInfo().setPriority(biddableLoader.getPriority());
                } else {
                    // 普通模式
                    if (fallbackLoader == null) {
                        fallbackLoader = new WaterfallAdLoader(ctx2);
                        fallbackLoader.setOverTime(totalTimeout);
                        fallbackLoader.setListener(createStrategyWrapper(fallbackLoader, autoStrategy, attachBid));
                    }
                    fallbackLoader.addLoader(loader);
                    loader.getAdInfo().setPriority(fallbackLoader.getPriority());
                }
            }
        }

        // ====== 阶段二：构建广告链 ======
        int lastPriority = -1;
        int priority;
        AdChainNode headNode = null, tailNode = null;
        // Items are grouped by consecutive equal priority, not globally. For example, priorities
        // 1, 1, 2, 1 produce three nodes (1, 2, 1), so the order of the config list shapes the
        // chain. Dropped items never start a node.
        for (PositionConfigBean.PositionConfigItem configItem : configList) {
            boolean hasExternalStrategy = autoStrategy || attachBid;

            // 如果是外置策略或竞价配置，跳过正常的加载逻辑
            AdLoader preLoaded = null;
            // Under an auto or bid strategy no item is loaded here. The node is created empty, and
            // its ads come through the manager registered on it as an observer.
            if (!hasExternalStrategy) {
                LoadResult result = loadItem(req, configItem, slot, adSkip);
                // The flag is ORed in, so a single debug skip anywhere in the list is enough to
                // trigger the toast.
                hasPendingLoad |= result.hasPendingLoad;
                preLoaded = result.loader;
                if (preLoaded == null) {
                    continue;
                }
                // Each accepted loader is passed to the cache writer before it is added to its
                // node. The cache writer later receives the manager through applyTraceIds.
                imageLoader.onLoaderLoaded(preLoaded);
            }

            // 外置策略/竞价模式统一优先级为 1
            priority = configItem.getPriorityS();
            if (hasExternalStrategy) {
                // With an external strategy every item maps to priority 1, so all of them share
                // the single node created for the first item.
                priority = 1;
            }

            // 同优先级的广告归并成一组
            if (lastPriority != priority) {
                // 为当前广告组创建上下文
                AdChainParams ctx2 = new AdChainParams();
                ctx2.setAdSource(adCtrl);
                ctx2.setTimeout(priority);
                ctx2.setRequestId(requestId);
                ctx2.setAdTag(externalId);
                ctx2.setFallback(sink);
                ctx2.setContext(ctx);
                ctx2.setTemplate(adContainer);
                ctx2.setSlotId(cfg.getStgId());
                ctx2.setExtra(posKey);
                ctx2.setStats(metrics);
                ctx2.setWeight(timeoutType);
                ctx2.setRetryCount(cfg.getFillAdTargetNum());
                ctx2.setStats(metrics);
                ctx2.setEnabled(autoStrategy);
                ctx2.setCount(posType);
                ctx2.setSourceName(strategyName);
                ctx2.setAutoRefresh(bidStrategy);

                // 创建广告链路节点
                AdChainNode node;
                // The node type comes from two flags: autoStrategy takes precedence over
                // attachBid, and within each case the request's bid mode chooses between two
                // classes. That gives six possible node types.
                if (autoStrategy) {
                    // 外置自动策略链路
                    if (biddable) {
                        node = new AdPositionLoader(ctx2, cfg);
                    } else {
                        node = new FallbackAdChain(ctx2, cfg);
                    }
                } else if (attachBid) {
                    // 竞价链路
                    if (biddable) {
                        node = new PositionAdLoader(ctx2, cfg);
                    } else {
                        node = new BiddingFallbackAdChain(ctx2, cfg);
                    }
                } else {
                    // 普通广告链路：生成标准链路
                    if (biddable) {
                        node = new ReportingAdLoader(ctx2);
                    } else {
                        node = new ChainedAdController(ctx2);
                    }
                }
                // 将竞价/瀑布流管理器作为辅助加载注册到当前创建的节点
                AdLoadManager2 helper = biddable ? biddableLoader : fallbackLoader;
                if (helper != null) {
                    node.addObserver(helper);
                }
                // 设置超时时间
                node.setOverTime(totalTimeout);

                // 根据链路方向挂载
                if (headNode == null) {
                    headNode = node;
                } else {
                    // setParent points the current tail at the newly created node. Parents
                    // therefore run from the head toward groups that appear later in the config
                    // list.
                    tailNode.setParent(node);
                }
                tailNode = node;
                lastPriority = priority;
            }

            // 普通广告直接加入当前节点
            if (!hasExternalStrategy && preLoaded != null) {
                // The loader joins the node of its own priority group, which was either just
                // created or kept from the previous item.
                tailNode.addLoader(preLoaded);
            }
        }

        // 有配置项被过滤时进行提示
        if (hasPendingLoad) {
            // The toast is shown at most once per call, on the application context, when the debug
            // filter skipped at least one item in either phase.
            Toast.makeText(AdSdkManager.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        }

        // 存储到缓存中
        AdLoadManager2 strategy = biddable ? biddableLoader : fallbackLoader;
        // Trace ids are applied for the bid and waterfall strategies but not under the auto
        // strategy. strategy may be null here when no bid-list loader was accepted.
        if (!autoStrategy) {
            imageLoader.applyTraceIds(strategy, requestId);
        }

        if (strategy != null) {
            if (headNode != null) {
                // The chain head becomes the manager's parent strategy. Callers receive the
                // manager and reach the regular chain through it.
                strategy.setParentStrategy(headNode);
            }
            return strategy;
        }
        return headNode;
    }

    /** 根据自动策略/竞价链路标记创建对应的 AdListener */
    private static AdListener createStrategyWrapper(AdLoadManager2 manager, boolean autoStrategy, boolean bidStrategy) {
        // Both call sites pass attachBid as the third argument, not the raw bid-strategy flag. The
        // auto strategy takes precedence over it.
        return autoStrategy
                ? new AutoStrategyLoadController(manager)
                : bidStrategy
                ? new AdLoadController(manager)
                : new AdTaskCallbacks(manager);
    }

    // ================================================================
    //  内部类
    // ================================================================

    /** 广告平台过滤器 — 用于逐层过滤和验证广告配置项是否有效 */
    public static final class PlatformFilter {

        /**
         * The private constructor means only AdChainBuilder creates instances. It makes a fresh
         * one for each item it checks.
         */
        private PlatformFilter() {}

        /** 检查是否被安审模式过滤 */
        public boolean checkPlatformFilter(PositionConfigBean.PositionConfigItem configItem) {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            String platform = configItem.getAdPlatform();
            configItem.getAdPositionType();
            // The item's platform must be non-null, since equals is called on it; the same holds
            // in checkBlockedPlatform.
            if (platform.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }

        /** 检查是否被广告位/广告过滤 */
        public boolean checkItemFilter(PositionConfigBean.PositionConfigItem configItem) {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }

        /** 检查是否受平台过度限制 */
        public boolean checkBlockedPlatform(PositionConfigBean.PositionConfigItem configItem) {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            String platform = configItem.getAdPlatform();
            if (platform.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
    }

    /** 广告加载结果 */
    public static final class LoadResult {
        /** 创建的加载器 */
        public AdLoader loader;
        /** 错误信息 */
        public String errorMessage;
        /** 是否有配置项被过滤 */
        public boolean hasPendingLoad;
    }

    /** 加载请求上下文 */
    public static final class NetRequest {
        /**
         * Carries the per-request inputs that loadPositionAds and loadItem unpack in the same way.
         * adPositionKey is stamped on every loader and on its ad info.
         */
        public String adPositionKey;
        /**
         * Fixed for a whole call, this flag selects the bidding manager or the waterfall manager,
         * the node classes, and whether the readiness check runs.
         */
        public boolean isBidMode;
        public Context context;
        public PositionConfigBean bean;
        public AdPositionController config;
        public TextHolder callback;
        /**
         * This value is passed to each loader's setTimeoutMillis and also becomes the start time
         * of the shared Metrics.
         */
        public long timeoutMillis;
        /**
         * It is used only as the ad tag of each AdChainParams built by loadPositionAds; loadItem
         * does not read it.
         */
        public String adPositionId;
    }
}
