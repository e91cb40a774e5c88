/*
 * Schedules a priority waterfall of ad loaders. requestLoad lets one round run at a time through
 * the started flag, and runLoad on a background thread asks computeLoadRange for an index window,
 * which startInRange uses to fire each unrequested candidate and arm a main-thread timeout. Loader
 * outcomes reach selectWinner through startLoad, onLoadFailed and the MSG_TIMEOUT branch.
 * selectWinner scans the candidates in list order, and on a win it sets stopped and unlinks the
 * host's remaining live loaders. The MSG_LOAD message from startLoad either queues MSG_FAIL to
 * start another round or, once stopped, hands control to the host. The candidate list,
 * requestedKeys and the three atomic flags are shared between the main thread and the background
 * round.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告请求调度器。
 *
 * <p>负责管理广告加载的调度，包括：
 * <ul>
 *   <li>按渠道优先级分批发起广告加载请求
 *   <li>处理加载超时、失败等回调（通过 AdLoadListener 接口）
 *   <li>从已完成的加载器中选出赢家
 *   <li>通过主线程 Handler 驱动消息调度，加载范围的计算与发起在后台线程执行
 * </ul>
 */
public class AdLoadScheduler implements AdLoadListener {

    // ── 线程安全状态 ──────────────────────────────────────────────

    /**
     * 加载流程运行标记，保证同一时间只有一轮加载在执行。
     * 使用 AtomicBoolean 的 CAS 操作实现无锁线程安全。
     */
    private final AtomicBoolean started;

    /**
     * 挂起待启动标记。
     * 当加载流程运行中又收到加载请求时置为 true；
     * 本轮加载结束后检查此标记，若为 true 则再次触发加载。
     */
    public final AtomicBoolean pendingStart = new AtomicBoolean(false);

    /**
     * 停止标记，表示已选出赢家或调度器已被停止。
     * 一旦置为 true，runLoad 中不会启动新的加载请求。
     */
    private final AtomicBoolean stopped;

    /**
     * 已处理的广告加载器键名集合，用于防止重复处理同一加载器。
     */
    public final Set<String> requestedKeys;

    /**
     * 主线程 Handler，用于处理异步消息和超时回调。
     * 消息类型：MSG_LOAD（加载器处理结束）、MSG_FAIL（再次请求加载）、MSG_TIMEOUT（超时）。
     */
    public final Handler handler;

    /**
     * 渠道加载器列表，包含所有候选广告渠道的加载器及其状态。
     */
    public List<AdCandidate> loaders;

    // ── 字符串标识 ────────────────────────────────────────────────

    /** 日志标签前缀 */
    private String prefix;

    /** 调试日志标签 */
    private String debugTag;

    /** 信息日志标签 */
    private String tag;

    /** 广告单元 ID，用于日志 */
    private String unitId;

    // ── 常量 ──────────────────────────────────────────────────────

    /** MSG_LOAD 的 arg1：处理标记为 false */
    private static final int MODE_FIRST = 1;

    /** MSG_LOAD 的 arg1：处理标记为 true */
    private static final int MODE_SECOND = 2;

    /** Handler 消息类型：加载器处理结束（arg1 标识 MODE_FIRST/MODE_SECOND） */
    private static final int MSG_LOAD = 2;

    /** Handler 消息类型：再次发起加载请求 */
    private static final int MSG_FAIL = 3;

    /** Handler 消息类型：超时回调 */
    private static final int MSG_TIMEOUT = 4;

    /** 表示没有可用索引的哨兵值 */
    private static final int NO_INDEX = -1;

    /**
     * 渠道选择器，根据广告加载器选择对应的渠道处理器。
     */
    private final AdStrategySelector channelSelector;

    /**
     * 外部宿主持有者。
     */
    private final AdWaterfallLoader host;

