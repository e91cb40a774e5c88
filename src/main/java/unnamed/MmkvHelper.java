/*
 * Opens MMKV stores by ID. The ID is prefixed with a value derived from the current process name
 * when that name contains a marker string, and with nothing otherwise. The prefix is computed once
 * and then reused.
 */
package unnamed;

import com.blankj.utilcode.util.ProcessUtils;
import com.tencent.mmkv.MMKV;

public class MmkvHelper {
    private static String processPrefix;

    private static void initProcessPrefix() {
        if (processPrefix != null) return;
        String process = ProcessUtils.getCurrentProcessName();
        if (!process.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            processPrefix = "";
            return;
        }
        // replaceAll treats its first argument as a regular expression; the result then gets a
        // fixed suffix.
        processPrefix = process.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        processPrefix += StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static MMKV getKvStore(String processId) {
        initProcessPrefix();
        return MMKV.mmkvWithID(processPrefix + processId);
    }
}
