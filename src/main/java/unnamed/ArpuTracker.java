/*
 * Keeps a running per-day total of ad eCPM values and a derived day ARPU figure, saved as one JSON
 * record in an MMKV store. Each loadAd call with a non-null loader sends that loader's eCPM
 * through dispatchDecimal into recordRevenue. Under the write lock, recordRevenue resets the
 * counters when the last recorded date is not today, adds the value, recomputes the ARPU and
 * writes the record back. The private constructor restores the counters from storage, and the
 * single instance is reached through getInstance.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ArpuTracker implements AdLoadObserver {

    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String STORAGE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String DATE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String ARPU_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * This is the serialized state. toJson fills the fields so that accumulativeEcpm holds the
     * running total, accumulativeArpu holds the day ARPU and cacheDayARPU holds the last date
     * string. The constructor reads them back with the same mapping.
     */
    public static class ArpuRecord {
        private ArpuRecord(){

        }

        @JSONField(name = "currentAdShowCount")
        public int showCount;
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;
        @JSONField(name = "cacheDayARPU")
        public String dayArpu;
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;

        public static String toJson(int showCount, String accumulativeEcpm, String dayArpu, String accumulativeArpu) {
            ArpuRecord record = new ArpuRecord();
            record.showCount = showCount;
            record.accumulativeEcpm = accumulativeEcpm;
            record.accumulativeArpu = dayArpu;
            record.dayArpu = accumulativeArpu;
            return JSON.toJSONString(record);
        }
    }

    public interface RevenueCallback {
        void onValue(BigDecimal revenue);
    }

    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}) , Locale.getDefault());

    private final MMKV storage = MmkvHelper.getKvStore(StringDecoder.decode(new byte[]{}, new byte[]{}));
    private int showCount = 0;
    private BigDecimal totalArpu;
    private BigDecimal dayArpu;
    private String lastDate;

    public static ArpuTracker getInstance() {
        return ArpuTracker.InstanceHolder.getInstance();
    }

    /**
     * INSTANCE is built when InstanceHolder is first initialized, which is the first getInstance
     * call, and JVM class initialization makes that happen once.
     */
    public static class InstanceHolder {
        private static final ArpuTracker INSTANCE = new ArpuTracker();

        private InstanceHolder() {}

        public static ArpuTracker getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The date is written only when none is stored, and then the method reports true. A stored
     * date is never overwritten here, so once it differs from today this returns false.
     */
    private boolean isTodayRecorded() {
        String recordedDate = storage.getString(DATE_KEY, null);
        if (TextUtils.isEmpty(recordedDate)) {
            storage.putString(DATE_KEY, dateFormat.format(System.currentTimeMillis()));
            return true;
        }
        return recordedDate.equals(dateFormat.format(System.currentTimeMillis()));
    }

    private boolean isToday(String date) {
        if (!TextUtils.isEmpty(date)) {
            return date.equals(dateFormat.format(System.currentTimeMillis()));
        }
        return false;
    }

    private void recordRevenue(String str, double d, ErrorCallback errorCallback) {
        dispatchDecimal(d, new RevenueCallback() {
            @Override
            public void onValue(BigDecimal bigDecimal) {
                lock.writeLock().lock();
                try {
                    String key = str;

                    AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + key);
                    AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + bigDecimal);

                    // lastDate is null on a first run with no restored record, and isToday treats
                    // null or empty as not today, so the counters start from zero.
                    if (!isToday(lastDate)) {
                        showCount = 0;
                        totalArpu = new BigDecimal(0);
                        dayArpu = new BigDecimal(0);
                    }

                    AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + showCount);
                    AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + totalArpu.toString());
                    AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + dayArpu.toString());

                    showCount++;
                    totalArpu = totalArpu.add(bigDecimal);

                    AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + showCount);
                    AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + totalArpu.toString());

                    // Day ARPU is the total divided by ten, kept to three decimals and rounded
                    // away from zero. For a total of 12.345: 1234.500 / 1000 = 1.2345, which
                    // becomes 1.235.
                    BigDecimal calculatedArpu = totalArpu.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
                    AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + calculatedArpu.toString());

                    if (isTodayRecorded()) {
                        AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The callback gets the new value only when today matches the stored date
                        // and the value differs from the previous day ARPU. compareTo ignores
                        // scale, so 1.5 and 1.500 count as equal.
                        if (calculatedArpu.compareTo(dayArpu) != 0) {
                            AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (errorCallback != null) {
                                errorCallback.onError(calculatedArpu.toString());
                            }
                        }
                    } else {
                        AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    dayArpu = calculatedArpu;
                    lastDate = dateFormat.format(System.currentTimeMillis());

                    // The arguments follow toJson's parameter order, so lastDate ends up in the
                    // cacheDayARPU field.
                    String arpuJson = ArpuRecord.toJson(showCount, totalArpu.toString(), dayArpu.toString(), lastDate);
                    storage.putString(ARPU_KEY, arpuJson);
                } finally {
                    lock.writeLock().unlock();
                }
            }
        });
    }

    private ArpuTracker() {
        String arpuJson = storage.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        if (!TextUtils.isEmpty(arpuJson)) {
            // the storage key is hidden and reads "", so another record kept under it may be read here:
            // then no record is restored
            try {
                ArpuRecord record = JSON.parseObject(arpuJson, ArpuRecord.class);
                if (record != null) {
                    showCount = record.showCount;
                    totalArpu = new BigDecimal(record.accumulativeEcpm);
                    dayArpu = new BigDecimal(record.accumulativeArpu);
                    lastDate = record.dayArpu;
                }
            } catch (RuntimeException e) {
                showCount = 0;
                totalArpu = null;
                dayArpu = null;
            }
        }
        if (totalArpu == null) {
            totalArpu = new BigDecimal(0);
        }
        if (dayArpu == null) {
            dayArpu = new BigDecimal(0);
        }
    }

    /**
     * BigDecimal.valueOf uses the double's shortest decimal string, so 0.1 stays 0.1 rather than
     * its binary expansion. The callback runs synchronously on the calling thread.
     */
    public void dispatchDecimal(double d, RevenueCallback revenueCallback) {
        revenueCallback.onValue(BigDecimal.valueOf(d));
    }

    @Override
    public void loadAd(AdLoader abstractAdLoader, ErrorCallback errorCallback) {
        // A null loader is ignored, so nothing is counted or recorded.
        if (abstractAdLoader == null) {
            return;
        }
        recordRevenue(abstractAdLoader.getPositionId(), abstractAdLoader.getEcpm(), errorCallback);
    }


    /**
     * Returns the day ARPU as last computed by recordRevenue or restored at construction, or zero
     * when nothing was stored.
     */
    public BigDecimal getDayArpu() {
        return dayArpu;
    }

    @Override
    public void setCallback(ErrorCallback errorCallback) {

    }

    @Override
    public int getPriority() {
        return 10;
    }
}
