package unnamed;

import java.util.List;

/**
 * Hands the request-frequency settings of the latest strategy config ({@code adReqFreqConfigDto}), set by
 * {@link AdConfigManager#fetchRemoteConfig()}, to the show filters of {@link TrackerRegistry}: the window and
 * count of {@link ThrottledEventCounter}, the block rate and source list of {@link FrequencyCapFilter}.
 */
public final class FreqConfigApplier {

    private FreqConfigApplier() {
    }

    public static void apply(double fillSkipRate, int freqAdIdCeil, long freqTime, List<String> fillAudience) {
        // Arguments are reordered for the registry. The long window is cast to int and wraps
        // beyond int range. The rate is truncated toward zero, so 35.9 becomes 35 and 0.7 becomes
        // 0.
        TrackerRegistry.getInstance().dispatchUpdate((int) freqTime, freqAdIdCeil, (int) fillSkipRate, fillAudience);
    }
}
