/*
 * Static accessor that returns the MMKV store for an id by delegating to MmkvHelper.getKvStore.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public class MmkvHelper2 {

    public static MMKV getStore(String id) {
        return MmkvHelper.getKvStore(id);
    }

}
