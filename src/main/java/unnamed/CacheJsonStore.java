/*
 * Reads, writes and removes string values in one MMKV store, taking the flag name and the value
 * from fields of a JSON request object. Each key is a decoded prefix joined with the flag name.
 * getString also checks an older preferences file when the store returns only the initial value.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

public class CacheJsonStore {
    private static final String storeName = StringDecoder.decode(new byte[]{},new byte[]{});

    public static String getString(JSONObject jsonObject) {
        String flagName = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // optString with a "" default means a request without this field uses "" as the initial
        // value and the fallback default.
        String initVal = jsonObject.optString(StringDecoder.decode(new byte[]{},new byte[]{}), "");
        String value = "";
        MMKV kv = MmkvProvider.getInstance().getMmkv(storeName);
        if (kv != null) {
            value = kv.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}) + flagName, initVal);
        }
        // 未取到存储值时，回退读取 PrefsHelper 中的旧值
        if (initVal.equals(value)) {
            // The fallback is chosen by equality with initVal, so it also runs when the stored
            // value equals the default. It reads the same prefixed key from the older file.
            value = PrefsHelper.openQuaternary(AppHelper.getApplication()).getString(StringDecoder.decode(new byte[]{},new byte[]{}) + flagName, initVal);
        }
        return value;
    }

    public static boolean putValue(JSONObject jsonObject) {
        String flagName = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String val = jsonObject.optString(StringDecoder.decode(new byte[]{},new byte[]{}));
        MMKV kv = MmkvProvider.getInstance().getMmkv(storeName);
        // Returns false without writing when the store cannot be opened, and otherwise returns
        // MMKV's encode result. A missing value field is stored as "", because optString without a
        // default returns "".
        return kv != null && kv.encode(StringDecoder.decode(new byte[]{},new byte[]{}) + flagName, val);
    }

    public static void removeValue(JSONObject jsonObject) {
        String flagName = jsonObject.optString(StringDecoder.decode(new byte[]{},new byte[]{}));
        MMKV kv = MmkvProvider.getInstance().getMmkv(storeName);
        if (kv != null) {
            // Does nothing when the store is unavailable.
            kv.remove(StringDecoder.decode(new byte[]{},new byte[]{}) + flagName);
        }
    }
}
