/*
 * Singleton whose two accessors both return TimeSync.getCorrectedTime(); getCurrentTime only
 * delegates to currentMillis.
 */
package unnamed;

/**
 * 当前时间：与服务器校准过时为校准时间（{@link TimeSync}），否则为本机时间
 */
public class TimeProvider {
    private static final TimeProvider INSTANCE = new TimeProvider();

    private TimeProvider() {
    }

    public static TimeProvider getInstance() {
        return INSTANCE;
    }

    public long currentMillis() {
        return TimeSync.getCorrectedTime();
    }

    public long getCurrentTime() {
        return currentMillis();
    }
}
