/*
 * Ad loader base that adds a one-time bidding step, gated on a loaded ad cache or a loaded auto
 * strategy. tryStartBidding calls requestBidding, which either reports the result at once or
 * registers a ready callback with AutoStrategyManager, wrapped in a delayed listener created with
 * 60 and a default of false. Once the result arrives, onBidCallback checks PriceTable and informs
 * the bid manager. It then publishes a zero price map over the configured platforms and sets
 * biddingStarted, so later requests are skipped.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 带竞价控制的广告基类
 */
public abstract class BiddingAdBase extends AdLoaderBase {

    /**
     * 日志 TAG
     */
    public final String adTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + tagSuffix;

    /**
     * 竞价结果信息
     */
    public PriceTable.PriceInfo bidResult;

    /**
     * Kept so buildPlatformPriceMap can list the configured platforms; may be null.
     */
    public final PositionConfigBean positionConfig;

    public BiddingAdBase(AdChainParams adInfo, PositionConfigBean config) {
        super(adInfo, config);
        // The chained assignment gives typeTag and the tag holder the same decoded string.
        String tag = typeTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        this.positionConfig = config;
        tagHolder.setTag(tag);
        loader = new EcpmFilterLoader(this, config, adInfo, createAdManager());
    }

    /**
     * 通知竞价管理器：本广告源是否成功出价
     *
     * @param success true=本源出价成功，false=出价失败
     */
    private void notifyBidding(boolean success) {
        // Without a bid manager the state is silently not reported; sourceKey identifies this
        // source to the manager.
        if (getBidManager() != null) {
            getBidManager().updateBidState(sourceKey, success);
        }
    }

    /**
     * 构建各广告平台的初始价格表（价格均为 0）
     *
     * @return 平台 -> 价格
     */
    private Map<String, Double> buildPlatformPriceMap() {
        Map<String, Double> map = new HashMap<>();
        PositionConfigBean config = this.positionConfig;
        // A null config or ad list yields an empty map, and duplicate platforms collapse into one
        // key; for example, items for platforms A, A and B give {A=0.0, B=0.0}.
        if (config != null && config.getAdConfig() != null) {
            for (PositionConfigBean.PositionConfigItem item : config.getAdConfig()) {
                map.put(item.getAdPlatform(), 0.0d);
            }
        }
        return map;
    }

    /**
     * The success argument is ignored: whether the bid counts comes from a PriceTable lookup by
     * sourceIndex, groupId and priority, and biddingStarted is set last so requestBidding will not
     * start a second round.
     */
    private void onBidCallback(Boolean success) {
        boolean hasBid = PriceTable.contains2(sourceIndex, groupId, getPriority());
        notifyBidding(hasBid);
        notifyPriceMap(buildPlatformPriceMap(), this);
        biddingStarted = true;
    }

    /**
     * Used only on the waiting path, so finishLoad runs after a delayed result but not after an
     * immediate one.
     */
    private void resolveCallback(ResultCallback10<Boolean> callback, Boolean isBidOk) {
        callback.onSuccess(isBidOk);
        finishLoad();
    }

    /**
     * 上报广告竞价结果
     */
    @Override
    public void reportBidResult() {
        if (getBidManager() != null) {
            getBidManager().notifyBidResult(sourceKey, bidResult);
        }
    }

    /**
     * 尝试触发竞价
     *
     * @return true=竞价请求已发出
     */
    @Override
    public boolean tryStartBidding() {
        if (requestBidding()) {
            // Seeds bidResult with zero prices while the delayed result is pending, so
            // reportBidResult has a value to send.
            bidResult = PriceTable.PriceInfo.create(
                    positionKey, 0D, 0D,
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );
            return true;
        }
        return super.tryStartBidding();
    }

    /**
     * 判断是否所有广告源都没有出价
     *
     * @return true=价格表为空或全部为空
     */
    @Override
    public boolean isAllBidFailed() {
        // A null or empty map counts as all failed; a single non-null entry is enough to return
        // false.
        if (priceMap == null || priceMap.size() == 0) {
            return true;
        }
        boolean allFailed = true;
        for (PriceTable.PriceInfo info : priceMap.values()) {
            if (info != null) {
                allFailed = false;
                break;
            }
        }
        if (allFailed) {
            AppLog.warn(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return allFailed;
    }

    /**
     * 重置状态
     */
    @Override
    public void reset() {
        super.reset();
    }

    /**
     * 完成加载
     */
    @Override
    public void finishLoad() {
        super.finishLoad();
    }

    /**
     * 请求竞价
     *
     * @return true=正在等待策略加载后回调竞价结果
     */
    public boolean requestBidding() {
        if (isBiddingDisabled()) {
            return false;
        }
        // 非竞价模式或已发起过竞价，跳过
        if (biddingMode != 1 || biddingStarted) {
            return false;
        }

        AppLog.debug(logTag, bidStartPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));

        // 竞价结果回调
        ResultCallback10<Boolean> bidCallback = isBidOk ->
                onBidCallback(isBidOk);

        // A loaded cache makes the immediate result true; a loaded strategy without a cache makes
        // it false.
        boolean cacheOk = AdCacheStore.loadAdCache() != null;

        // 缓存或策略已就绪，直接回调竞价结果
        if (cacheOk || AutoStrategyManager.getInstance().isLoaded()) {
            bidCallback.onSuccess(cacheOk);
            // The callback has already run, yet false is returned, so tryStartBidding still falls
            // through to the superclass.
            return false;
        }
        // 缓存未就绪，注册监听等待策略加载完成
        // 回调竞价结果后完成加载
        ResultCallback10<Boolean> waitCallback = isBidOk ->
                resolveCallback(bidCallback, isBidOk);
        ResponseListener waitListener =
                new ResponseListener<>(waitCallback);
        // 带超时的包装，默认结果为 false
        DelayedListener delayed = new DelayedListener<>(waitListener, 60, Boolean.FALSE);
        // 结束后从监听列表中移除自身
        unnamed.ReadyCallback<Boolean> readyCallback = ready -> delayed.onResponse(ready);
        // The done hook removes the ready callback from AutoStrategyManager after a result or a
        // timeout, so the manager keeps no reference to this loader.
        delayed.setOnDone(() ->
                AutoStrategyManager.getInstance().removeCallback(readyCallback));
        // Registration comes last so the done hook is already set before any result can be
        // delivered.
        AutoStrategyManager.getInstance().whenReady(readyCallback);
        return true;
    }

    /**
     * 获取当前广告实例的日志 TAG
     *
     * @return 日志 TAG 字符串
     */
    @Override
    public String getAdTag() {
        return adTag;
    }
}
