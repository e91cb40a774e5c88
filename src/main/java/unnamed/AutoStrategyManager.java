/*
 * Coordinates strategy fetches through one shared instance. requestStrategy sends a request
 * through AutoStrategyRequester and records success or failure in adState. It then hands the
 * converted result to the caller and releases every callback that whenReady queued while the state
 * was idle. requestStrategyFile and fetchStrategy turn a file or JSON response into an
 * AdCacheBean, merging directly listed inventory with items that AdStrategyManager resolves
 * asynchronously. Strategy files are fetched or prefetched through FileDownloadManager, which
 * works on the same data source.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自动策略管理器
 * 负责请求策略数据，并通知等待策略结果的回调
 */
public class AutoStrategyManager {

    public static final boolean DEBUG_MODE = false;

    // 初始状态 - 尚未开始请求
    public static final int STATE_IDLE = 0;
    // 请求完成状态 - 请求成功
    public static final int STATE_SUCCESS = 1;
    // 请求失败状态
    public static final int STATE_FAILED = 2;

    /**
     * Performs the network calls and is built with the application context from AdSdkManager.
     */
    private final AutoStrategyRequester remoteClient;
    /**
     * Callbacks waiting for the first request outcome. Every access synchronizes on the list
     * itself, and notifyPendingCallbacks drains and clears it.
     */
    private final List<ReadyCallback<Boolean>> pendingCallbacks = new ArrayList<>();

    /**
     * Moves from idle to success or failure, and whenReady stops queueing once it leaves idle. A
     * later success can replace a failure, but an error never replaces success, because
     * handleStrategyError only changes an idle state.
     */
    private int adState = STATE_IDLE;
    private final AdStrategyManager dataSource;
    private final FileDownloadManager cacheLoader;
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 初始化自动策略管理器
     * 创建必要的组件并注册监听
     */
    public AutoStrategyManager() {
        remoteClient = new AutoStrategyRequester(AdSdkManager.getApplication());
        dataSource = AdStrategyManager.getInstance();
        // Registers this manager as the listener of the shared data source, so the data source
        // refers back to this instance.
        dataSource.setListener(this);
        // The file loader gets the same data source, so downloads and loadStrategy act on one
        // store.
        cacheLoader = new FileDownloadManager(dataSource);
    }

    /**
     * 获取自动策略管理器实例
     * @return 自动策略管理器实例
     */
    public static AutoStrategyManager getInstance() {
        // The holder class is initialized on first access, so the manager and its data source are
        // created lazily, with JVM class initialization keeping creation to a single instance.
        return AutoStrategyManager.InstanceHolder.getInstance();
    }

    /**
     * 单例持有者类
     * 实现线程安全的单例模式
     */
    public static final class InstanceHolder {
        // 单例实例
        private static final AutoStrategyManager INSTANCE = new AutoStrategyManager();

        /**
         * 获取单例实例
         * @return 自动策略管理器实例
         */
        public static AutoStrategyManager getInstance() {
            return INSTANCE;
        }

        private InstanceHolder() {
        }
    }

    /**
     * 处理请求成功事件
     * 更新请求状态、回调客户端并通知等待中的回调
     * @param callback 回调接口
     * @param strategyResp 请求响应
     */
    private void handleStrategySuccess(AdCallback callback, AdAutoStrategyProto.AdAutoStrategyResponse strategyResp) {
        // The state is set before any callback runs, so a whenReady call made inside
        // callback.onSuccess answers at once with true instead of queueing.
        adState = STATE_SUCCESS;
        AdCacheBean jsonObj = AdStrategyConverter.convertResponse(strategyResp);
        callback.onSuccess(jsonObj);
        // Queued waiters are notified only after the caller's own callback has returned.
        notifyPendingCallbacks(true);
    }

