/*
 * Counts ad loads that end in loader state 6 or 4 and keeps the running total in an MMKV store so
 * it is kept across instances. The constructor seeds the counter from the store. Each qualifying
 * loadAd call then increments the count, logs it, passes it to the callback as a string and writes
 * it back, all while holding the write lock.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdShowCounter implements AdLoadObserver {
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String MMKV_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String COUNT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store = MmkvHelper.getKvStore(StringDecoder.decode(new byte[]{}, new byte[]{}));
    private int count;

    public AdShowCounter() {
        count = store.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    @Override
    public void loadAd(AdLoader loader, ErrorCallback callback) {
        // A null loader returns before any lock is taken, and loaders in other states leave the
        // count unchanged.
        if (loader == null) return;
        int state = loader.getLoadState();
        if (state == 6 || state == 4) {
            lock.writeLock().lock();
            try {
                count++;
                String key = loader.getPositionId();
                AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + key);
                AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + count);
                callback.onError(String.valueOf(count));
                // The count is written while the lock is still held, so stored values follow the
                // same order as the increments.
                store.encode(COUNT_KEY, count);
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    @Override
    public int getPriority() {
        return 5;
    }

    @Override
    public void setCallback(ErrorCallback callback) {

    }
}
