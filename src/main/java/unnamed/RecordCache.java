/*
 * Keeps ReportInfo records in an MMKV store as one JSON array string, newest first. addRecord on
 * the singleton queues a task on SerialBackgroundExecutor. That task loads the stored list,
 * inserts the record at index 0 and writes the whole list back. The static helpers share only the
 * store and key names decoded at class load.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class RecordCache {
    private static final String storeId = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String recordKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static class SingletonHolder {
        private static final RecordCache INSTANCE = new RecordCache();

        private SingletonHolder() {
        }

        public static RecordCache getInstance() {
            return INSTANCE;
        }
    }

    /**
     * A new list is started when nothing is stored, the store is unavailable or the stored text
     * fails to parse, so unparsable data is replaced by a one-record list. For example, if [A, B]
     * is stored, adding C writes [C, A, B].
     */
    private static void prependRecord(ReportInfo record){
        List<ReportInfo> reportInfos = loadRecords();
        if (reportInfos == null){
            reportInfos = new ArrayList<>();
        }
        reportInfos.add(0,record);
        saveRecords(reportInfos);
    }

    private static void saveRecords(List<ReportInfo> records) {
        MMKV mmkv = MmkvProvider.getInstance().getMmkv(storeId);
        // With no MMKV instance the write is skipped and the new record is lost.
        if (mmkv == null) return;
        mmkv.encode(recordKey, JSON.toJSONString(records));
    }

    private static List<ReportInfo> loadRecords() {
        MMKV mmkv = MmkvProvider.getInstance().getMmkv(storeId);
        if (mmkv != null) {
            try {
                String json = mmkv.decodeString(recordKey, "");
                if (!TextUtils.isEmpty(json)) {
                    // A parse failure goes to the catch below and ends as null, the same result as
                    // an empty stored value.
                    return JSON.parseArray(json, ReportInfo.class);
                }
            } catch (Exception e) {
                // 忽略解析异常
            }
        }
        return null;
    }

    public static RecordCache getInstance() {
        return SingletonHolder.getInstance();
    }

    private RecordCache() {
        MmkvProvider.getInstance().getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void addRecord(final ReportInfo record) {
        // The lambda captures the record, and addRecord returns before storage is read or written.
        SerialBackgroundExecutor.getInstance().execute(() -> prependRecord(record));
    }
}
