/*
 * Ad load observer whose loadAd is empty; setCallback counts its calls, reports each new total as
 * a string through onError and persists it in MMKV, unless the user's local time is over a day
 * old.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ImpressionCounter implements AdLoadObserver {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String DEFAULT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String COUNT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store = MmkvHelper.getKvStore(StringDecoder.decode(new byte[]{}, new byte[]{}));
    /**
     * Loaded once at construction, defaulting to 0.
     */
    private int count = store.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    @Override
    public void loadAd(AdLoader adLoader, ErrorCallback callback) {

    }

    @Override
    public int getPriority() {
        return 10030;
    }

    @Override
    public void setCallback(ErrorCallback callback) {
        UserApi user = ComponentRegistry.getInstance(UserApi.class);
        // 24*60*60*1000 is 86,400,000 ms, one day; a null UserApi skips this check, so counting
        // continues.
        if (user != null && System.currentTimeMillis() - user.getLocalTime() > 24 * 60 * 60 * 1000) {
            AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Holding the write lock makes increment, report and save one step, so concurrent calls
        // get distinct counts.
        lock.writeLock().lock();
        try {
            count++;
            AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + count);
            callback.onError(String.valueOf(count));
            store.encode(COUNT_KEY, count);
        } finally {
            lock.writeLock().unlock();
        }
    }
}
