package unnamed;

/**
 * Records the timing of one finished ad load on its statistics record and logs it.
 */
public class PerformanceReporter {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Stores the three times as given; loadTime is not checked against endTime - startTime. A null
     * config is ignored.
     */
    public static void reportAdPerformance(AdPositionConfig config, long startTime, long endTime, long loadTime) {
        if (config == null) {
            return;
        }
        config.setStartTime(startTime);
        config.setEndTime(endTime);
        config.setLoadTime(loadTime);
        AppLog.debug(TAG, config.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loadTime);
    }
}
