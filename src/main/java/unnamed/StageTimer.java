/*
 * Records named checkpoints as SystemClock.elapsedRealtime() milliseconds, one field per
 * checkpoint, and derives durations from pairs of them. Each mark method simply overwrites its
 * field, so calling it again moves that checkpoint; fields that were never marked stay 0. Duration
 * getters subtract an earlier checkpoint from a later one and clamp negatives to 0. A missing
 * later mark or reversed marks therefore yield 0, but a missing earlier mark leaves the full
 * uptime at the later mark as the result.
 */
package unnamed;

import android.os.SystemClock;

/**
 * 阶段计时器工具类
 */
public class StageTimer {
    /**
     * Timestamps in milliseconds since boot, counting deep sleep; 0 means the matching mark method
     * has not run.
     */
    private long startTime;
    private long endTime;
    private long loadedTime;
    private long lastMarkTime;
    private long pausedAt;
    private long resumeTime;
    private long resumedTime;

    /**
     * A caller-supplied value kept alongside the timestamps; none of the duration getters uses it.
     */
    private long storedValue;

    private long initTime;
    private long fetchTime;
    private long resultTime;
    private long preparedTime;
    private long layoutTime;
    private long renderTime;
    private long doneTime;
    private long completeTime;
    private long finishTime;
    private long swapTime;
    // 未被使用
    private long resultReadyTime;

    // 开始计时
    public void markStart() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void markInit() {
        initTime = SystemClock.elapsedRealtime();
    }

    public void markFetch() {
        fetchTime = SystemClock.elapsedRealtime();
    }

    public void markResult() {
        resultTime = SystemClock.elapsedRealtime();
    }

    public void markPrepared() {
        preparedTime = SystemClock.elapsedRealtime();
    }

    public void markLayout() {
        layoutTime = SystemClock.elapsedRealtime();
    }

    public void markRender() {
        renderTime = SystemClock.elapsedRealtime();
    }

    public void markDone() {
        doneTime = SystemClock.elapsedRealtime();
    }

    public void markComplete() {
        completeTime = SystemClock.elapsedRealtime();
    }

    public void markFinish() {
        finishTime = SystemClock.elapsedRealtime();
    }

    public void markSwap() {
        swapTime = SystemClock.elapsedRealtime();
    }

    // 结束计时
    public void markEnd() {
        endTime = SystemClock.elapsedRealtime();
    }

    public void markPause() {
        pausedAt = SystemClock.elapsedRealtime();
    }

    public void markResume() {
        resumeTime = SystemClock.elapsedRealtime();
    }

    public void markResumed() {
        resumedTime = SystemClock.elapsedRealtime();
    }

    // 标记最后一次时间
    public void markLast() {
        lastMarkTime = SystemClock.elapsedRealtime();
    }

    // 标记加载完成
    public void markLoaded() {
        loadedTime = SystemClock.elapsedRealtime();
    }


    /**
     * 获取 fetch 到 finish 的耗时（finish - fetch）
     * @return 耗时毫秒数
     */
    public long getFetchToResultDuration() {
        // Example: fetch at 1000 and finish at 1450 gives 450; if finish was never marked, 0 -
        // 1000 clamps to 0.
        return Math.max(0, finishTime - fetchTime);
    }

    /**
     * 获取 loaded - lastMark 耗时，不大于 0 时改用 paused - lastMark
     * @return 耗时毫秒数
     */
    public long getLoadDuration() {
        // Example: with lastMark 5000 and loaded unmarked (0), the difference is -5000, so the
        // pause mark is used instead; paused 5300 then yields 300.
        long dataResultTime = loadedTime - lastMarkTime;
        if(dataResultTime<=0){
            dataResultTime = pausedAt- lastMarkTime;
        }
        // If neither loaded nor paused comes after lastMark, the result is clamped to 0.
        return Math.max(0, dataResultTime);
    }

    /**
     * 获取数据准备耗时.（layout - prepared）
     * @return 耗时毫秒数
     */
    public long getPrepareToLayoutDuration() {
        return Math.max(0, layoutTime - preparedTime);
    }

    /**
     * 获取页面渲染开始到渲染完成的耗时。（DONE-Render）
     * @return 耗时毫秒数
     */
    public long getRenderToDoneDuration() {
        return Math.max(0, doneTime - renderTime);
    }

    /**
     * 获取从 init 到 complete 的总耗时.(complete-init )
     * @return 耗时毫秒数
     */
    public long getCompleteDuration() {
        return Math.max(0, completeTime - initTime);
    }


    /**
     * 获取 result - swap 耗时
     * @return 耗时毫秒数
     */
    public long getResultDuration() {
        return Math.max(0, resultTime - swapTime);
    }

    /**
     * 获取 resumed - resume 耗时
     * @return 耗时毫秒数
     */
    public long getResumeDuration() {
        return Math.max(0, resumedTime - resumeTime);
    }

    // 获取最后一次标记时间戳
    public long getLastMarkTime() {
        return lastMarkTime;
    }

    // 存储数值
    public void setStoredValue(long value) {
        storedValue = value;
    }

    // 获取存储的数值
    public long getStoredValue() {
        return storedValue;
    }

    /**
     * 获取最优时间（优先loaded，次选paused）
     * @return 应使用的时间戳
     */
    public long getBestTime() {
        // Zero is treated as not marked, so the load mark takes precedence over the pause mark
        // only once it has been taken.
        return loadedTime != 0 ? loadedTime : pausedAt;
    }


    /**
     * 获取总耗时（毫秒）（end - start）
     * @return 耗时毫秒数
     */
    public long getTotalDuration() {
        return Math.max(0, endTime - startTime);
    }
}
