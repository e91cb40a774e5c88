/*
 * Stores a text, a long value, and a string stamped with its save time in one MMKV store, which
 * MmkvHelper looks up by name on every access; the store name and keys are decoded once at class
 * load.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public class MmkvSettings {

    private static final String storeName = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String keyString = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String keyTime = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String keyLong = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String keyText = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static String getText() { return getStore().getString(keyText, ""); }

    public static void setText(String text) { getStore().encode(keyText, text); }

    public static void setLongValue(long value) {
        getStore().encode(keyLong, value);
    }

    /**
     * Writes the string and then the current time in milliseconds as separate entries, so getTime
     * reports the last save.
     */
    public static void saveStringWithTime(String str) {
        getStore().encode(keyString, str);
        getStore().encode(keyTime, System.currentTimeMillis());
    }

    public static long getTime() {
        // Returns 0 when nothing has been saved.
        return getStore().getLong(keyTime, 0);
    }

    public static long getCounter() {
        // Reads the value written by setLongValue.
        return getStore().getLong(keyLong, 0);
    }

    public static String getStringValue() {
        return getStore().getString(keyString, "");
    }

    public static MMKV getStore() {
        return MmkvHelper.getKvStore(storeName);
    }

}