    /**
     * 构造广告加载调度器。
     *
     * @param host 外部宿主持有者。AdLoadScheduler 通过该引用访问共享资源
     *             （如超时配置、加载器链表等）。
     */
    public AdLoadScheduler(AdWaterfallLoader host) {
        // The host is kept for its timeout delay, destroyed flag, loader chain, config and retry
        // hooks, all read at call time rather than copied here.
        this.host = host;
        started = new AtomicBoolean(false);
        stopped = new AtomicBoolean(false);
        requestedKeys = new HashSet<>();
        // Bound to the main looper, so every branch below runs on the main thread even when the
        // message is sent from the background round in runLoad or startInRange.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == MSG_LOAD) {
                    // arg1 is the mode chosen by startLoad. In MODE_SECOND, arg2 is the loader's
                    // priority and is passed on as the next round's index. For example,
                    // startLoad(loader, true) with priority 5 leads to requestLoad(scene, 5).
                    // MODE_FIRST passes NO_INDEX, which only changes log text.
                    boolean isSecondMode = (msg.arg1 == MODE_SECOND);
                    int currentLoaderIndex = isSecondMode ? msg.arg2 : NO_INDEX;
                    // obj is the loader tag that startLoad attached, carried through to the next
                    // request as its source label.
                    String scene = (String) msg.obj;
                    // After a winner is chosen or stop/destroy ran, no further round is queued;
                    // the log line is assembled from the tag and a mode-specific label before the
                    // host is asked to continue.
                    if (stopped.get()) {
                        StringBuilder builder = new StringBuilder()
                                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(scene)
                                .append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        byte[] bs = new byte[12];
                        String modeStr;
                        if (isSecondMode) {
                            bs[0] = -56;
                            bs[1] = -112;
                            bs[2] = -101;
                            bs[3] = -47;
                            bs[4] = -74;
                            bs[5] = -68;
                            bs[6] = -47;
                            bs[7] = -66;
                            bs[8] = -92;
                            bs[9] = -41;
                            bs[10] = -89;
                            bs[11] = -82;
                            modeStr = StringDecoder.decode(bs, new byte[]{});
                        } else {
                            bs[0] = -56;
                            bs[1] = -112;
                            bs[2] = -101;
                            bs[3] = -47;
                            bs[4] = -74;
                            bs[5] = -68;
                            bs[6] = -46;
                            bs[7] = -110;
                            bs[8] = -123;
                            bs[9] = -38;
                            bs[10] = -103;
                            bs[11] = -108;
                            modeStr = StringDecoder.decode(bs, new byte[]{});
                        }
                        String prefixStr = builder.append(modeStr).toString();
                        AppLog.info(tag, prefix + prefixStr + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        flushPending();
                    } else {
                        // Queuing MSG_FAIL instead of calling requestLoad directly defers the next
                        // round until this message has finished being handled.
                        Message failMsg = obtainMessage(MSG_FAIL, currentLoaderIndex, 0, scene);
                        failMsg.sendToTarget();
                    }
                } else if (msg.what == MSG_FAIL) {
                    Object objScene = msg.obj;
                    // A null obj comes from runLoad's pending replay, which sends no source label.
                    String scene = objScene == null ? null : (String) objScene;
                    int nextIndex = msg.arg1;
                    // A destroyed host receives no further rounds, though messages already queued
                    // still arrive here.
                    if (!host.destroyed) {
                        AdLoadScheduler.this.requestLoad(scene, nextIndex);
                    }
                } else if (msg.what == MSG_TIMEOUT) {
                    // The loader object is both the payload and the removal token that
                    // cancelTimeout uses.
                    AdLoader loader = (AdLoader) msg.obj;
                    onLoaderReady(loader);
                }
            }
        };
        // One selector instance serves every getChannel call for the scheduler's lifetime.
        channelSelector = new AdStrategySelector();
    }

    /**
     * 加载超时回调：超时消息到达时调用。
     *
     * <p>执行流程：
     * <ol>
     *   <li>记录日志</li>
     *   <li>将加载器标记为超时</li>
     *   <li>结束该加载器的处理</li>
     *   <li>重新选择赢家加载器</li>
     *   <li>通知宿主</li>
     * </ol>
     *
     * @param loader 超时的广告加载器实例
     */
    private void onLoaderReady(AdLoader loader) {
        // Runs on the main thread when a loader's delayed MSG_TIMEOUT fires.
        AppLog.warn(tag, prefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getLoaderTag()
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The loader is marked timed out before startLoad hands it to its channel with isCacheReq
        // false. startLoad returns early if this loader's request key is already in requestedKeys.
        loader.markTimeout();
        startLoad(loader, false);
        // The winner is rescanned after the timeout; host.checkRetryTimer below runs whether or
        // not a winner was found.
        selectWinner(loader);
        AppLog.debug(tag, prefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
        host.checkRetryTimer(loader);
    }

    /**
     * 调度超时消息：为指定加载器设置超时倒计时。
     *
     * <p>超时时间由外部宿主持有者配置决定。
     * 超时后将通过 MSG_TIMEOUT 消息触发超时回调。
     *
     * @param loader 需要超时监控的广告加载器
     */
    private void scheduleTimeout(AdLoader loader) {
        Handler handler = getHandler();
        // The loader is the message obj so that cancelTimeout can remove exactly this loader's
        // timeout and leave the others queued.
        Message msg = handler.obtainMessage(MSG_TIMEOUT, loader);
        // host.level is read at scheduling time and used as the delay in milliseconds.
        handler.sendMessageDelayed(msg, host.level);
    }

    /**
     * 执行一轮广告加载请求（在后台线程执行）。
     *
     * <p>流程：
     * <ol>
     *   <li>检查是否已被停止（stopped），若已停止则立即返回</li>
     *   <li>计算需要加载的渠道范围</li>
     *   <li>在计算出的范围内启动渠道加载</li>
     *   <li>记录加载日志并重置 started 标记</li>
     *   <li>若加载过程中有挂起的待启动请求（pendingStart），
     *      重置标志并触发下一轮加载</li>
     * </ol>
     *
     * @param info      来源标识（用于日志排查）
     * @param lastIndex 触发本次加载的索引（仅用于日志）
     */
    private void runLoad(String info, int lastIndex) {
        // The finally block clears started even if computeLoadRange or startInRange throws;
        // otherwise every later requestLoad would only set pendingStart and no round could start
        // again.
        try {
            // Both this early return and the null-range return leave the method from inside try,
            // so the pendingStart replay below is skipped for them.
            if (stopped.get()) {
                if (AppLog.isEnabled()) {
                    String lastIndexDesc = (lastIndex > 0)
                            ? StringDecoder.decode(new byte[]{}, new byte[]{})
                            : StringDecoder.decode(new byte[]{}, new byte[]{});
                    AppLog.info(tag, prefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + info
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + lastIndexDesc
                            + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            int[] range = computeLoadRange();
            // A null range means computeLoadRange found no candidate to start.
            if (range == null) return;
            startInRange(range[0], range[1]);
            AppLog.info(tag, prefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + info
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } finally {
            // started is cleared before pendingStart is consumed so that the replayed request can
            // win the compare-and-set in requestLoad.
            started.compareAndSet(true, false);
        }
        // Any number of requests that arrived during this round collapse into one replay, because
        // pendingStart is a flag and not a counter.
        if (pendingStart.compareAndSet(true, false)) {
            if (stopped.get()) return;
            AppLog.info(tag, prefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The replay goes through the main-thread MSG_FAIL branch with NO_INDEX and a null
            // scene, which also re-checks host.destroyed.
            Message msg = handler.obtainMessage(MSG_FAIL, NO_INDEX, 0, null);
            msg.sendToTarget();
        }
    }

    /** 获取主线程 Handler */
    private Handler getHandler() { return handler; }

    /**
     * 查找可用的广告加载器索引。
     *
     * <p>遍历按优先级排序的加载器列表，找到第一个满足以下条件的加载器：
     * <ol>
     *   <li>已加载完成</li>
     *   <li>加载成功</li>
     *   <li>未被使用过（isUsed() = false）</li>
     * </ol>
     * 返回该加载器在列表中的优先级 index，若无可用加载器返回 NO_INDEX。
     *
     * @return 可用的加载器索引，或 NO_INDEX
     */
    private int findEligibleIndex() {
        // The first match in list order wins, and the candidate's own index field is returned
        // rather than its list position. For example, with indices [1, 2, 2] where only the third
        // candidate is finished, succeeded and unused, the result is 2.
        for (AdCandidate adLoader : loaders) {
            AdLoader loader = adLoader.adLoader;
            if (loader.loadFinished
                    && loader.loadSucceeded
                    && !loader.isUsed()) {
                AppLog.debug(tag, prefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + adLoader.adLoader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + adLoader.index + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return adLoader.index;
            }
        }
        return NO_INDEX;
    }

    /**
     * 取消指定加载器的超时倒计时。
     *
     * <p>从 Handler 消息队列中移除对应的超时消息，防止超时回调误触发。
     *
     * @param loader 需要取消超时的广告加载器
     */
    private void cancelTimeout(AdLoader loader) {
        // Removes only the MSG_TIMEOUT messages whose obj is this loader instance; other loaders'
        // timeouts stay queued.
        getHandler().removeMessages(MSG_TIMEOUT, loader);
    }

    /**
     * Gates the building of debug strings in selectWinner so they are skipped when logging is off.
     */
    private boolean isDebugEnabled() {
        return AppLog.isEnabled();
    }

    // ── AdLoadListener 接口实现 ────────────────────────────────────

    /**
     * 判断两个加载器中哪个优先级更高。
     * 优先比较优先级（priority），数值大者优先；若相同则比较在列表中的位置，靠后者优先。
     */
    @Override
    public boolean isBetterThan(AdLoader left, AdLoader right) {
        // Equal priorities are decided by 1-based list position, and a later position wins. For
        // example, left at position 4 and right at position 2 gives 4 > 2, so true. A loader that
        // is absent from the list keeps position 0 and loses.
        if (left.priority == right.priority) {
            int a = 0;
            int b = 0;
            int count = 0;
            for (AdCandidate adLoader : loaders) {
                count++;
                AdLoader l = adLoader.adLoader;
                // The left test comes first, so comparing a loader with itself only ever sets a
                // and returns true whenever that loader is in the list.
                if (l == left) { a = count; }
                else if (l == right) { b = count; }
                if (a > 0 && b > 0) break;
            }
            return a > b;
        } else {
            // A larger priority value wins outright, and no list scan is needed.
            return left.priority > right.priority;
        }
    }

    /**
     * 检查调度器是否已停止。
     * 停止后不应再发起新的广告请求。
     */
    @Override
    public boolean isStopped() {
        // Becomes true after selectWinner finds a winner, after stop(), or after destroy().
        return stopped.get();
    }

    /**
     * 结束指定广告加载器的处理，委托给 startLoad。
     */
    @Override
    public void retryLoad(AdLoader loader, boolean isBottomReq) {
        // isBottomReq is passed straight through as startLoad's isCacheReq, so true leads to a
        // MODE_SECOND MSG_LOAD.
        startLoad(loader, isBottomReq);
    }

    /**
     * 结束指定广告加载器的处理。
     *
     * <p>流程：
     * <ol>
     *   <li>若该加载器已处理过，直接返回避免重复操作</li>
     *   <li>将加载器键名加入已处理集合</li>
     *   <li>根据加载器选择对应的渠道处理器并交由其处理</li>
     *   <li>通过 Handler 发送 MSG_LOAD 消息通知主线程</li>
     * </ol>
     *
     * @param loader     待处理的广告加载器
     * @param isCacheReq 传给渠道处理器的标记，同时决定 MSG_LOAD 的 arg1（MODE_SECOND/MODE_FIRST）
     */
    public void startLoad(AdLoader loader, boolean isCacheReq) {
        // Deduplication is by request key string, so a second loader with the same key is also
        // ignored until reset or destroy clears the set.
        if (isRequested(loader)) {
            return;
        }
        // The key is recorded before the channel callback, so a re-entrant startLoad for this
        // loader returns early.
        requestedKeys.add(loader.getRequestKey());
        LoaderCallback cache = getChannel(loader);
        // The channel is notified before MSG_LOAD is posted, so the follow-up round starts only
        // after this callback returns.
        cache.onLoadFinished(loader, isCacheReq);
        final int mode = isCacheReq ? MODE_SECOND : MODE_FIRST;
        // arg2 carries the priority, which the MODE_SECOND branch of the handler reuses as the
        // next request's index.
        Message msg = handler.obtainMessage(MSG_LOAD, mode, loader.priority, loader.getLoaderTag());
        msg.sendToTarget();
    }

    /**
     * 加载错误回调：当广告加载出错时调用，仅记录日志。
     */
    @Override
    public void onLoadError(AdLoader loader, int err) {
        // Only a warning is logged; unlike onLoadFailed, the timeout is not cancelled and no
        // winner scan runs.
        boolean hasTried = loader.loadFinished;
        AppLog.warnBanner(tag, prefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 加载失败回调：当广告加载失败时调用。
     * 取消超时倒计时，并重新选择赢家。
     */
    @Override
    public void onLoadFailed(AdLoader loader, boolean isBottomReq) {
        // The timeout is cancelled first so that the failed loader does not later go through
        // onLoaderReady as well.
        cancelTimeout(loader);
        selectWinner(loader);
    }

    /**
     * 将调度器标记为停止状态。
     */
    @Override
    public void stop() {
        // Only the flag is set; messages already queued still run, but runLoad, the MSG_LOAD
        // branch and selectWinner now treat the scheduler as finished.
        stopped.set(true);
    }

    /**
     * 选择最优广告加载器。
     *
     * <p>按列表顺序遍历加载器，选择第一个已发起请求、加载完成且加载成功的加载器。
     *
     * <p>遇到未发起请求或尚未加载完成的加载器后，只继续检查与上一个索引相同的加载器，
     * 索引变化时停止查找。
     * 选出赢家后停止调度，并销毁宿主链表中其余未销毁的加载器。
     *
     * @param srcAdLoader 触发本次选择的广告加载器，可为 null
     * @return 是否成功选出赢家；列表为空或已停止时返回 true
     */
    @Override
    public boolean selectWinner(AdLoader srcAdLoader) {
        // With a null source loader the tag is an empty string, which only affects log text.
        String hashCode = (srcAdLoader != null) ? srcAdLoader.getLoaderTag() : "";
        if (isDebugEnabled()) {
            AppLog.debug(debugTag, prefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + hashCode
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // A true result here means no further selection is needed, not that a winner was found in
        // this call.
        if (loaders == null || loaders.size() == 0 || stopped.get()) {
            if (isDebugEnabled()) {
                AppLog.debug(debugTag, prefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + hashCode
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        }
        // Once a candidate is found that is unrequested or unfinished, the scan continues only
        // while the following candidates share its index. For example, with indices [1, 1, 2]: if
        // the first is unfinished and the second succeeded, the second wins. If instead only the
        // index-2 candidate succeeded, the loop breaks before reaching it and there is no winner.
        boolean reachedUnfinished = false;
        int prevIndex = 0;
        int index = 0;
        AdLoader loader = null;
        for (AdCandidate adLoader : loaders) {
            index = adLoader.index;
            if (reachedUnfinished) {
                if (isDebugEnabled()) {
                    AppLog.debug(debugTag, prefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + prevIndex
                            + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                if (prevIndex != index) {
                    if (isDebugEnabled()) {
                        AppLog.debug(debugTag, prefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + prevIndex
                                + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    break;
                }
            }
            // A finished but failed candidate does not set reachedUnfinished, so the scan moves on
            // to later indices.
            if (adLoader.loaded.get()) {
                if (adLoader.adLoader.loadFinished) {
                    if (adLoader.adLoader.loadSucceeded) {
                        if (isDebugEnabled()) {
                            String h = describeLoader(adLoader.adLoader);
                            AppLog.debug(debugTag, prefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + adLoader.adLoader.getLoaderTag() + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + index + StringDecoder.decode(new byte[]{}, new byte[]{}) + h
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        // The first successful candidate reached wins, so list order, not
                        // isBetterThan, decides the winner.
                        loader = adLoader.adLoader;
                        break;
                    } else {
                        if (isDebugEnabled()) {
                            String h = describeLoader(adLoader.adLoader);
                            AppLog.debug(debugTag, prefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + adLoader.adLoader.getLoaderTag() + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + index + StringDecoder.decode(new byte[]{}, new byte[]{}) + h);
                        }
                    }
                } else {
                    if (isDebugEnabled()) {
                        AppLog.debug(debugTag, prefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                                + adLoader.adLoader.getLoaderTag() + StringDecoder.decode(new byte[]{}, new byte[]{})
                                + index + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    reachedUnfinished = true;
                }
            } else {
                if (isDebugEnabled()) {
                    AppLog.debug(debugTag, prefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + adLoader.adLoader.getLoaderTag() + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + index + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                reachedUnfinished = true;
            }
            prevIndex = index;
        }
        boolean result = (loader != null);
        if (loader != null) {
            String hCode = loader.getLoaderTag();
            String unitCode = String.valueOf(loader.priority);
            String showingPosition = loader.getPositionId();
            // stopped is set before the host chain is walked, which blocks new rounds and further
            // selection.
            stopped.set(true);
            AppLog.debug(tag, prefix + unitId + StringDecoder.decode(new byte[]{}, new byte[]{}) + hCode
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + unitCode
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + showingPosition
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each node in the host chain that is not already destroyed is passed to unlinkLoader
            // with true.
            AdLoader node = host.headLoader;
            while (node != null) {
                // next is read before unlinkLoader so the walk can continue after node is taken
                // out of the chain.
                AdLoader next = node.getNext();
                if (!node.isDestroyed()) {
                    host.unlinkLoader(node, true);
                    if (isDebugEnabled()) {
                        AppLog.debug(debugTag, prefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                                + node.getLoaderTag() + StringDecoder.decode(new byte[]{}, new byte[]{})
                                + node.priority + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
                node = next;
            }
        }
        return result;
    }

    // ── AdLoadListener 接口实现 ──────────────────────────────────

    /**
     * 销毁该调度器，释放所有资源。
     * 清除主线程 Handler 的所有回调和消息，清空已处理集合和加载器列表。
     */
    @Override
    public void destroy() {
        if (handler != null) {
            // A null token clears every queued message and callback, including pending timeouts
            // and MSG_FAIL requests.
            handler.removeCallbacksAndMessages(null);
        }
        requestedKeys.clear();
        stopped.set(true);
        // With loaders null, selectWinner returns true at its empty check.
        loaders = null;
    }

    /**
     * 查找下一个待加载的广告加载器。
     *
     * <p>按列表顺序扫描，返回第一个满足以下任一条件的加载器：
     * <ol>
     *   <li>未发起请求</li>
     *   <li>尚未加载完成</li>
     * </ol>
     * 若 prevIndex &gt; 0，遇到索引超过 prevIndex 的加载器时停止查找。
     *
     * @param prevIndex 索引上限，&lt;= 0 表示不限制
     * @return 下一个待加载的广告加载器，或 null 表示无可用加载器
     */
    public AdCandidate findNextLoader(int prevIndex) {
        // Returns the first candidate that has not been started or has not finished. The prevIndex
        // cut-off is tested only on finished candidates. For example, with prevIndex 2 and indices
        // [1 finished, 3 unstarted], the index-3 candidate is returned.
        for (AdCandidate adLoader : loaders) {
            if (!adLoader.loaded.get()) {
                return adLoader;
            } else if (!adLoader.adLoader.loadFinished) {
                return adLoader;
            } else if (prevIndex > 0 && adLoader.index > prevIndex) {
                AppLog.info(tag, prefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            }
        }
        return null;
    }

    /**
     * 在指定范围内并行发起广告加载。
     *
     * <p>遍历广告加载器列表，对满足以下所有条件的加载器发起加载：
     * <ol>
     *   <li>索引在 [leftIndex, rightIndex] 范围内</li>
     *   <li>尚未发起请求</li>
     * </ol>
     *
     * <p>对于已请求过的加载器，记录跳过日志；
     * 对于满足条件的加载器，先由渠道处理器发起加载，若成功则标记为已请求并启动超时倒计时。
     *
     * @param leftIndex  允许加载的最小优先级索引
     * @param rightIndex 允许加载的最大优先级索引
     */
    public void startInRange(int leftIndex, int rightIndex) {
        // Bounds are inclusive and compared against each candidate's index field. For example, a
        // range of [2, 4] with indices [1, 2, 3, 5] tries the candidates with indices 2 and 3.
        for (AdCandidate loaderWithIndex : loaders) {
            int index = loaderWithIndex.index;
            if (index < leftIndex || index > rightIndex) continue;
            // The loaded flag marks a candidate that has already been started, so it is only
            // logged and skipped.
            if (loaderWithIndex.loaded.get()) {
                if (AppLog.isEnabled()) {
                    String hashCode = describeLoader(loaderWithIndex.adLoader);
                    AppLog.debug(debugTag, prefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + loaderWithIndex.adLoader.getLoaderTag()
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderWithIndex.index
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + hashCode + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                continue;
            }
            LoaderCallback channel = getChannel(loaderWithIndex.adLoader);
            // The channel's boolean result is taken as whether the request was actually issued.
            boolean reqSuccess = channel.isLoaderReady(loaderWithIndex.adLoader);
            if (reqSuccess) {
                // The host config's load count for host.positionId is incremented only for
                // accepted requests.
                host.getAdConfig().incrementLoadCount(host.positionId);
                // Setting loaded makes selectWinner and findNextLoader count this candidate as
                // started. The timeout is armed only after that.
                loaderWithIndex.loaded.set(true);
                scheduleTimeout(loaderWithIndex.adLoader);
                AppLog.info(tag, prefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + loaderWithIndex.adLoader.getLoaderTag()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderWithIndex.index
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + channel.getChannelName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                // loaded stays false on refusal, so a later round with this index in range tries
                // the candidate again.
                AppLog.debug(tag, prefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + loaderWithIndex.adLoader.getLoaderTag()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderWithIndex.index
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + channel.getChannelName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 请求启动所有广告渠道的并行加载流程。
     */
    @Override
    public void startAll() {
        // A null info suppresses requestLoad's log lines, because both branches require a
        // non-empty info.
        requestLoad(null, -1);
    }

    /**
     * 检查指定广告加载器是否已处理过。
     *
     * @param loader 需要检查的广告加载器
     * @return 是否已处理
     */
    public boolean isRequested(AdLoader loader) {
        // Membership lasts until reset or destroy clears the set.
        return requestedKeys.contains(loader.getRequestKey());
    }

    /**
     * 重置调度器状态，清除已处理记录和主线程消息。
     */
    @Override
    public void reset() {
        // Only the keys and the queued messages are cleared; started, pendingStart, stopped and
        // each candidate's loaded flag keep their values. Cancelled timeouts mean those loaders
        // will not go through onLoaderReady.
        requestedKeys.clear();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Sets the log tags and prefix; until this runs, log lines concatenate the text "null".
     */
    @Override
    public void init(String tag, String prefix, String debugTag) {
        this.prefix = prefix;
        this.debugTag = debugTag;
        this.tag = tag;
    }

    public void flushPending() {
        // Asks the host to schedule another load only while the host reports that loading is not
        // finished.
        if (!host.isLoadFinished()) {
            AppLog.debug(tag, prefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
            host.scheduleLoad();
        }
    }

    /**
     * 选择对应的渠道处理器。
     * 委托给 AdStrategySelector 实现。
     */
    public LoaderCallback getChannel(AdLoader loader) {
        // The strategy is selected again on each call.
        return channelSelector.selectStrategy(loader);
    }

    /**
     * 发起一轮广告加载。
     *
     * <p>流程：
     * <ol>
     *   <li>使用 CAS 原子操作尝试设置 started = true，保证同一时间只有一轮加载</li>
     *   <li>若 started 从 false 成功变为 true：
     *       <ol>
     *         <li>记录加载开始日志</li>
     *         <li>提交 runLoad() 到后台线程执行</li>
     *       </ol>
     *   </li>
     *   <li>若 started 已为 true（说明加载流程已在运行）：
     *       <ol>
     *         <li>记录待启动请求日志</li>
     *         <li>设置 pendingStart = true，稍后重试</li>
     *       </ol>
     *   </li>
     * </ol>
     *
     * @param info      来源标识（用于日志排查）
     * @param lastIndex 触发本次加载的索引（仅用于日志，-1 表示无）
     */
    public void requestLoad(String info, int lastIndex) {
        // The compare-and-set ensures that only one caller starts a round; started stays true
        // until runLoad's finally block.
        if (started.compareAndSet(false, true)) {
            if (AppLog.isEnabled() && !TextUtils.isEmpty(info)) {
                String lastIndexDesc = (lastIndex > 0)
                        ? StringDecoder.decode(new byte[]{}, new byte[]{}) + lastIndex
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        : StringDecoder.decode(new byte[]{}, new byte[]{});
                AppLog.info(tag, prefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + info
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + lastIndexDesc);
            }
            // The round runs off the calling thread, so computeLoadRange and startInRange read the
            // candidates concurrently with main-thread handlers.
            ThreadHelper.postToBackground(() -> {
                runLoad(info, lastIndex);
            });
        } else {
            if (AppLog.isEnabled() && !TextUtils.isEmpty(info)) {
                String lastIndexDesc = (lastIndex > 0)
                        ? StringDecoder.decode(new byte[]{}, new byte[]{}) + lastIndex
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        : StringDecoder.decode(new byte[]{}, new byte[]{});
                AppLog.info(tag, prefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + info
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + lastIndexDesc);
            }
            // This caller's request is folded into the pending flag, which runLoad consumes once
            // after finishing the current round.
            pendingStart.set(true);
        }
    }

    /**
     * 计算需要加载的渠道范围。
     * 如果未找到可用的加载器,返回null表示无需加载。
     *
     * @return 数组[起始索引, 结束索引],null表示无需加载
     */
    @WorkerThread
    public int[] computeLoadRange() {
        int directIndex = NO_INDEX;
        int reservedIndex = NO_INDEX;
        int[] out = new int[2];
        // An eligible index means some candidate has already succeeded and is unused; the window
        // then ends at that index.
        reservedIndex = findEligibleIndex();
        AdCandidate nextLoader = findNextLoader(reservedIndex);
        // A null result means no candidate needs starting, so runLoad stops without starting a new
        // round.
        if (nextLoader == null) {
            if (AppLog.isEnabled()) {
                // The last candidate's index is used only for the log text.
                int dbg = (reservedIndex == NO_INDEX)
                        ? loaders.get(loaders.size() - 1).index
                        : reservedIndex;
                String callStatus = reservedIndex > 0
                        ? StringDecoder.decode(new byte[]{}, new byte[]{}) + dbg
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        : StringDecoder.decode(new byte[]{}, new byte[]{});
                AppLog.warn(tag, prefix + callStatus + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        // An eligible index of 0 fails this test and takes the window branch, just like NO_INDEX.
        // For example, with next index 2 and eligible index 4, the range is [2, 4].
        if (reservedIndex > 0) {
            out[0] = nextLoader.index;
            out[1] = reservedIndex;
        } else {
            directIndex = nextLoader.index;
            AdStrategyConfig cfg = AdCacheStore.loadAdConfig();
            // Without a stored config the window width is 3. For example, with next index 5, width
            // 3 and last index 7, the end is min(7, 8) = 7.
            int i = (cfg != null) ? cfg.reserved : 3;
            int endIndex = directIndex + i;
            // The last candidate's index is taken as the upper bound, so the window never extends
            // past the end of the list.
            endIndex = Math.min(loaders.get(loaders.size() - 1).index, endIndex);
            if (AppLog.isEnabled()) {
                AppLog.debug(tag, prefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + nextLoader.adLoader.getLoaderTag()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + nextLoader.adLoader.getPositionId()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + directIndex
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + directIndex
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + endIndex + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            out[0] = directIndex;
            out[1] = endIndex;
        }
        return out;
    }

    /**
     * 设置候选加载器列表。
     */
    @Override
    public void setLoaders(List<AdCandidate> loaders) {
        // The caller's list itself is stored, so every scan sees later changes made to it.
        this.loaders = loaders;
    }

    /**
     * 设置广告单元 ID。
     */
    @Override
    public void setUnitId(String unitId) {
        // Used only in the log line written when selectWinner finds a winner.
        this.unitId = unitId;
    }

    /**
     * 生成加载器状态描述（用于日志）。
     */
    @Override
    public String describeLoader(AdLoader loader) {
        // Builds an optional used-marker followed by one of five labels. The label is chosen by
        // checking loadFinished, then loadSucceeded, then isTimeout on finished loaders, and
        // isDestroyed on unfinished ones.
        String b = loader.isUsed() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : "";
        String h = loader.loadFinished
                ? (loader.loadSucceeded
                ? StringDecoder.decode(new byte[]{}, new byte[]{})
                : (loader.isTimeout()
                ? StringDecoder.decode(new byte[]{}, new byte[]{})
                : StringDecoder.decode(new byte[]{}, new byte[]{})))
                : loader.isDestroyed()
                ? StringDecoder.decode(new byte[]{}, new byte[]{})
                : StringDecoder.decode(new byte[]{}, new byte[]{});
        return b + h;
    }
}
