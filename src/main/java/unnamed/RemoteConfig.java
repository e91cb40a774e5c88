/*
 * Supplies an ad timeout in milliseconds and a stored count, backed by one MMKV store and cached
 * in memory. updateConfig parses a JSON array of timeout items and keeps the timeout of the last
 * item in list order whose user group matches the current code. It then writes the raw JSON to the
 * store on a background executor. getTimeout uses the in-memory value first, then the stored JSON,
 * and otherwise falls back to 12 seconds. A single instance is shared through a holder class.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class RemoteConfig {

    private static final String SECONDARY_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String CONFIG_CACHE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String SETTING_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public final String MMKV_ID = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final int DEFAULT_TIMEOUT_MS = 12_000;

    /**
     * The value -1 means no matching item has been applied yet, and getTimeout uses it to decide
     * whether to reparse the stored JSON.
     */
    private int cachedTimeout = -1;

    /**
     * Null until the count is first set or read; after that, the count is no longer read from the
     * store.
     */
    private Integer cachedCount = null;

    private final MMKV store;

    public static RemoteConfig getInstance() {
        return InstanceHolder.getInstance();
    }

    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first used, and the JVM's class initialization makes this
         * happen once even under concurrent calls.
         */
        private static final RemoteConfig INSTANCE = new RemoteConfig();

        private InstanceHolder() {
        }

        public static RemoteConfig getInstance() {
            return INSTANCE;
        }
    }

    private RemoteConfig() {
        store = MmkvProvider.getInstance().getMMKV(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void applyConfigItems(List<DualAdController.AdTimeoutConfig> list) {
        // Every item is checked; a later matching item overrides an earlier one.
        for (DualAdController.AdTimeoutConfig item : list) {
            for (String group : item.splitUserGroups()) {
                if (CodeUtils.containsCurrentCode(group)) {
                    // The item's timeout is in seconds, so a timeout of 5 gives 5000 ms.
                    cachedTimeout = item.timeout * 1000;
                    break;
                }
            }
        }
    }

    private void saveToCache(String json) {
        try {
            // Write failures are ignored, and the in-memory timeout stays in effect.
            store.encode(CONFIG_CACHE_KEY, json);
        } catch (Exception e) {
        }
    }

    public void updateConfig(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        try {
            List<DualAdController.AdTimeoutConfig> parsed = JSON.parseArray(json, DualAdController.AdTimeoutConfig.class);
            if (parsed != null) {
                applyConfigItems(parsed);
            }
        } catch (Exception e) {
        }

        // The raw JSON is saved even when parsing failed or no group matched, so a later
        // getTimeout that finds no in-memory value reparses exactly this text.
        SerialBackgroundExecutor.getInstance().execute(() -> saveToCache(json));
    }

    public void setCachedCount(int count) {
        cachedCount = count;
        store.encode(SETTING_KEY, count);
    }

    public int getCachedCount() {
        if (cachedCount == null) {
            // Returns -1 when nothing has been stored under the key.
            cachedCount = store.decodeInt(SETTING_KEY, -1);
        }
        return cachedCount;
    }

    public int getTimeout() {
        // The stored JSON is reparsed only while no item has matched, so if the cache has no
        // matching item this parse repeats on every call.
        if (cachedTimeout == -1) {
            String cached = store.decodeString(CONFIG_CACHE_KEY, "");
            if (!TextUtils.isEmpty(cached)) {
                try {
                    List<DualAdController.AdTimeoutConfig> parsed = JSON.parseArray(cached, DualAdController.AdTimeoutConfig.class);
                    if (parsed != null) {
                        applyConfigItems(parsed);
                    }
                } catch (Exception e) {
                }
            }
        }

        if (cachedTimeout == -1) {
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            // The 12000 ms fallback is not written into cachedTimeout, so the next call repeats
            // the lookup.
            return DEFAULT_TIMEOUT_MS;
        }

        String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + cachedTimeout + StringDecoder.decode(new byte[]{}, new byte[]{});
        return cachedTimeout;
    }
}
