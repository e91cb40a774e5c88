/*
 * Merges preload requests by slot name so that one loading request per slot leads and later
 * requests for that slot wait on it. preload hands each call to a single-thread executor, so
 * preloadAd handles one call at a time and answers through the callback. It answers false when the
 * request has no name, becomes the slot's primary or is tracked as a non-primary load, and true
 * when it is queued behind a primary or another load already covers its slot. When the primary
 * loads or fails, its listener pauses every queued request and drops the slot's entry.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdRequestMerger {

    /**
     * Slot name to a map holding at most one primary key, which maps to the keys of requests
     * queued behind it; only the primary's listener removes a slot's entry.
     */
    private final ConcurrentHashMap<String, ConcurrentHashMap<PreloadKey, CopyOnWriteArrayList<PreloadKey>>> requestCache = new ConcurrentHashMap<>();
    /**
     * Slots whose non-primary load is in flight; that load's own listener removes the name on
     * either outcome.
     */
    private final CopyOnWriteArrayList<String> loadingSlots = new CopyOnWriteArrayList<>();
    /**
     * One thread means the check-then-act steps in preloadAd never interleave between two preload
     * calls, though listeners can still change the collections meanwhile.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static AdRequestMerger getInstance() {
        return InstanceHolder.getInstance();
    }

    private void preloadAd(final AdContainer adRequest, Callback2 callback) {
        final String slotName = adRequest.getName();
        // TextUtils.isEmpty also covers a null name, so nameless requests are never cached or
        // tracked.
        if (TextUtils.isEmpty(slotName)) {
            callback.onResult(false);
            return;
        }

        PreloadKey requestKey = new PreloadKey();
        PreloadKey.setRequest(requestKey, adRequest);
        ConcurrentHashMap<PreloadKey, CopyOnWriteArrayList<PreloadKey>> originList;
        if (adRequest.isLoading()) {
            // Another load for this slot is in flight, so this request is answered true without
            // being stored anywhere.
            if (this.loadingSlots.contains(slotName)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String adId = adRequest.getName() + StringDecoder.decode(new byte[]{}, new byte[]{});
                callback.onResult(true);
                return;
            }

            // ConcurrentHashMap holds no null values, so a null here only means the entry was
            // removed between containsKey and get.
            if (this.requestCache.containsKey(slotName)) {
                originList = this.requestCache.get(slotName);
                if (originList == null) {
                    originList = new ConcurrentHashMap<PreloadKey, CopyOnWriteArrayList<PreloadKey>>();
                }
            } else {
                originList = new ConcurrentHashMap<PreloadKey, CopyOnWriteArrayList<PreloadKey>>();
                this.requestCache.put(slotName, originList);
            }
            // A primary already exists, so this loading request is answered true and not recorded.
            if (!originList.isEmpty()) {
                callback.onResult(true);
                return;
            }

            // This request becomes the primary one; requests queued behind it are notified when it finishes.
            originList.put(requestKey, new CopyOnWriteArrayList<PreloadKey>());
            // Both outcomes do the same work, pausing the queued requests and freeing the slot for
            // a new primary; registration follows the put so findCachedList can find the list.
            PreloadKey.getRequest(requestKey).addListener(new AdLoadListener(adRequest) {
                @Override
                public void onAdLoaded() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    final String adId = adRequest.getName() + StringDecoder.decode(new byte[]{}, new byte[]{});
                    // Iterating a CopyOnWriteArrayList walks a snapshot, so a request queued while
                    // this loop runs is not in it.
                    List<PreloadKey> list = findCachedList(adRequest);
                    if (list == null) {
                        return;
                    }
                    for (PreloadKey key : list) {
                        PreloadKey.getRequest(key).onPause();
                    }
                    requestCache.remove(adRequest.getName());
                }

                @Override
                public void onAdFailed(String s) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    final String adId = adRequest.getName() + StringDecoder.decode(new byte[]{}, new byte[]{});
                    List<PreloadKey> list = findCachedList(adRequest);
                    if (list == null) {
                        return;
                    }
                    for (PreloadKey key : list) {
                        PreloadKey.getRequest(key).onPause();
                    }
                    requestCache.remove(adRequest.getName());
                }
            });

            callback.onResult(false);
            return;
        }

        // Queue behind a primary request already cached for this slot.
        if (requestCache.containsKey(slotName)) {
            // Example: primary A loads slot "banner", then non-loading B arrives; B joins A's
            // list, the callback gets true, and A's finish calls B's onPause.
            originList = requestCache.get(slotName);
            if (originList != null && !originList.isEmpty()) {
                // The loop returns on its first key, which is the only primary a slot holds.
                for (PreloadKey key : originList.keySet()) {
                    CopyOnWriteArrayList<PreloadKey> list = originList.get(key);
                    if (list == null) {
                        list = new CopyOnWriteArrayList<>();
                        originList.put(key, list);
                    }
                    list.add(requestKey);

                    callback.onResult(true);
                    return;
                }
            }
        }

        // Registered before the slot is added to loadingSlots; either outcome frees the slot.
        PreloadKey.getRequest(requestKey).addListener(new AdLoadListener(adRequest) {
            @Override
            public void onAdLoaded() {
                loadingSlots.remove(slotName);
            }

            @Override
            public void onAdFailed(String s) {
                loadingSlots.remove(slotName);
            }
        });
        this.loadingSlots.add(slotName);

        callback.onResult(false);
    }

    /**
     * Returns at once; the callback runs later on the executor thread, not on the caller's thread.
     */
    public void preload(final AdContainer request, final Callback2<Boolean> callback) {

        executor.execute(() -> preloadAd(request, callback));
    }

    /**
     * Returns the live follower list of the slot's first key with a non-null list, or null when
     * the name is null, the slot has no entry, or its map is empty.
     */
    private List<PreloadKey> findCachedList(AdContainer adRequest) {
        String slotName = adRequest.getName();
        if (slotName == null) {
            return null;
        }

        if (this.requestCache.containsKey(slotName)) {
            ConcurrentHashMap<PreloadKey, CopyOnWriteArrayList<PreloadKey>> cache = this.requestCache.get(slotName);
            if (cache == null || cache.isEmpty()) {
                return null;
            }

            for (PreloadKey key : cache.keySet()) {
                List<PreloadKey> preReloadKeys = cache.get(key);
                if (preReloadKeys != null) {
                    return preReloadKeys;
                }
            }
        }

        return null;
    }

    /**
     * Holds the request it was made for; the merger's own listeners use the captured adRequest
     * instead.
     */
    public static class AdLoadListener extends EmptyAdListener {

        public final AdContainer request;

        public AdLoadListener(AdContainer request) {
            this.request = request;
        }
    }

    /**
     * Keys compare and hash by their wrapped request, so setRequest must run before a key enters a
     * map.
     */
    public static class PreloadKey {

        private AdContainer request;

        private PreloadKey() {
        }

        public static AdContainer getRequest(PreloadKey key) {
            return key.request;
        }

        public static AdContainer setRequest(PreloadKey key, AdContainer request) {
            key.request = request;
            return request;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof PreloadKey)) return false;

            PreloadKey that = (PreloadKey) o;
            return this.request.equals(that.request);
        }

        @Override
        public int hashCode() {
            return this.request.hashCode();
        }
    }

    /**
     * JVM class initialisation builds INSTANCE once, on the first use of this holder.
     */
    public static class InstanceHolder {
        private static final AdRequestMerger INSTANCE = new AdRequestMerger();

        private InstanceHolder() {
        }

        public static AdRequestMerger getInstance() {
            return INSTANCE;
        }
    }
}