    /**
     * 通知所有待处理的回调
     */
    private void notifyPendingCallbacks(boolean success) {
        synchronized (pendingCallbacks) {
            if (pendingCallbacks.size() > 0) {
                AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            for (ReadyCallback<Boolean> callback : pendingCallbacks) {
                // Each waiter is posted to the main thread rather than called inline, so no waiter
                // runs while the list lock is held.
                ThreadHelper.postToMain(() -> callback.onResult(success));
            }
            // Clearing inside the lock means each queued waiter is notified at most once. A
            // callback added afterwards sees a non-idle state and is answered directly by
            // whenReady.
            pendingCallbacks.clear();
        }
    }

    /**
     * 处理请求失败事件
     * 调用错误回调、更新状态
     * @param callback 回调接口
     * @param error 错误对象
     */
    private void handleStrategyError(AdCallback callback, VolleyError error) {
        callback.onError(error.getMessage());
        // Example: the first request fails, so adState goes from 0 to 2 and waiters receive false;
        // a later failure leaves the state as it was.
        if (adState == STATE_IDLE) {
            adState = STATE_FAILED;
        }
        notifyPendingCallbacks(false);
    }

    /**
     * 处理JSON响应
     */
    private void handleJsonResponse(Callbacks.SuccessListener listener, JSONObject jsonResp) {
        AdCacheBean respBody = new AdCacheBean();
        ArrayList<AdCacheBean.Route2> inventoryList = new ArrayList<>();
        respBody.setInventoryItems(inventoryList);
        // Inventory entries listed directly in the JSON are mapped with fastjson into Route2
        // objects.
        JSONArray invItems = jsonResp.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        inventoryList.addAll(JSON.parseArray(invItems.toString(), AdCacheBean.Route2.class));
        JSONArray strategyItems = jsonResp.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The listener fires only from the data source's resolution callback, after the resolved
        // items are appended, so the bean it gets holds both groups.
        dataSource.parseJsonItems(strategyItems, resolvedItems -> {
            inventoryList.addAll(resolvedItems);
            if (listener != null) {
                listener.onSuccess(respBody);
            }
        });
    }

    /**
     * 处理文件响应
     */
    private void handleFileResponse(Callbacks.SuccessListener listener, AdAutoStrategyFileProto.AdAutoStrategyFileResponse fileResp) {
        AdCacheBean parsedResp = AdStrategyParser.parseResponse(fileResp);
        ArrayList<AdCacheBean.Route2> inventoryList = new ArrayList<>();
        ArrayList<AdCacheBean.Route2> tempInventory = parsedResp.getInventoryItems();
        inventoryList.addAll(tempInventory);
        // Each directly listed inventory item is saved in the data source before the strategy
        // references are resolved.
        for (AdCacheBean.Route2 inventoryItem : tempInventory) {
            dataSource.saveItem(inventoryItem);
        }
        // The parsed bean's list is replaced only once resolution completes. With no listed
        // inventory, the result holds only the resolved items.
        dataSource.resolveItems(parsedResp.getStrategyRefs(), resolvedItems -> {
            inventoryList.addAll(resolvedItems);
            parsedResp.setInventoryItems(inventoryList);
            if (listener != null) {
                listener.onSuccess(parsedResp);
            }
        });
    }

    /**
     * 发起策略文件请求
     *
     * @param listener 成功回调
     * @param onError  失败回调
     */
    public void requestStrategyFile(Callbacks.SuccessListener<AdCacheBean> listener, Callbacks.ErrorListener onError) {
        remoteClient.requestAutoStrategyFile(
                response -> handleFileResponse(listener, response), onError);
    }

    /**
     * 发起策略请求
     *
     * @param callback 回调
     */
    public void requestStrategy(AdCallback<AdCacheBean> callback) {
        remoteClient.requestAutoStrategy(
                strategyResp -> handleStrategySuccess(callback, strategyResp),
                error -> handleStrategyError(callback, error));
    }

    /**
     * 获取策略文件，成功后交给数据源加载
     *
     * @param url        策略文件地址
     * @param strategyId 策略ID
     */
    public void uploadStrategy(String url, String strategyId) {
        // On success, the downloaded string is not used; instead the data source loads the
        // strategy by url and id. Errors are ignored.
        cacheLoader.getFile(url, strategyId, new AdCallback<String>() {
            @Override
            public void onSuccess(String string) {
                AutoStrategyManager.this.dataSource.loadStrategy(url, strategyId);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * 检查策略请求是否已结束
     *
     * @return 是否已有请求结果
     */
    public boolean isLoaded() {
        // True after either outcome, so it reports that a request has finished, not that it
        // succeeded.
        return adState != STATE_IDLE;
    }

    /**
     * 预取策略文件
     *
     * @param url        策略文件地址
     * @param strategyId 策略ID
     */
    public void recordEvent(String url, String strategyId) {
        cacheLoader.prefetch(url, strategyId);
    }

    /**
     * 获取策略文件
     *
     * @param url        策略文件地址
     * @param strategyId 策略ID
     * @param callback   获取完成回调
     */
    public void reportEventWithCallback(String url, String strategyId, AdCallback<String> callback) {
        cacheLoader.getFile(url, strategyId, callback);
    }

    /**
     * 在策略请求结束后执行回调
     *
     * @param callback 回调接口
     */
    public void whenReady(ReadyCallback<Boolean> callback) {
        // Reads the state once so the branch and the reported result use the same value.
        int state = adState;
        if (state == STATE_IDLE) {
            synchronized (pendingCallbacks) {
                AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                pendingCallbacks.add(callback);
            }
        } else {
            // Already finished: the callback runs synchronously on the calling thread, unlike
            // queued callbacks, which are posted to the main thread.
            callback.onResult(state == STATE_SUCCESS);
        }
    }

    /**
     * 移除回调
     *
     * @param callback 回调
     */
    public void removeCallback(ReadyCallback<Boolean> callback) {
        synchronized (pendingCallbacks) {
            // Lets a waiter withdraw before the drain; removal matches by the callback's equals.
            pendingCallbacks.remove(callback);
        }
    }

    public void fetchStrategy(Callbacks.SuccessListener<AdCacheBean> listener, Callbacks.ErrorListener onError) {
        remoteClient.requestStrategyJson(jsonResponse -> handleJsonResponse(listener, jsonResponse), onError);
    }

    /**
     * Static accessor returning the private data source of the given manager.
     */
    public static AdStrategyManager getDataSource(AutoStrategyManager autoStrategyRequestManager) {
        return autoStrategyRequestManager.dataSource;
    }
}
