/*
 * Ensures only one ad load runs per position id. The first controller passed to addRequest for an
 * id starts the load, and later controllers for that id wait in a shared list. When the first
 * controller's load succeeds, its loader is marked shared and handed to every waiter. When that
 * load fails, or the first controller is cancelled, each waiter's listener gets onAdFailed.
 * collectCallbacks strips the first controller from the list before results go out, and the id's
 * entry is then removed so the next request starts a fresh load.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 广告位请求管理器 - 确保同一广告位的重复请求时，只发起一个请求，其他请求将排队等待结果
 * 当一个广告位开始请求时，记录下来。
 *  如果该广告位正在请求，新的请求将被添加到队列中，而不是立即发起请求
 *  当请求完成或失败时，结果将同步到所有等待的请求中
 * 
 */
public class AdRequestManager {

    /**
     * Keyed by position id. The first element of each list is the controller doing the load (its
     * loading flag is set), and the rest are waiters. Copy-on-write lists let the result loops
     * iterate while other calls add or remove entries without a ConcurrentModificationException.
     */
    private final Map<String, CopyOnWriteArrayList<PendingRequest>> pendingRequests = new ConcurrentHashMap<>();

    /**
     * Removes the entry equal to request and returns that same live list, which now holds only the
     * other entries. Returns null when the id is null or unknown, or when its list is empty. A
     * fresh wrapper finds the stored one because PendingRequest.equals compares the wrapped
     * controllers.
     */
    private List<PendingRequest> collectCallbacks(AdPositionController request) {
        final String pid = request.getAdPosId();
        if (pid == null) {
            return null;
        }
        if (!pendingRequests.containsKey(pid)) {
            return null;
        }
        CopyOnWriteArrayList<PendingRequest> waiters = pendingRequests.get(pid);
        if (waiters == null || waiters.isEmpty()) {
            return null;
        }
        PendingRequest pendingRequest = new PendingRequest();
        pendingRequest.setRequest(request);
        // 移除发起请求的元素，剩下的都是等待结果的请求
        waiters.remove(pendingRequest);
        return waiters;
    }

    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialized, which the JVM
     * does once and thread-safely on the first getInstance call.
     */
    public static class InstanceHolder {
        private static final AdRequestManager INSTANCE = new AdRequestManager();

        private InstanceHolder() {
        }

        public static AdRequestManager getInstance() {
            return INSTANCE;
        }
    }

