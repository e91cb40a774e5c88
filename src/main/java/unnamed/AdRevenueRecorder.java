/*
 * Records ad revenue each time a loader reaches loadAd and keeps a running total in MMKV. The path
 * runs from loadAd to recordRevenue, which checks a 24-hour window against the user's local time,
 * then through ArpuTracker's decimal callback into accumulate. accumulate raises the show count
 * and total under a write lock, derives a rounded value, reports it through the ErrorCallback when
 * it differs from the last one, and saves a JSON snapshot. The constructor restores the count,
 * total and last value from that snapshot.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdRevenueRecorder implements AdLoadObserver {
    private static final String logTag = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    private static final String storageKey = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    /**
     * Only the write lock is taken, in accumulate, so that the count, total, last value and saved
     * snapshot change together.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV storage = MmkvHelper.getKvStore(
            StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            )
    );

    private int adShowCount = 0;

    /**
     * Both totals are never null once construction ends; accumulate calls add and compareTo on
     * them without checks.
     */
    private BigDecimal accumulativeRevenue;
    private BigDecimal lastEcpm;

    public AdRevenueRecorder() {
        String value = storage.decodeString(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), null);
        // A missing field makes new BigDecimal(null) throw, and bad JSON makes parsing throw;
        // either way the catch resets the count and total, and the null checks below turn them
        // into zero.
        if (!TextUtils.isEmpty(value)) {
            // the storage key is hidden and reads "", so another record kept under it may be read here:
            // then no snapshot is restored
            try {
                RevenueSnapshot revenueSnapshot = JSON.parseObject(value, RevenueSnapshot.class);
                if (revenueSnapshot != null) {
                    adShowCount = revenueSnapshot.adShowCount;
                    accumulativeRevenue = new BigDecimal(revenueSnapshot.accumulativeEcpm);
                    lastEcpm = new BigDecimal(revenueSnapshot.accumulativeArpu);
                }
            } catch (RuntimeException e) {
                adShowCount = 0;
                accumulativeRevenue = null;
            }
        }
        if (accumulativeRevenue == null) {
            accumulativeRevenue = new BigDecimal(0);
        }
        if (lastEcpm == null) {
            lastEcpm = new BigDecimal(0);
        }
    }

    private void recordRevenue(String adId, double ecpm, ErrorCallback pCallback) {
        UserApi userService = ComponentRegistry.getInstance(UserApi.class);
        if (userService != null) {
            long localTime = userService.getLocalTime();
            // only counted within one day of the user's local time
            if (System.currentTimeMillis() - localTime > 86400000L) {
                AppLog.debug(logTag, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));
                return;
            }
        }
        // The ecpm is only accumulated through ArpuTracker's callback, and accumulate receives the
        // converted BigDecimal rather than the raw double.
        ArpuTracker
                .getInstance()
                .dispatchDecimal(ecpm, (decimal) -> {
                    accumulate(adId, userService, pCallback, decimal);
                });
    }

    private void accumulate(String adId, UserApi userService, ErrorCallback pCallback, BigDecimal decimal) {
        lock.writeLock().lock();
        try {
            AppLog.debug(logTag, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ) + adId);
            AppLog.debug(logTag, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ) + decimal);
            AppLog.debug(logTag, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ) + adShowCount);
            AppLog.debug(logTag, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ) + accumulativeRevenue.toString());
            AppLog.debug(logTag, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ) + lastEcpm.toString());
            adShowCount++;
            accumulativeRevenue = accumulativeRevenue.add(decimal);
            AppLog.debug(logTag, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ) + adShowCount);
            AppLog.debug(logTag, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ) + accumulativeRevenue.toString());
            // Multiplying by 100 and dividing by 1000 equals dividing the total by 10, rounded
            // away from zero to three decimals; for a total of 12.3456 this gives 1234.56 / 1000 =
            // 1.23456, which becomes 1.235.
            BigDecimal currentEcpm = accumulativeRevenue
                    .multiply(BigDecimal.valueOf(100L))
                    .divide(BigDecimal.valueOf(1000L), 3, RoundingMode.UP);
            AppLog.debug(logTag, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ) + currentEcpm.toString());

            if (userService != null) {
                long localTime = userService.getLocalTime();
                // The window is checked again because time passes between recordRevenue and this
                // callback; when it has expired, the total is still updated and saved, but the
                // callback is skipped.
                if (System.currentTimeMillis() - localTime <= 86400000L) {
                    // compareTo ignores scale, so 1.2 and 1.200 count as equal and raise no
                    // callback; on the first show, the restored or zero lastEcpm is the value
                    // compared against.
                    if (currentEcpm.compareTo(lastEcpm) != 0) {
                        AppLog.debug(logTag, StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                        ));
                        if (pCallback != null) {
                            pCallback.onError(currentEcpm.toString());
                        }
                    }
                } else {
                    AppLog.debug(logTag, StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ));
                }
            }

            AppLog.debug(logTag, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            lastEcpm = currentEcpm;

            // The field named accumulativeEcpm stores the running total and the field named
            // accumulativeArpu stores the derived value, matching how the constructor reads them
            // back.
            String value = RevenueSnapshot.serialize(adShowCount, accumulativeRevenue.toString(), lastEcpm.toString());
            storage.encode(storageKey, value);
        } finally {
            lock.writeLock().unlock();
        }
    }

    // 使用MMKV来持久化存储
    public static class RevenueSnapshot {
        /**
         * These JSON names form the stored format; changing them stops earlier saved snapshots
         * from being read, and the constructor then falls back to zero.
         */
        @JSONField(name = "currentAdShowCount")
        public int adShowCount;

        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;

        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        private RevenueSnapshot() {
        }

        public static String serialize(int adShowCount, String accumulativeRevenue, String ecpmValue) {
            RevenueSnapshot snapshot = new RevenueSnapshot();
            snapshot.adShowCount = adShowCount;
            snapshot.accumulativeEcpm = accumulativeRevenue;
            snapshot.accumulativeArpu = ecpmValue;

            return JSON.toJSONString(snapshot);
        }
    }

    @Override
    public void loadAd(AdLoader loader, ErrorCallback pCallback) {
        // Each load records one show with the loader's ecpm, and the given callback receives any
        // changed derived value.
        recordRevenue(loader.getAdId(), loader.getEcpm(), pCallback);
    }

    @Override
    public int getPriority() {
        return 10029;
    }

    @Override
    public void setCallback(ErrorCallback pCallback) {

    }
}
