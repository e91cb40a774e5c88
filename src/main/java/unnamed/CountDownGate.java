/*
 * Wraps a CountDownLatch so that each loader index counts down at most once. await returns only
 * after adCount distinct indices have arrived. Repeat reports for an index are ignored.
 */
package unnamed;

import android.util.SparseBooleanArray;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 计数锁，每个下标只计数一次
 */
public class CountDownGate {
    /**
     * 计数器
     */
    private final CountDownLatch latch;
    /**
     * 已计数的下标
     */
    private final SparseBooleanArray arrived;

    public CountDownGate(int adCount) {
        // With adCount zero the latch starts open, and await returns at once.
        this.latch = new CountDownLatch(adCount);
        arrived = new SparseBooleanArray();
    }

    /**
     * 下标是否已计数
     *
     * @param loaderIndex 下标
     */
    private boolean isArrived(int loaderIndex) {
        return arrived.get(loaderIndex);
    }

    /**
     * 标记下标已计数
     *
     * @param loaderIndex 下标
     */
    private void markArrived(int loaderIndex) {
        arrived.put(loaderIndex, true);
    }

    /**
     * 等待
     */
    public void await() throws Exception {
        latch.await();
    }

    /**
     * 只计数一次
     */
    public synchronized void countDownOnce(int loaderIndex) {
        // synchronized makes this check and mark atomic. Two threads reporting the same index
        // therefore cannot both count down.
        if (!isArrived(loaderIndex)) {
            markArrived(loaderIndex);
            latch.countDown();
        }
    }

    /**
     * 限时等待
     */
    public boolean awaitTimeout(long time, TimeUnit unit) throws Exception {
        // Returns false if the time ran out before every index arrived.
        return latch.await(time, unit);
    }
}