    public static AdRequestManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns false only when the controller has a non-invalid loader that is loading or has
     * already succeeded. A null controller, a null id, or a missing or invalid loader all count as
     * loadable.
     */
    public boolean isLoadable(AdPositionController request) {
        if (request == null) {
            return true;
        }

        String pid = request.getAdPosId();
        if (pid == null) {
            return true;
        }

        AdLoader currentLoader = request.getCurrentLoader();
        if (currentLoader != null && !currentLoader.isInvalid()) {
            if (currentLoader.isLoading()) {
                return false;
            } else if (currentLoader.isLoadSucceed()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 添加请求
     *
     * @param positionId 广告位ID
     * @param request    请求项
     * @return 返回true表示该请求已加入队列，等待同一广告位正在进行的请求结果；返回false表示未加入等待（广告位为空、重复添加，或由该请求自己发起请求）
     */
    public boolean addRequest(String positionId, AdPositionController request) {
        // Example: controllers A, B and C share id p. A finds no list, starts the load and returns
        // false. B and C are appended behind A and return true. When A loads, collectCallbacks
        // leaves [B, C], the loader's share count rises twice, and both get it as their pending
        // loader.
        if (TextUtils.isEmpty(positionId)) {
            return false;
        }

        CopyOnWriteArrayList<PendingRequest> pendingList;
        if (pendingRequests.containsKey(positionId)) {
            pendingList = pendingRequests.get(positionId);
            if (pendingList == null) {
                pendingList = new CopyOnWriteArrayList<>();
            }
        } else {
            pendingList = new CopyOnWriteArrayList<>();
            pendingRequests.put(positionId, pendingList);
        }
        
        // 创建一个新的PendingRequest对象，将request传入
        PendingRequest pendingRequest = new PendingRequest();
        pendingRequest.setRequest(request);

        // An equal entry blocks the add when it wraps this very instance or is the loading entry.
        // An equal but distinct, non-loading entry is still appended.
        if (!pendingList.isEmpty()) {
            if (pendingList.contains(pendingRequest)) {
                PendingRequest curPendingRequest = pendingList.get(pendingList.indexOf(pendingRequest));
                if (curPendingRequest.getRequest() == request) {
                    // 重复添加了
                    return false;
                } else if (curPendingRequest.isLoading()) {
                    AppLog.debug(
                            StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                            StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    return false;
                }
            }
            // 待执行队列中有其他已请求的元素，直接添加进队列等待请求结果
            pendingList.add(pendingRequest);
            return true;
        } else {
            // 待执行队列中无待执行的元素，由该请求发起请求，结果分发给之后排队的请求，返回false
            pendingRequest.setLoading(true);
            request.addListener(new RequestListener2(request) {
                @Override
                public void onAdLoaded() {
                    List<PendingRequest> waiters = collectCallbacks(this.request);
                    if (waiters == null) {
                        return;
                    }
                    AdLoader loader = this.request.getCurrentLoader();
                    if (loader != null) {
                        loader.markShared();
                        for (PendingRequest pendingRequest1 : waiters) {
                            loader.increaseShareCount();
                            pendingRequest1.getRequest().setPendingLoader(loader);
                        }
                        // Dropping the entry lets the next addRequest for this id start a new
                        // load.
                        pendingRequests.remove(this.request.getAdPosId());
                    } else {
                        // A success without a loader is routed to the failure path, so waiters
                        // still get a callback.
                        onAdFailed(
                                StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                }

                @Override
                public void onAdFailed(String errorMsg) {
                    List<PendingRequest> waiters = collectCallbacks(this.request);
                    if (waiters == null) {
                        return;
                    }
                    for (PendingRequest pendingRequest1 : waiters) {
                        pendingRequest1.getRequest().getListener().onAdFailed(errorMsg);
                    }
                    pendingRequests.remove(this.request.getAdPosId());
                }
            });
            request.markPending();
            pendingList.add(pendingRequest);
            return false;
        }
    }

    /**
     * 取消请求等待
     *
     * @param request 请求项
     */
    public void cancelRequest(AdPositionController request) {
        // A null request or null id does nothing.
        final String pid = request != null ? request.getAdPosId() : null;
        if (pid != null) {
            List<PendingRequest> waiters = collectCallbacks(request);
            if (waiters != null) {
                for (PendingRequest pendingRequest : waiters) {
                    // Only the controller doing the load carries the loading flag. Finding it
                    // among the remaining entries means a waiter was cancelled, so the other
                    // waiters and the map entry stay in place.
                    if (pendingRequest.isLoading()) {
                        // 取消的是排队等待的请求，发起请求的仍在加载，其余等待继续
                        return;
                    }
                }
                // Reaching here means the cancelled controller was the one loading. Every waiter
                // is failed with a decoded message, and the id is cleared even when there were no
                // waiters.
                for (PendingRequest pendingRequest : waiters) {
                    pendingRequest.getRequest().getListener().onAdFailed(
                            StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }
            pendingRequests.remove(pid);
        }
    }

    /**
     * Binds the controller doing the load so the overrides in addRequest can reach it as
     * this.request.
     */
    public static class RequestListener2 extends EmptyAdListener {
        public final AdPositionController request;

        public RequestListener2(AdPositionController request) {
            this.request = request;
        }
    }

    /**
     * 等待队列元素结构
     */
    public static class PendingRequest {
        /**
         * Must be set before the wrapper is compared or hashed, since equals and hashCode
         * dereference it.
         */
        private AdPositionController request;
        private boolean loading;

        private PendingRequest() {
        }

        public AdPositionController getRequest() {
            return request;
        }

        public void setRequest(AdPositionController request) {
            this.request = request;
        }

        public boolean isLoading() {
            return loading;
        }

        public void setLoading(boolean loading) {
            this.loading = loading;
        }

        /**
         * Equality looks only at the wrapped controller and ignores the loading flag, so contains,
         * indexOf and remove match any wrapper around an equal controller.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (!(o instanceof PendingRequest)) {
                return false;
            }

            PendingRequest other = (PendingRequest) o;
            return this.request.equals(other.request);
        }

        @Override
        public int hashCode() {
            return request.hashCode();
        }
    }
}
