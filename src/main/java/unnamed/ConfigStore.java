/*
 * Keeps one JSON string under a fixed key in an MMKV store, which MmkvProvider opens by ID on
 * every call. loadConfig reads that string and parses it into AdStats with fastjson. If the store
 * cannot be opened, a save is silently dropped and a load returns an empty string.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

public class ConfigStore {
    private static final String STORE_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String CONFIG_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static String loadConfigJson() {
        MMKV store = MmkvProvider.getInstance().openMmkv(STORE_ID);
        if (store != null) {
            // An absent key yields the empty default rather than null.
            return store.decodeString(CONFIG_KEY, "");
        }
        return "";
    }

    public static void saveConfigJson(String json) {
        MMKV store = MmkvProvider.getInstance().openMmkv(STORE_ID);
        if (store != null) {
            store.encode(CONFIG_KEY, json);
        }
    }

    public static AdStats loadConfig() {
        String json = loadConfigJson();
        try {
            // Any parse exception is swallowed, so malformed JSON gives null instead of throwing.
            return JSON.parseObject(json, AdStats.class);
        } catch (Exception e) {
            return null;
        }
    }
}
