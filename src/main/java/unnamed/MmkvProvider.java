/*
 * Lazily created singleton that initialises MMKV once and records each id opened through getMmkv.
 * getMmkv, openMmkv and getMMKV all return the store for an id. clearAll empties every recorded
 * store and then the default store.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * MMKV 实例的提供者：准备 MMKV，按 id 打开本进程的存储（见 {@link MmkvHelper#getKvStore}），
 * 并能清空本进程打开过的所有存储
 */
public class MmkvProvider {
    private static volatile MmkvProvider instance;

    /**
     * Keeps each id once, in the order of first opening. It is read and written only while holding
     * this.
     */
    private final Set<String> openedIds = new LinkedHashSet<>();
    private boolean initialized;

    private MmkvProvider() {
    }

    public static MmkvProvider getInstance() {
        if (instance == null) {
            synchronized (MmkvProvider.class) {
                if (instance == null) {
                    instance = new MmkvProvider();
                }
            }
        }
        return instance;
    }

    // Initialises MMKV once, so that it is ready before the first keyed store is used
    public synchronized void init() {
        if (!initialized) {
            MMKV.initialize(AppHelper.getApplication());
            MMKV.defaultMMKV();
            initialized = true;
        }
    }

    /**
     * Runs init first, so the first store opened by id always comes after MMKV.initialize.
     */
    public MMKV getMmkv(String id) {
        init();
        synchronized (this) {
            openedIds.add(id);
        }
        return MmkvHelper.getKvStore(id);
    }

    public MMKV openMmkv(String id) {
        return getMmkv(id);
    }

    public MMKV getMMKV(String id) {
        return getMmkv(id);
    }

    public void clearAll() {
        init();
        String[] ids;
        synchronized (this) {
            // Copies the ids under the lock so that the stores are cleared without holding it.
            ids = openedIds.toArray(new String[0]);
        }
        for (String id : ids) {
            MMKV store = MmkvHelper.getKvStore(id);
            if (store != null) {
                store.clearAll();
            }
        }
        // The default store is cleared even if it was never opened through getMmkv.
        MMKV defaultStore = MMKV.defaultMMKV();
        if (defaultStore != null) {
            defaultStore.clearAll();
        }
    }
}
